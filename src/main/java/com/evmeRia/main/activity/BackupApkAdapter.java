/*
 * Binds the backed-up APK list to list_row views for a list widget. getView reuses recycled rows
 * through a ViewHolder and fills the number, icon, name and version from each AppItem. It tags the
 * row layout and the checkbox with the position and attaches a new BackupRowClickListener and
 * BackupCheckboxListener, which reach apkItems and owner through this adapter. The checkbox
 * listener also calls anyChecked to decide the selection mode. The adapter keeps the same list
 * object it was given, so edits to that list appear once the list widget redraws.
 */
package com.evmeRia.main.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeRia.main.R;
import com.evmeRia.main.holder.ViewHolder;
import com.evmeRia.main.model.AppInfo;
import com.evmeRia.main.model.AppItem;

import java.util.ArrayList;

/**
 * Adapter for the backed-up APK rows. apkItems holds AppItem objects, and the row listeners index
 * into it by position.
 */
class BackupApkAdapter extends BaseAdapter
{
	/**
	 * The fragment whose selectedApks, mainActivity and showApkMenu the row listeners use.
	 */
	final BackupFragment owner;
	
	/**
	 * Raw list of AppItem. getView, anyChecked and the listeners cast every element, so any other
	 * type throws ClassCastException.
	 */
	ArrayList apkItems;

	/**
	 * The main activity, used as the context for loading animation resources.
	 */
	private Context context;

	/**
	 * Screen size in pixels, read once at construction. Only the translate cases of the animation
	 * switch use it, so a later rotation does not update it.
	 */
	private DisplayMetrics metrics;

	private LayoutInflater inflater;

	/**
	 * items is stored by reference, not copied. backupFragment.mainActivity must already be set,
	 * because the display metrics and the inflater are read from it here.
	 */
	public BackupApkAdapter(BackupFragment backupFragment, ArrayList items)
	{
		this.owner = backupFragment;
		this.apkItems = items;
		
		this.context = backupFragment.mainActivity;
		DisplayMetrics metrics = new DisplayMetrics();
		backupFragment.mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.metrics = metrics;
		inflater = (LayoutInflater) backupFragment.mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns true as soon as one item is checked. An empty list returns false. Every element must
	 * be an AppItem.
	 */
	protected boolean anyChecked(ArrayList items)
	{
		boolean anyChecked = false;
		for (int index = 0; index < items.size(); index++)
		{
			AppItem item = (AppItem) items.get(index);
			if (item.isChecked())
			{
				anyChecked = true;
				break;
			}
		}
		return anyChecked;
	}

	@Override
	public int getCount()
	{
		return apkItems.size();
	}

	@Override
	public Object getItem(int position)
	{
		return apkItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Position serves as the id, so ids are not stable across list changes.
		return position;
	}

	/**
	 * The list widget calls this for each visible row, with position from 0 to getCount() - 1.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Views are recycled. A new holder is made only for a freshly inflated row and stored in
		// its tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_row, parent, false);

			holder.layout = (LinearLayout) convertView.findViewById(R.id.list_row_llView);
			holder.icon = (ImageView) convertView.findViewById(R.id.imgView);
			holder.number = (TextView) convertView.findViewById(R.id.list_row_num);
			
			holder.appName = (TextView) convertView.findViewById(R.id.textViewAppName);
			holder.version = (TextView) convertView.findViewById(R.id.textViewAppVersion);
			holder.checkbox = (ImageView) convertView.findViewById(R.id.row_check);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// position indexes apkItems directly, so the list must still hold at least getCount()
		// items when the row is bound.
		AppItem item = (AppItem) apkItems.get(position);

		AppInfo appInfo = item.getInfo();

		// The displayed number is 1-based: position 0 shows "1".
		holder.number.setText(position + 1 + "");
		
		// Without AppInfo the row shows the item's file name and no icon or version.
		if (appInfo != null)
		{
			holder.icon.setImageBitmap(appInfo.getIcon());
			holder.appName.setText(appInfo.getAppName());
			// The version and the size are joined by two spaces, a slash and two spaces.
			holder.version.setText(appInfo.getVersion() + "  /  " + appInfo.getSize());
		}
		else
		{
			holder.icon.setImageBitmap(null);
			// When info is missing, getFile must not be null.
			holder.appName.setText(item.getFile().getName());
			holder.version.setText("");
		}

		// Always reset the checkbox, because a recycled row keeps the earlier item's checkbox image.
		if (item.isChecked())
		{
			holder.checkbox.setImageResource(R.drawable.account_checkbox_on);
		}
		else
		{
			holder.checkbox.setImageResource(R.drawable.account_checkbox_off);
		}

		// The listeners resolve the item from this position tag. It is reset on each bind because
		// the recycled view may now belong to a different row.
		holder.layout.setTag(new Integer(position));
		// A new listener object is created on every bind. It reads the position from the tag at
		// click time, not at creation.
		holder.layout.setOnClickListener(new BackupRowClickListener(this));

		holder.checkbox.setTag(new Integer(position));
		holder.checkbox.setOnClickListener(new BackupCheckboxListener(this));

		// Here you apply the animation when the view is bound
		Animation animation = null;
		// Because the switch value is the constant 10, only push_up_in is ever loaded and the
		// other cases are not reached.
		switch (10)
		{
		case 0:
			break;
		case 1:
			animation = new TranslateAnimation(metrics.widthPixels / 2, 0.0f, 0.0f, 0.0f);
			break;
		case 2:
			animation = new TranslateAnimation(0.0f, 0.0f, metrics.heightPixels, 0.0f);
			break;
		case 3:
			animation = new ScaleAnimation(1, 1, 0, 1);
			break;
		case 4:
			animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
			break;
		case 5:
			animation = AnimationUtils.loadAnimation(context, R.anim.hyperspace_in);
			break;
		case 6:
			animation = AnimationUtils.loadAnimation(context, R.anim.hyperspace_out);
			break;
		case 7:
			animation = AnimationUtils.loadAnimation(context, R.anim.wave_scale);
			break;
		case 8:
			animation = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
			break;
		case 9:
			animation = AnimationUtils.loadAnimation(context, R.anim.push_left_out);
			break;
		case 10:
			animation = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
			break;
		case 11:
			animation = AnimationUtils.loadAnimation(context, R.anim.push_up_out);
			break;
		case 12:
			animation = AnimationUtils.loadAnimation(context, R.anim.shake);
			break;
		default:
			break;
		}
		// animation must be non-null here. Case 0 or the default would leave it null and make this
		// line throw. 500 ms overrides the duration from the resource.
		animation.setDuration(500L);
		// The animation restarts on every bind, so a row plays it each time it scrolls back into
		// view.
		convertView.startAnimation(animation);
		return convertView;
	}
}
