/*
 * Hosts the Installed, System and Backup tabs and the toolbar actions that act on whichever tab is
 * showing. selectTab swaps in a fresh fragment and records currentTab. Fragments report the list
 * they show through setApks, so apkList holds what search, sort and share work on. showApks,
 * filterByQuery and the reset action dispatch back to the fragment for currentTab. selectionMode
 * and searchActive decide which menu items onCreateOptionsMenu shows, and each change calls
 * invalidateOptionsMenu to rebuild the menu. Banner and interstitial ads start in loadAds, and
 * onDestroy releases them before ending the process.
 */
package com.evmeRia.main.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evmeRia.main.R;
import com.evmeRia.main.ads.InterstitialManager;
import com.evmeRia.main.dialog.DirectoryChooser;
import com.evmeRia.main.model.AppItem;
import com.evmeRia.main.util.ApkShareTask;
import com.evmeRia.main.util.ApkSortTask;
import com.evmeRia.main.util.AppConfig;
import com.evmeRia.main.util.AppUtils;
import com.evmeRia.main.util.FileUtils;
import com.evmeRia.main.util.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.vendor.sdk.SdkSession;

import java.util.ArrayList;

public class MainActivity extends ActionBarActivity {

	private LinearLayout topLayout;
	private LinearLayout searchLayout;
	private Toolbar toolbar;
	private Button searchCloseButton;
	EditText searchEditText;
	private Button systemButton;
	private Button backupButton;
	private Button installedButton;
	private ImageButton fabButton;
	/**
	 * The list a fragment last passed to setApks; search, sort and share all read it.
	 */
	private ArrayList apkList = new ArrayList();
	/**
	 * Set in onCreate; used as the context for dialogs, toasts, feedback and interstitial setup.
	 */
	public static MainActivity instance;
	private InstalledAppsFragment installedFragment;
	private SystemFragment systemFragment;
	private BackupFragment backupFragment;
	private AdView adView;
	private InterstitialManager interstitialManager;
	/**
	 * True while the search bar replaces the top bar; it hides the search menu item.
	 */
	private boolean searchActive = false;
	/**
	 * Set by the first Back press; a second press while it is set exits.
	 */
	boolean exitPending = false;
	ShareDialog shareDialog;
	private Fragment currentFragment = null;
	private Handler startupHandler;

	/**
	 * True while items are being checked for sharing; it switches the menu to Share, Reset and
	 * Change directory.
	 */
	private boolean selectionMode;
	/**
	 * Passed to each DirectoryChooser and flipped after each opening.
	 */
	private boolean dirToggle = true;
	/**
	 * 0 is Installed, 1 is System, 2 is Backup; both selectTab and setApks write it.
	 */
	int currentTab = 0;
	/**
	 * The path the directory chooser opens with.
	 */
	String directoryPath = "";

