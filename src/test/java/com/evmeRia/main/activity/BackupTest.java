/*
 * Covers the backup flow on Robolectric's fake storage: backing up from a row menu, listing
 * backups, installing or deleting them, resetting checks and sharing checked files. Backups land
 * in the AppShare folder at the storage root, the ApkDirUtils default when nothing was saved, and
 * are named package_version.apk. Installed rows 1 and 2 are Camera and Notes, and the System tab's
 * row 0 is its only app.
 */
package com.evmeRia.main.activity;

import static com.evmeRia.test.AppScreen.clickMenu;
import static com.evmeRia.test.AppScreen.idle;
import static com.evmeRia.test.AppScreen.launch;
import static com.evmeRia.test.AppScreen.names;
import static com.evmeRia.test.AppScreen.selectTab;
import static com.evmeRia.test.AppScreen.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.evmeRia.main.R;
import com.evmeRia.main.util.ApkDirUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * Must match the default path in ApkDirUtils, since only one test saves another folder.
     */
    private static File backupDir() {
        return new File(Environment.getExternalStorageDirectory(), "AppShare");
    }

    private static AlertDialog tapRowMenu(MainActivity activity, int row) {
        tapRow(activity, row, false);
        // The row's menu is whichever dialog opened last.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void choose(AlertDialog menu, int option) {
        shadowOf(menu).clickOnItem(option);
        // Idling runs the work the item posts, so files and toasts exist by the time the test
        // checks them.
        idle();
    }

    private static Object shownFragment(MainActivity activity) {
        // Tabs swap fragments inside container_body, so this returns the current tab's fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** Backs up the Installed tab's rows 1 (Camera) and 2 (Notes) through their menus. */
    private static void backUpCameraAndNotes(MainActivity activity) {
        choose(tapRowMenu(activity, 1), 0);
        choose(tapRowMenu(activity, 2), 0);
    }

    @Test
    public void backupFromInstalledCopiesApkAndBackupTabListsIt() throws Exception {
        MainActivity activity = launch();
        choose(tapRowMenu(activity, 1), 0);
        assertEquals("BackUp file Successfully created.", ShadowToast.getTextOfLatestToast());
        // Camera's package and version 1.0.3 give this name, built the same way createBackupFile
        // builds it.
        assertTrue(new File(backupDir(), "org.sample.camera_1.0.3.apk").isFile());
        selectTab(activity, 2);
        assertEquals(Arrays.asList("Camera"), names(activity));
    }

    @Test
    public void backupFromSystemThatCannotBeWrittenShowsIssue() throws Exception {
        MainActivity activity = launch();
        File notAFolder = new File(Environment.getExternalStorageDirectory(), "file");
        // A regular file saved as the backup folder can't hold a copy, so the backup fails and the
        // issue toast appears.
        assertTrue(notAFolder.createNewFile());
        ApkDirUtils.saveDirectory(activity, notAFolder.getPath());
        // The System tab's row 0 is Calculator, so this also backs up a system APK.
        selectTab(activity, 1);
        choose(tapRowMenu(activity, 0), 0);
        assertEquals("Getting some issue.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backupRowOffersInstallOnlyWhenNotInstalledAndDeleteRemovesIt() throws Exception {
        MainActivity activity = launch();
        backUpCameraAndNotes(activity);
        // Notes stays backed up but is no longer installed, so only its row offers Install;
        // Camera, still installed, gets Delete alone.
        shadowOf(activity.getPackageManager()).removePackage("com.example.notes");
        selectTab(activity, 2);
        assertEquals(Arrays.asList("Camera", "Notes"), names(activity));
        assertArrayEquals(new CharSequence[] { "Delete" }, shadowOf(tapRowMenu(activity, 0)).getItems());

        AlertDialog notesMenu = tapRowMenu(activity, 1);
        assertArrayEquals(new CharSequence[] { "Install", "Delete" }, shadowOf(notesMenu).getItems());
        choose(notesMenu, 0);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File notes = new File(backupDir(), "com.example.notes_2.1.apk");
        // The install intent carries the backup file's own URI.
        assertEquals(Uri.fromFile(notes), install.getData());
        // No installer to take the file: the failure is shown.
        shadowOf(activity.getApplication()).checkActivities(true);
        choose(tapRowMenu(activity, 1), 0);
        assertEquals("Getting some issue.", ShadowToast.getTextOfLatestToast());

        // Item 1 of the Notes menu is Delete, which removes both the file and the row.
        choose(tapRowMenu(activity, 1), 1);
        assertFalse(notes.exists());
        assertEquals(Arrays.asList("Camera"), names(activity));
    }

    @Test
    public void resetClearsTheCheckedPositionsOnSystemAndBackupTabs() throws Exception {
        MainActivity activity = launch();
        // Backing up Camera first gives the Backup tab a row to check.
        choose(tapRowMenu(activity, 1), 0);
        selectTab(activity, 1);
        // true checks the row, which is what fills selectedApks.
        tapRow(activity, 0, true);
        clickMenu(activity, R.id.action_reset);
        // selectedApks is visible to the package, so the test reads it directly after reset.
        assertTrue(((SystemFragment) shownFragment(activity)).selectedApks.isEmpty());
        selectTab(activity, 2);
        tapRow(activity, 0, true);
        clickMenu(activity, R.id.action_reset);
        assertTrue(((BackupFragment) shownFragment(activity)).selectedApks.isEmpty());
    }

    @Test
    public void shareCheckedSendsBackupCopiesOrBackupsAsTheyAre() throws Exception {
        MainActivity activity = launch();
        tapRow(activity, 1, true);
        tapRow(activity, 2, true);
        // Sharing from the Installed tab first copies each file into the backup folder, so the
        // stream lists those copies, Camera before Notes.
        clickMenu(activity, R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(Arrays.asList(Uri.fromFile(new File(backupDir(), "org.sample.camera_1.0.3.apk")),
                Uri.fromFile(new File(backupDir(), "com.example.notes_2.1.apk"))),
                (ArrayList) share.getExtras().get(Intent.EXTRA_STREAM));

        // The earlier share left both copies in the backup folder, so row 1 here is Notes, sent
        // under its own path without a new copy.
        selectTab(activity, 2);
        tapRow(activity, 1, true);
        clickMenu(activity, R.id.action_share);
        share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList(Uri.fromFile(new File(backupDir(), "com.example.notes_2.1.apk"))),
                (ArrayList) share.getExtras().get(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareWithNothingCheckedOrNoSdCardShowsShareError() throws Exception {
        MainActivity activity = launch();
        selectTab(activity, 1);
        clickMenu(activity, R.id.action_share);
        assertEquals("Please select at least one app to share.", ShadowToast.getTextOfLatestToast());
        tapRow(activity, 0, true);
        // An item is checked and only storage changes, so the storage message shows that the
        // storage check runs first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        clickMenu(activity, R.id.action_share);
        assertEquals("Application requires SD card for Share & Backup apk.", ShadowToast.getTextOfLatestToast());
        // Neither failure starts a share.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
