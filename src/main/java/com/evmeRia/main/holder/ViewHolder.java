/*
 * Groups public references to three text views, two image views and one linear layout in one
 * mutable object.
 */
package com.evmeRia.main.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Every field starts null until a caller assigns it.
 */
public class ViewHolder {
	public TextView number;
	public TextView appName;
	public TextView version;
	public ImageView checkbox;
	public ImageView icon;
	public LinearLayout layout;
	
}
