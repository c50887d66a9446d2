// Stand-in device: the host that Robolectric and this class play for App Share. It mounts external
// storage, installs the sample APKs that build-res.sh makes from stubs/device/apps, runs AsyncTasks
// in line, and (as the start command) launches MainActivity and prints what the screen shows.
package com.evmeRia.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeRia.main.R;
import com.evmeRia.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * Boots a Robolectric host, installs each APK found in target/device, launches MainActivity and
 * lets 3.5 seconds of looper time pass. It then prints the toolbar title, the tabs and the list
 * rows, and writes the drawn screen to target/start.png. main runs this under JUnit and exits 0 on
 * success or 1 on failure.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StandInDevice {

    /** Mounts storage, installs the sample apps and makes AsyncTasks run in line. */
    public static void boot() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTasks here run on the calling thread as soon as they are executed, unlike Android,
        // which runs doInBackground on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        File[] apks = new File("target/device").listFiles();
        for (File apk : apks) {
            PackageInfo parsed = pm.getPackageArchiveInfo(apk.getPath(), 0);
            File installed = new File(context.getCacheDir(), "data/app/" + parsed.packageName + "-1/base.apk");
            installed.getParentFile().mkdirs();
            Files.copy(apk.toPath(), installed.toPath(), StandardCopyOption.REPLACE_EXISTING);
            PackageInfo info = pm.getPackageArchiveInfo(installed.getPath(), 0);
            info.applicationInfo.sourceDir = installed.getPath();
            info.applicationInfo.publicSourceDir = installed.getPath();
            shadowOf(pm).installPackage(info);
            String activity = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_ACTIVITIES).activities[0].name;
            ComponentName launcher = new ComponentName(info.packageName, activity);
            shadowOf(pm).addActivityIfNotPresent(launcher);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(pm).addIntentFilterForActivity(launcher, filter);
        }
    }

    @Test
    public void start() throws Exception {
        boot();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));

        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText() + (tabs.getTabAt(i).isSelected() ? " (shown)" : ""));
        }
        ListView list = (ListView) activity.findViewById(R.id.activityMain_apkList);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.list_row_num) != null) {
                System.out.println("Row: " + text(row, R.id.list_row_num) + "  " + text(row, R.id.textViewAppName)
                        + "  " + text(row, R.id.textViewAppVersion));
            }
        }
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start.png");
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StandInDevice.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
