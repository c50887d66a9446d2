/*
 * Folder picker built from AlertDialogs, which shows itself again for each navigation step. show
 * lists the sorted subfolder names of a path below a ".." entry. onClick serves both the list
 * dialog and the name prompt: it moves up, opens a subfolder, creates a folder, or reports
 * currentPath to the listener. currentPath and folders hold the state of the last shown list, and
 * onClick indexes into them.
 */
package com.evmeRia.main.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;

import com.evmeRia.main.chooser.DirectoryListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the subfolders of a path: ".." goes up, a folder opens, OK hands the path to the listener.
 * With the toggle on, "New folder" makes a subfolder of the shown path.
 */
public class DirectoryChooser implements DialogInterface.OnClickListener {

	private Activity activity;
	private DirectoryListener listener;
	private boolean newFolderEnabled;
	/**
	 * Path of the list last shown. OK reports this path, and New folder creates its folder here.
	 */
	private String currentPath;
	/**
	 * Sorted subfolder names. Item which maps to folders.get(which - 1), because item 0 is "..".
	 */
	private ArrayList folders = new ArrayList();
	/**
	 * Kept so onClick can tell the name prompt's buttons apart from the list dialog's buttons.
	 */
	private AlertDialog nameDialog;
	private EditText nameField;

	public DirectoryChooser(Activity activity, DirectoryListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void setToggle(boolean enabled) {
		this.newFolderEnabled = enabled;
	}

	/**
	 * An empty path opens the external storage root.
	 */
	public void show(String path) {
		if (path == null || path.length() == 0) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		currentPath = path;
		folders = new ArrayList();
		// listFiles returns null for a path that is not a readable directory, which leaves only
		// the ".." entry.
		File[] children = new File(path).listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					folders.add(child.getName());
				}
			}
		}
		// Uses String natural order, which is case-sensitive, so "B" sorts before "a".
		Collections.sort(folders);

		CharSequence[] items = new CharSequence[folders.size() + 1];
		items[0] = "..";
		for (int i = 0; i < folders.size(); i++) {
			items[i + 1] = (String) folders.get(i);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(currentPath);
		builder.setItems(items, this);
		builder.setPositiveButton("OK", this);
		builder.setNegativeButton("Cancel", null);
		if (newFolderEnabled) {
			builder.setNeutralButton("New folder", this);
		}
		builder.create().show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// List items use indices from 0 up, while dialog buttons use negative constants, so the
		// item branches and the button branches never overlap.
		if (dialog == nameDialog) {
			// Either button of the name prompt comes back to the shown folder.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				// A typed name that contains separators makes every missing level, because mkdirs
				// is used.
				new File(currentPath, nameField.getText().toString()).mkdirs();
			}
			show(currentPath);
		} else if (which == DialogInterface.BUTTON_POSITIVE) {
			listener.onDirectoryChosen(currentPath);
		} else if (which == DialogInterface.BUTTON_NEUTRAL) {
			nameField = new EditText(activity);
			nameDialog = new AlertDialog.Builder(activity).setTitle("New folder")
					.setView(nameField).setPositiveButton("OK", this)
					.setNegativeButton("Cancel", this).create();
			nameDialog.show();
		} else if (which == 0) {
			File parent = new File(currentPath).getParentFile();
			// At the file-system root getParentFile returns null, so the root list is shown again.
			show(parent != null ? parent.getPath() : currentPath);
		} else if (which > 0) {
			show(new File(currentPath, (String) folders.get(which - 1)).getPath());
		}
	}
}
