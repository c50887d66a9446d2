/*
 * Shared helpers for the Robolectric tests. launch() clears the app-loader singletons, boots the
 * device setup and builds MainActivity. Every tap helper ends with idle() so that posted work runs
 * before the caller looks. The row helpers read the ListView's laid-out children, so they see only
 * the rows currently on screen.
 */
package com.evmeRia.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeRia.device.StandInDevice;
import com.evmeRia.main.R;
import com.evmeRia.main.activity.MainActivity;
import com.evmeRia.main.apps.SystemAppLoader;
import com.evmeRia.main.apps.UserAppLoader;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Launches MainActivity on the stand-in device and reads or taps what it shows.
 */
public class AppScreen {

    public static MainActivity launch() throws Exception {
        // A new process: the loaders' caches from an earlier test are gone.
        ReflectionHelpers.setStaticField(UserAppLoader.class, "instance", null);
        ReflectionHelpers.setStaticField(SystemAppLoader.class, "instance", null);
        // Boots first so that storage is mounted and the sample packages exist before the
        // activity's loaders run.
        StandInDevice.boot();
        // setup() takes the activity through create, start, resume and visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        // 50 ms runs work posted for now, but not the 3 s startup runnable; tests that need the
        // startup prompts idle longer themselves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static void selectTab(MainActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(position).select();
        idle();
    }

    public static void clickMenu(MainActivity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    /** The shown rows, each as "number|name|version  /  size". */
    public static List<String> rows(MainActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.activityMain_apkList);
        List<String> rows = new ArrayList<>();
        // getChildCount counts only laid-out children, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Children without an app-name view are skipped, so such rows never enter the result.
            if (row.findViewById(R.id.textViewAppName) != null) {
                rows.add(text(row, R.id.list_row_num) + "|" + text(row, R.id.textViewAppName) + "|"
                        + text(row, R.id.textViewAppVersion));
            }
        }
        return rows;
    }

    /** The app names of the shown rows. */
    public static List<String> names(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (String row : rows(activity)) {
            // The pipe is escaped because split takes a regex; element 1 is the name.
            names.add(row.split("\\|")[1]);
        }
        return names;
    }

    /** Taps the row's name area (its menu) or, with checkbox set, its checkbox. */
    public static void tapRow(MainActivity activity, int index, boolean checkbox) {
        ListView list = (ListView) activity.findViewById(R.id.activityMain_apkList);
        // index is a child position that also counts the rows rows() skips, not a position in the
        // rows() list.
        list.getChildAt(index).findViewById(checkbox ? R.id.row_check : R.id.list_row_llView).performClick();
        idle();
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
