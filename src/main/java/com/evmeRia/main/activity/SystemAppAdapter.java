/*
 * Binds the system app list to list_row views for a list widget. getView reuses recycled rows
 * through a ViewHolder and fills the number, icon, name and version from each AppItem. It tags the
 * row layout and the checkbox with the position and attaches a new SystemRowClickListener and
 * SystemCheckboxListener, which reach apkItems and owner through this adapter. The checkbox
 * listener calls anyChecked to decide the selection mode. The list given to the constructor is
 * kept by reference, so edits to it appear once the list widget redraws.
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
 * Adapter for the system app rows. apkItems holds AppItem objects, and the row listeners read them
 * by position.
 */
class SystemAppAdapter extends BaseAdapter
{

	/**
	 * The fragment whose selectedApks, mainActivity and showApkMenu the row listeners use.
	 */
	final SystemFragment owner;
	
	/**
	 * Raw list of AppItem. Every reader casts its elements, so any other type throws
	 * ClassCastException.
	 */
	ArrayList apkItems;

	/**
	 * The main activity, used as the context for loading animation resources.
	 */
	private Context context;

	/**
	 * Screen pixel size, read once at construction. Only the two translate cases of the animation
	 * switch use it.
	 */
	private DisplayMetrics metrics;

	private LayoutInflater inflater;

	/**
	 * systemFragment.mainActivity must already be set, because the window metrics and the inflater
	 * are read from it here. items is not copied.
	 */
	public SystemAppAdapter(SystemFragment systemFragment, ArrayList items)
	{
		this.owner = systemFragment;
		this.apkItems = items;
		this.context = systemFragment.mainActivity;
		DisplayMetrics metrics = new DisplayMetrics();
		systemFragment.mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.metrics = metrics;
		inflater = (LayoutInflater) systemFragment.mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * True once any item is checked. An empty list gives false. Every element must be an AppItem.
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
		// The position doubles as the id, so ids change when the list changes.
		return position;
	}

	/**
	 * The list widget calls this for every visible row, with position from 0 to getCount() - 1.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Rows are recycled. The holder is built once per inflated view and kept in its tag.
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

		// position indexes apkItems directly, so the list must not have shrunk since getCount was
		// read.
		AppItem item = (AppItem) apkItems.get(position);

		AppInfo appInfo = item.getInfo();

		// The row number is 1-based: position 0 shows "1".
		holder.number.setText(position + 1 + "");

		// Items without AppInfo show their file name instead, with no icon or version.
		if (appInfo != null)
		{
			holder.icon.setImageBitmap(appInfo.getIcon());
			holder.appName.setText(appInfo.getAppName());
			// Shows the version and the size joined by two spaces, a slash and two spaces.
			holder.version.setText(appInfo.getVersion() + "  /  " + appInfo.getSize());
		}
		else
		{
			holder.icon.setImageBitmap(null);
			// When info is missing, the item must have a non-null file.
			holder.appName.setText(item.getFile().getName());
			holder.version.setText("");
		}

		// Set the checkbox on every bind, because a recycled row still shows the previous item's
		// state.
		if (item.isChecked())
		{
			holder.checkbox.setImageResource(R.drawable.account_checkbox_on);
		}
		else
		{
			holder.checkbox.setImageResource(R.drawable.account_checkbox_off);
		}

		// The click listeners look up the item by this position tag. It is rewritten on every bind
		// because a recycled view may now show another row.
		holder.layout.setTag(new Integer(position));
		// Each bind creates a fresh listener, which reads the position tag only when clicked.
		holder.layout.setOnClickListener(new SystemRowClickListener(this));

		holder.checkbox.setTag(new Integer(position));
		holder.checkbox.setOnClickListener(new SystemCheckboxListener(this));

		// Here you apply the animation when the view is bound
		Animation animation = null;
		// The switch value is fixed at 10, so every bind loads push_up_in and no other case runs.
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
		// call throw. The 500 ms set here replaces the resource's own duration.
		animation.setDuration(500L);
		// Because it restarts on every bind, a row plays the animation again each time it scrolls
		// back into view.
		convertView.startAnimation(animation);
		return convertView;
	}
}
