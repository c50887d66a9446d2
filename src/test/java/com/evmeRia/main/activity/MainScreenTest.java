/*
 * Checks the main screen under Robolectric on a fake device that holds App Share, Camera and Notes
 * as user apps and Calculator as a system app. It covers tabs, lists, search, sorting, selection
 * mode, menu actions and the back-to-exit rule, and each test starts from a fresh launch.
 */
package com.evmeRia.main.activity;

import static com.evmeRia.test.AppScreen.clickMenu;
import static com.evmeRia.test.AppScreen.idle;
import static com.evmeRia.test.AppScreen.launch;
import static com.evmeRia.test.AppScreen.names;
import static com.evmeRia.test.AppScreen.rows;
import static com.evmeRia.test.AppScreen.selectTab;
import static com.evmeRia.test.AppScreen.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.evmeRia.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void startShowsToolbarTabsAndInstalledFragment() throws Exception {
        MainActivity activity = launch();
        assertEquals("App Share", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Installed", tabs.getTabAt(0).getText());
        assertEquals("System", tabs.getTabAt(1).getText());
        assertEquals("Backup", tabs.getTabAt(2).getText());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_body)
                instanceof InstalledAppsFragment);
    }

    @Test
    public void configurationChangeRecreatesTheScreenWithoutEndingTheProcess() throws Exception {
        MainActivity activity = launch();
        // recreate builds a new activity object in the same process, and that object replaces the
        // static MainActivity.instance.
        activity.recreate();
        idle();
        assertTrue(MainActivity.instance != activity);
        // The new instance must load the same Installed list on its own.
        assertEquals(Arrays.asList("App Share", "Camera", "Notes"), names(MainActivity.instance));
        // The old screen's delayed start does not run on it once it is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // After 3.5 seconds the old activity's interstitialManager is still null while the new
        // one's is set, so the delayed start ran only on the live screen.
        assertEquals(null, (Object) ReflectionHelpers.getField(activity, "interstitialManager"));
        assertTrue(ReflectionHelpers.getField(MainActivity.instance, "interstitialManager") != null);
    }

    @Test
    public void installedTabListsUserAppsSortedWithVersionAndSize() throws Exception {
        MainActivity activity = launch();
        // Names come back sorted by name, with App Share first.
        assertEquals(Arrays.asList("App Share", "Camera", "Notes"), names(activity));
        // Camera's row shows version 1.0.3 and a 733-byte APK, which in FileUtils.getFileSize's
        // format reads 733 B.
        assertEquals("2|Camera|Version 1.0.3  /  733 B", rows(activity).get(1));
    }

    @Test
    public void eachTabShowsItsFragmentAndList() throws Exception {
        MainActivity activity = launch();
        selectTab(activity, 1);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_body)
                instanceof SystemFragment);
        assertEquals(Arrays.asList("Calculator"), names(activity));
        // Only the prefix is checked; the size part is left open.
        assertTrue(rows(activity).get(0).startsWith("1|Calculator|Version 7.0  /  "));
        selectTab(activity, 2);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_body)
                instanceof BackupFragment);
        // Going back to tab 0 must reload the Installed list rather than keep the System one.
        selectTab(activity, 0);
        assertEquals(Arrays.asList("App Share", "Camera", "Notes"), names(activity));
    }

    @Test
    public void searchFiltersAsTypedAndEmptyTextReloads() throws Exception {
        MainActivity activity = launch();
        clickMenu(activity, R.id.action_search);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_main_top_search_ll).getVisibility());
        EditText search = (EditText) activity.findViewById(R.id.search_view_edtSearch);
        // "CAM" matches Camera, so the filter ignores case.
        search.setText("CAM");
        idle();
        assertEquals(Arrays.asList("Camera"), names(activity));
        // Clearing the text brings back the full list rather than an empty one.
        search.setText("");
        idle();
        assertEquals(Arrays.asList("App Share", "Camera", "Notes"), names(activity));
        // Closing the search swaps the search bar back for the top bar.
        activity.findViewById(R.id.search_view_edtClose).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_main_top_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_main_top_search_ll).getVisibility());
    }

    @Test
    public void sortBySizeThenByName() throws Exception {
        MainActivity activity = launch();
        clickMenu(activity, R.id.action_sort_size);
        // Mode 1 of AppItemComparator orders by APK size, smallest first: Notes, then Camera, then
        // App Share.
        assertEquals(Arrays.asList("Notes", "Camera", "App Share"), names(activity));
        clickMenu(activity, R.id.action_sort_name);
        // Sorting by name again restores the order seen at launch.
        assertEquals(Arrays.asList("App Share", "Camera", "Notes"), names(activity));
    }

    @Test
    public void checkingRowsEntersSelectionModeAndResetUnchecks() throws Exception {
        MainActivity activity = launch();
        // Checking a row switches the toolbar to selection mode, where share and reset show and
        // sorting hides.
        tapRow(activity, 1, true);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_share).isVisible());
        assertTrue(toolbar.getMenu().findItem(R.id.action_reset).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.action_sort_name).isVisible());
        // Reset must leave selection mode and also clear each item's checked flag and the
        // fragment's selectedItems.
        clickMenu(activity, R.id.action_reset);
        assertFalse(toolbar.getMenu().findItem(R.id.action_share).isVisible());
        InstalledAppsFragment fragment = (InstalledAppsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container_body);
        for (Object item : fragment.getApkItems()) {
            assertFalse(((com.evmeRia.main.model.AppItem) item).isChecked());
        }
        assertTrue(fragment.selectedItems.isEmpty());
    }

    @Test
    public void feedbackSendsEmailIntent() throws Exception {
        MainActivity activity = launch();
        clickMenu(activity, R.id.action_feedback);
        // Robolectric records started intents instead of opening them, so the chooser can be
        // inspected here.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
    }

    @Test
    public void rateOpensStoreAppThenWebPageWithoutOne() throws Exception {
        MainActivity activity = launch();
        clickMenu(activity, R.id.action_rating);
        // With activity checks off, Robolectric accepts any intent, so the market link counts as
        // started.
        assertEquals("market://details?id=com.evmeRia.main",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Without a store app, only a browser handles the link.
        ComponentName browser = new ComponentName("org.sample.browser", "org.sample.browser.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        // Once checks are on, only the added browser resolves, so the market link fails and the
        // https page opens instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        clickMenu(activity, R.id.action_rating);
        assertEquals("https://play.google.com/store/apps/details?id=com.evmeRia.main",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void firstBackShowsToastAndWindowClosesAfterTwoSeconds() throws Exception {
        MainActivity activity = launch();
        // A first back press only shows the toast and sets exitPending.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.exitPending);
        // After two seconds the flag clears, so a later back press counts as a first one again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(activity.exitPending);
    }
}