	@Override
	public void onBackPressed() {
		// The first press only arms exitPending and shows a toast; exiting needs a second press.
		if (exitPending) {
			super.onBackPressed();
			this.onDestroy();
		} else {
			exitPending = true;
			Toast.makeText(MainActivity.this,
					"Please click BACK again to exit", Toast.LENGTH_SHORT)
					.show();

			// ResetFlagRunnable runs 2000 ms later on this thread's handler.
			new Handler().postDelayed(new ResetFlagRunnable(this), 2000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before the content view is set, because window features must be requested
		// before then.
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		// Set early because showShareDialog, loadAds and several handlers use
		// MainActivity.instance.
		instance = this;
		setContentView(R.layout.activity_main);
		// Also looks up topLayout and searchLayout, which showSearch depends on later.
		showMainToolbar();

		installedButton = (Button) findViewById(R.id.header_installed_btn);
		systemButton = (Button) findViewById(R.id.header_system_btn);
		backupButton = (Button) findViewById(R.id.header_backup_btn);

		fabButton = (ImageButton) findViewById(R.id.fabButton);

		// Create the adView

		RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adMobView);
		// The banner is built in code and only added to its container here; its listener and first
		// request come in loadAds.
		adView = new AdView(this);

		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adContainer.addView(adView);

		TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		// Tabs are added as Installed, System and Backup, matching the positions 0, 1 and 2 that
		// selectTab switches on.
		tabLayout.addTab(tabLayout.newTab().setText("Installed"));
		tabLayout.addTab(tabLayout.newTab().setText("System"));
		tabLayout.addTab(tabLayout.newTab().setText("Backup"));
		tabLayout.setOnTabSelectedListener(new MainTabListener(this));

		AppConfig.packageName = getPackageName();
		Log.d("", AppConfig.packageName);

		// Ads are not requested here: StartupRunnable is posted for 3 seconds later, and
		// releaseResources removes it if the screen is destroyed first.
		scheduleDelayedAction();
		// currentFragment is still null, so the installed-apps fragment is always created here.
		selectTab(0);
	}

	/**
	 * Builds and shows a new fragment only when the current one is of another type, so reselecting
	 * the showing tab keeps its fragment. Selection mode is cleared in every case.
	 */
	void selectTab(int position) {
		currentTab = position;
		setSelectionMode(false);
		switch (position) {
		case 0:
			if (currentFragment == null
					|| !(currentFragment instanceof InstalledAppsFragment)) {
				installedFragment = InstalledAppsFragment.newInstance();
				currentFragment = installedFragment;
				showFragment();
			}
			break;
		case 1:
			if (currentFragment == null
					|| !(currentFragment instanceof SystemFragment)) {
				systemFragment = SystemFragment.newInstance();
				currentFragment = systemFragment;
				showFragment();
			}
			break;
		case 2:
			if (currentFragment == null
					|| !(currentFragment instanceof BackupFragment)) {
				backupFragment = BackupFragment.newInstance();
				currentFragment = backupFragment;
				showFragment();
			}
			break;

		}

	}

	void filterByQuery(String query) {
		// An empty query reloads the current tab's full list. Any other query keeps items whose
		// lower-cased name contains the lower-cased, trimmed query; for example, "ca" keeps
		// "Camera" and "Calculator".
		if (query.equalsIgnoreCase("")) {
			if (currentTab == 0) {
				installedFragment.loadApps();
			} else if (currentTab == 1) {
				systemFragment.loadApks();
			} else if (currentTab == 2) {
				backupFragment.loadApks();
			}
		} else {
			ArrayList foundResult = new ArrayList<AppItem>();
			for (int i = 0; i < apkList.size(); i++) {
				AppItem apk = (AppItem) apkList.get(i);
				if (apk.getInfo().getAppName().toLowerCase()
						.contains(query.toLowerCase().trim())) {
					foundResult.add(apkList.get(i));
				}
			}
			// When nothing matches, the list on screen is left as it was rather than emptied.
			if (foundResult.size() > 0) {
				// On the System and Backup tabs the fragment reports these results through
				// setApks, so apkList becomes the matched subset.
				showApks(foundResult);
			}
		}
	}

	/**
	 * Swaps the top bar for the search bar and makes the search toolbar the action bar.
	 * searchActive is set before the menu is invalidated, so the rebuilt menu hides the search
	 * item.
	 */
	private void showSearch() {
		topLayout.setVisibility(View.GONE);
		searchLayout.setVisibility(View.VISIBLE);
		searchActive = true;
		invalidateOptionsMenu();
		toolbar = (Toolbar) findViewById(R.id.toolbar_search);
		setSupportActionBar(toolbar);

		searchCloseButton = (Button) findViewById(R.id.search_view_edtClose);
		searchEditText = (EditText) findViewById(R.id.search_view_edtSearch);
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));

