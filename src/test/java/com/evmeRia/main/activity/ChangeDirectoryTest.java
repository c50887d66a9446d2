/*
 * Drives the folder chooser opened from the menu, on Robolectric's fake external storage. The
 * chooser is an AlertDialog whose items are the shown folder's entries, such as ".." and
 * subfolders, and whose title is that folder's path. A step may show a fresh dialog, so the
 * helpers always take the latest one.
 */
package com.evmeRia.main.activity;

import static com.evmeRia.test.AppScreen.clickMenu;
import static com.evmeRia.test.AppScreen.idle;
import static com.evmeRia.test.AppScreen.launch;
import static com.evmeRia.test.AppScreen.names;
import static com.evmeRia.test.AppScreen.selectTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;

import com.evmeRia.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChangeDirectoryTest {

    private static AlertDialog chooser() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void tapItem(String name) {
        CharSequence[] items = shadowOf(chooser()).getItems();
        // Items are found by their label, so the test doesn't depend on their order.
        shadowOf(chooser()).clickOnItem(Arrays.asList(items).indexOf(name));
        idle();
    }

    private static void tapButton(int which) {
        chooser().getButton(which).performClick();
        idle();
    }

    @Test
    public void chosenFolderIsSavedAndBackupTabListsItsApks() throws Exception {
        MainActivity activity = launch();
        File root = Environment.getExternalStorageDirectory();
        File folder = new File(root, "Apks/Mine");
        folder.mkdirs();
        // camera.apk is copied from the build's target/device folder into a nested folder, so the
        // Backup tab has something to list from the chosen path.
        Files.copy(new File("target/device/camera.apk").toPath(), new File(folder, "camera.apk").toPath());

        clickMenu(activity, R.id.action_change_dir);
        assertEquals(root.getAbsolutePath(), shadowOf(chooser()).getTitle().toString());
        tapItem("Apks");
        tapItem("Mine");
        // Going up with ".." and back down checks that navigation returns to the same folder.
        tapItem("..");
        tapItem("Mine");
        assertEquals(folder.getPath(), shadowOf(chooser()).getTitle().toString());
        // The positive button keeps the shown folder as the backup folder.
        tapButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Chosen directory: " + folder.getPath(), ShadowToast.getTextOfLatestToast());

        selectTab(activity, 2);
        assertEquals(Arrays.asList("Camera"), names(activity));
    }

    @Test
    public void newFolderIsMadeInTheShownFolder() throws Exception {
        MainActivity activity = launch();
        clickMenu(activity, R.id.action_change_dir);
        // The neutral button opens a name entry whose view is the EditText filled next.
        tapButton(DialogInterface.BUTTON_NEUTRAL);
        ((EditText) shadowOf(chooser()).getView()).setText("Fresh");
        tapButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Fresh").isDirectory());
        // The chooser comes back showing the root, which now includes the new folder.
        assertTrue(Arrays.asList(shadowOf(chooser()).getItems()).contains("Fresh"));
    }

    @Test
    public void withoutSdCardOnlyAMessageShows() throws Exception {
        MainActivity activity = launch();
        AlertDialog before = chooser();
        // Unmounting after launch means only the menu action sees the missing storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        clickMenu(activity, R.id.action_change_dir);
        assertEquals("Application requires SD card for Share & Backup apk.", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the earlier one, so no chooser was shown.
        assertEquals(before, chooser());
    }
}
