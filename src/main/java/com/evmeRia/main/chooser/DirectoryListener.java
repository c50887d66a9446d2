/*
 * Callback that DirectoryChooser calls with the shown folder's path when OK is pressed.
 */
package com.evmeRia.main.chooser;

/**
 * Receives the folder picked in a DirectoryChooser.
 */
public interface DirectoryListener {
	void onDirectoryChosen(String path);
}
