/*
 * Sorts the given list in place with AppItemComparator and passes that same list to the activity
 * to redraw; all the work happens in the constructor, on the caller's thread.
 */
package com.evmeRia.main.util;

import com.evmeRia.main.activity.MainActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Sorts the shown list (mode 0 by name, 1 by size) and shows it again.
 */
public class ApkSortTask {

	public ApkSortTask(MainActivity activity, ArrayList apks, int mode) {
		Collections.sort(apks, new AppItemComparator(mode));
		activity.showApks(apks);
	}
}