		searchCloseButton.setOnClickListener(new ClearSearchClickListener(this));
	}

	/**
	 * Reverses showSearch: it shows the top bar again, hides the search bar and restores the main
	 * toolbar as the action bar.
	 */
	final void showMainToolbar() {

		topLayout = (LinearLayout) findViewById(R.id.activity_main_top_ll);
		searchLayout = (LinearLayout) findViewById(R.id.activity_main_top_search_ll);

		searchActive = false;
		invalidateOptionsMenu();
		topLayout.setVisibility(View.VISIBLE);
		searchLayout.setVisibility(View.GONE);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("App Share");
		setSupportActionBar(toolbar);

	}

	private void scheduleDelayedAction() {
		startupHandler = new Handler();
		startupHandler.postDelayed(new StartupRunnable(this), 3000);
	}

	/**
	 * The ad objects exist only after loadAds, hence the null checks. An exception in any step
	 * skips the steps after it.
	 */
	private void releaseResources() {
		try {
			if (adView != null) {
				adView.destroy();
			}
			if (interstitialManager != null) {
				interstitialManager.stopTimer();
			}
			SdkSession.release(this);
			// A start still pending must not run on the destroyed screen.
			startupHandler.removeCallbacksAndMessages(null);

			
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Release resources
		releaseResources();
		// Ends the whole process after releasing resources, unless the activity is only being
		// recreated for a configuration change.
		if (!isChangingConfigurations()) {
			System.exit(0);
		}
	}

	/**
	 * replace removes whatever fragment is in container_body, so only one tab's fragment is
	 * attached at a time. commit is asynchronous, so the new views appear after this returns.
	 */
	private void showFragment() {
		if (currentFragment != null) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.replace(R.id.container_body, currentFragment);
			transaction.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);

		if (this.searchActive) {
			menu.findItem(R.id.action_search).setVisible(false);
		} else {
			menu.findItem(R.id.action_search).setVisible(true);
		}
		// Selection mode shows Share and Reset in place of the sort, feedback, rating and
		// app-share items; Change directory is visible in both modes.
		if (selectionMode) {
			menu.findItem(R.id.action_search).setVisible(false);
			menu.findItem(R.id.action_share).setVisible(true);
			menu.findItem(R.id.action_share_app).setVisible(false);
			menu.findItem(R.id.action_sort_name).setVisible(false);
			menu.findItem(R.id.action_sort_size).setVisible(false);
			menu.findItem(R.id.action_reset).setVisible(true);
			menu.findItem(R.id.action_feedback).setVisible(false);
			menu.findItem(R.id.action_rating).setVisible(false);
			menu.findItem(R.id.action_change_dir).setVisible(true);
		} else {
			menu.findItem(R.id.action_share).setVisible(false);
			menu.findItem(R.id.action_share_app).setVisible(true);
			menu.findItem(R.id.action_sort_name).setVisible(true);
			menu.findItem(R.id.action_sort_size).setVisible(true);
			menu.findItem(R.id.action_reset).setVisible(false);
			menu.findItem(R.id.action_feedback).setVisible(true);
			menu.findItem(R.id.action_rating).setVisible(true);
			menu.findItem(R.id.action_change_dir).setVisible(true);
		}

		return super.onCreateOptionsMenu(menu);
	}

	private void chooseDirectory() {
		// Without an SD card only a toast is shown. Otherwise the chooser opens at directoryPath
		// and reports the choice to DirectoryChosenListener.
		if (FileUtils.isSdCardAvailable()) {
			DirectoryChooser directoryChooser = new DirectoryChooser(this,
					new DirectoryChosenListener(this));
			directoryChooser.setToggle(dirToggle);
			directoryChooser.show(this.directoryPath);

			// Flipped after each opening, so the next chooser receives the opposite value.
			dirToggle = !dirToggle;

		} else {
			AppUtils.showToast(this, "Application requires SD card for Share & Backup apk.");
		}

	}

	/**
	 * Collects the files of checked items and hands them to ApkShareTask. On the Installed tab, or
	 * when no list has been reported yet, apkList is first taken from the installed fragment.
	 */
	private void shareSelected() {
		try {
			if (apkList == null || apkList.size() == 0 || currentTab == 0) {
				apkList = installedFragment.getApkItems();
			}
			ArrayList files = new ArrayList();
			for (int i = 0; i < apkList.size(); i++) {
				AppItem apk = (AppItem) apkList.get(i);
				if (apk.isChecked()) {
					files.add(apk.getFile());
				}
			}
			// Sharing needs at least one checked file and mounted external storage. If storage is
			// mounted but nothing is checked on the Installed tab, the selection is reset instead;
			// every other case shows the share error.
			if (files.size() > 0
					&& Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
				new ApkShareTask(files, currentTab, this);
			} else if (currentTab == 0
					&& Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
				try {
					installedFragment.refreshSelection();
				} catch (Exception ex) {
				}
			} else {
				AppUtils.showShareError(MainActivity.instance);
			}
		} catch (Exception ex) {
			// Any failure ends in a toast that shows the exception text.
			Toast.makeText(MainActivity.instance, "" + ex.toString(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Dispatches on currentTab, so the matching fragment field must already have been set by
	 * selectTab.
	 */
	private void resetFragmentSelection() {
		if (currentTab == 0) {
			installedFragment.refreshSelection();
		} else if (currentTab == 1) {
			systemFragment.refreshSelection();
		} else if (currentTab == 2) {
			backupFragment.refreshSelection();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		switch (id) {
		case R.id.action_search: {
			showSearch();
			return true;
		}
		case R.id.action_share: {
			shareSelected();
			return true;
		}
		case R.id.action_share_app: {
			showShareDialog();
			return true;
		}
		case R.id.action_sort_name: {
			// Sort key 0 sorts by name and 1 by size, over the list last reported through setApks.
			new ApkSortTask(this, this.apkList, 0);
			return true;
		}
		case R.id.action_sort_size: {
			new ApkSortTask(this, this.apkList, 1);
			return true;
		}
		// Unchecks the current tab's items, then leaves selection mode and rebuilds the menu.
		case R.id.action_reset: {
			resetFragmentSelection();
			this.selectionMode = false;
			invalidateOptionsMenu();
			return true;
		}
		case R.id.action_feedback: {
			AppUtils.sendFeedback(MainActivity.instance);
			return true;
		}
		case R.id.action_rating: {
			// Tries the market: URI first; if no app can handle it, it opens the store's web page.
			// This case breaks instead of returning true, so the click also reaches the
			// superclass.
			String appPackageName = this.getPackageName();
			try {
				this.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				this.startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
								+ appPackageName)));
			}

			break;
		}
		case R.id.action_change_dir: {
			chooseDirectory();
			return true;
		}

		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Attaches AdStatusListener and requests the banner, then creates the InterstitialManager,
	 * which loads its own ads and starts its timer. releaseResources undoes both.
	 */
	public void loadAds() {
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.setAdListener(new AdStatusListener(this));

		adView.loadAd(adRequest);
		this.interstitialManager = new InterstitialManager(instance);

	}

	/**
	 * Routes a list to the fragment for currentTab; tab 0 uses showApps.
	 */
	public void showApks(ArrayList apks) {
		if (currentTab == 0) {
			installedFragment.showApps(apks);
		} else if (this.currentTab == 1) {
			systemFragment.showApks(apks);
		} else if (this.currentTab == 2) {
			backupFragment.showApks(apks);
		}
	}

	/**
	 * Fragments call this when they show a list, which also moves currentTab to the tab that
	 * reported.
	 */
	public void setApks(ArrayList apks, int currentTab) {
		this.currentTab = currentTab;
		this.apkList = apks;
	}

	/**
	 * The menu is rebuilt so the items chosen in onCreateOptionsMenu follow the new flag.
	 */
	public void setSelectionMode(boolean flag) {
		selectionMode = flag;
		invalidateOptionsMenu();

	}

	/**
	 * Posts UpdateDialogRunnable to the UI thread, so callers may be on any thread.
	 */
	public void showUpdateDialog() {
		instance.runOnUiThread(new UpdateDialogRunnable(this));
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Creates a new ShareDialog each time and stores it in shareDialog for the icon listeners to
	 * use. It then shows a full-screen translucent dialog in which each icon gets its own
	 * listener, sharing the same click animation and this dialog.
	 */
	public void showShareDialog() {
		this.shareDialog = new ShareDialog(instance);
		final Dialog mDialog = new Dialog(instance,
				android.R.style.Theme_Translucent_NoTitleBar);

		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.custom_share_layout);
		WindowManager.LayoutParams winAttr;
		Window win;
		win = mDialog.getWindow();
		winAttr = win.getAttributes();

		winAttr.gravity = Gravity.CENTER;
		// Clears the blur flag so the content behind the dialog is not blurred.
		winAttr.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
		win.setAttributes(winAttr);
		mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);

		final ImageView ib_facebook = (ImageView) mDialog
				.findViewById(R.id.ib_facebook);
		final ImageView ib_twitter = (ImageView) mDialog
				.findViewById(R.id.ib_twitter);
		final ImageView ib_email = (ImageView) mDialog
				.findViewById(R.id.ib_email);
		final ImageView ib_google_plus = (ImageView) mDialog
				.findViewById(R.id.ib_google_plus);
		final ImageView ib_instagram = (ImageView) mDialog
				.findViewById(R.id.ib_instagram);
		final ImageView ib_pinterest = (ImageView) mDialog
				.findViewById(R.id.ib_pintrest);

		final Animation animator = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.clickanim);

		ib_facebook.setOnClickListener(new FacebookClickListener(this,
				ib_facebook, animator, mDialog));
		ib_twitter.setOnClickListener(new TwitterClickListener(this,
				ib_twitter, animator, mDialog));
		ib_pinterest.setOnClickListener(new PinterestClickListener(this,
				ib_pinterest, animator, mDialog));
		ib_google_plus.setOnClickListener(new GooglePlusClickListener(this,
				ib_google_plus, animator, mDialog));
		ib_email.setOnClickListener(new EmailClickListener(this,
				ib_email, animator, mDialog));
		mDialog.show();

	}
}
