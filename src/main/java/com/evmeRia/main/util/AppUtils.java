/*
 * Static helpers used across screens: turning an icon drawable into a bitmap, asking the package
 * manager and connectivity service about the device, and showing toasts or starting intents.
 * Nothing is stored between calls; each method takes the Context or Activity it needs.
 */
package com.evmeRia.main.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class AppUtils {

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// A BitmapDrawable already carries a bitmap, so it is returned as getBitmap() gives it,
		// without drawing.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size (colours, shapes) get a 1 x 1 bitmap.
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Bounds must be set before draw; without them the drawable paints into its current bounds
		// instead of the whole new bitmap.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Only the outcome of the lookup matters: a missing package throws
			// NameNotFoundException, which becomes false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as unavailable just like a network that is
		// present but not connected.
		return info != null && info.isConnected();
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Tells why nothing was shared: no SD card, or no app checked.
	 */
	public static void showShareError(Activity activity) {
		// The storage check comes first, so when items are checked but storage is unmounted, the
		// storage message is the one shown.
		if (!FileUtils.isSdCardAvailable()) {
			showToast(activity, "Application requires SD card for Share & Backup apk.");
		} else {
			showToast(activity, "Please select at least one app to share.");
		}
	}

	public static void sendFeedback(Activity activity) {
		// No recipient is put in the intent; only the mail type and the subject are set.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, "App Share Feedback");
		activity.startActivity(Intent.createChooser(intent, "Send Feedback"));
	}
}
