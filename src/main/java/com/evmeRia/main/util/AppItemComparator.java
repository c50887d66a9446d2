/*
 * Orders list items for ApkSortTask; any mode other than 1 falls back to the name order, and names
 * are compared with compareToIgnoreCase.
 */
package com.evmeRia.main.util;

import com.evmeRia.main.model.AppItem;

import java.util.Comparator;

/**
 * Mode 0 orders by app name ignoring case, mode 1 by APK file size, smallest first. An item
 * without info is named by its file.
 */
public class AppItemComparator implements Comparator {

	private int mode;

	public AppItemComparator(int mode) {
		this.mode = mode;
	}

	private static String nameOf(AppItem item) {
		if (item.getInfo() != null) {
			return item.getInfo().getAppName();
		}
		return item.getFile().getName();
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		AppItem first = (AppItem) lhs;
		AppItem second = (AppItem) rhs;
		if (mode == 1) {
			long firstSize = first.getFile().length();
			long secondSize = second.getFile().length();
			// Comparing the two sizes instead of subtracting them keeps a long difference from
			// overflowing an int; 733 against 2048 bytes gives -1.
			return firstSize < secondSize ? -1 : (firstSize == secondSize ? 0 : 1);
		}
		return nameOf(first).compareToIgnoreCase(nameOf(second));
	}
}
