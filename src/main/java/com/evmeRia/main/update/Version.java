/*
 * Holds a version made of dot-separated numbers and orders two versions part by part, counting a
 * missing trailing part as 0.
 */
package com.evmeRia.main.update;

public class Version implements Comparable {

	private String value;

	public Version(String value) {
		if (value == null) {
			throw new IllegalArgumentException("Version can not be null");
		}
		// Accepts only digits separated by single dots, such as "1" or "2.10.3"; "1.", ".1", "1a"
		// and an empty string are rejected.
		if (!value.matches("[0-9]+(\\.[0-9]+)*")) {
			throw new IllegalArgumentException("Invalid version format");
		}
		this.value = value;
	}

	public int compareVersions(Version otherVersion) {

		if (otherVersion != null) {

			String[] thisParts = getValue().split("\\.");
			String[] thatParts = otherVersion.getValue().split("\\.");

			int length = Math.max(thisParts.length, thatParts.length);

			// Parts compare as numbers, not as text. "1.10" against "1.9" gives 1 at the second
			// part, and "1.2" against "1.2.0" gives 0 because the missing third part counts as 0.
			for (int i = 0; i < length; i++) {
				int thisPart = 0;
				if (i < thisParts.length) {
					thisPart = Integer.parseInt(thisParts[i]);
				}
				int thatPart = 0;
				if (i < thatParts.length) {
					thatPart = Integer.parseInt(thatParts[i]);
				}
				if (thisPart < thatPart)

					return -1;

				if (thisPart > thatPart)
					return 1;
			}
			return 0;

		} else {
			// A null argument ranks this version higher.
			return 1;
		}

	}

	public final String getValue() {
		return value;
	}

	@Override
	public int compareTo(Object another) {
		// Throws ClassCastException when the argument is not a Version.
		return compareVersions((Version) another);
	}

	@Override
	public boolean equals(Object thatVersion) {
		if (this == thatVersion)
			return true;
		if (thatVersion == null)
			return false;
		if (getClass() != thatVersion.getClass())
			return false;
		// Equality follows the comparison, so "1.0" equals "1".
		if (compareVersions((Version) thatVersion) != 0)
			return false;
		return true;
	}
}
