/*
 * Adapter that shows a list of AppItem entries as rows in an InstalledAppsFragment. For each row
 * it shows a 1-based number, an icon, a name and a version/size line, plus a checkbox image that
 * reflects the item's checked state, and it plays an entry animation on every bind. Rows are
 * recycled through a ViewHolder stored as the view tag. The row and checkbox are tagged with their
 * position and given fresh click listeners that take this adapter, so those listeners can reach
 * the items list and the owner.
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

class AppListAdapter extends BaseAdapter {
    final InstalledAppsFragment owner;

    private Context context;
    private DisplayMetrics metrics;
    private LayoutInflater inflater;

    /**
     * Raw list whose elements must be AppItem, because getView and anyChecked cast every element
     * they read; any other type throws ClassCastException.
     */
    ArrayList items;

    public AppListAdapter(InstalledAppsFragment owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
        this.context = owner.activity;

        // The screen size is read once here, so a later rotation or resize does not update it;
        // only the TranslateAnimation cases use it.
        DisplayMetrics metrics = new DisplayMetrics();
        owner.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.metrics = metrics;

        this.inflater = (LayoutInflater) owner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stops at the first checked item and returns true; an empty list, or one with nothing
     * checked, returns false.
     */
    protected boolean anyChecked(ArrayList items) {
        boolean anyChecked = false;
        for (int i = 0; i < items.size(); i++) {
            if (((AppItem) items.get(i)).isChecked()) {
                anyChecked = true;
                break;
            }
        }

        return anyChecked;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View row = convertView;
        // A null convertView means there is no recycled row, so one is inflated and its child
        // views are looked up once and cached in the holder; a recycled row reuses the cached
        // holder from its tag.
        if (row == null) {
            holder = new ViewHolder();
            row = inflater.inflate(R.layout.list_row, parent, false);

            holder.layout = (LinearLayout) row.findViewById(R.id.list_row_llView);
            holder.icon = (ImageView) row.findViewById(R.id.imgView);
            holder.number = (TextView) row.findViewById(R.id.list_row_num);
            holder.appName = (TextView) row.findViewById(R.id.textViewAppName);
            holder.version = (TextView) row.findViewById(R.id.textViewAppVersion);

            holder.checkbox = (ImageView) row.findViewById(R.id.row_check);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        AppItem item = (AppItem) items.get(position);
        AppInfo info = item.getInfo();
        // The shown number is 1-based, so position 0 is displayed as "1".
        holder.number.setText((position + 1) + "");
        // Without AppInfo the row falls back to the item's file name, and the icon and version are
        // cleared so a recycled row does not keep the previous item's values.
        if (info != null) {
            holder.icon.setImageBitmap(info.getIcon());
            holder.appName.setText(info.getAppName());
            holder.version.setText(info.getVersion() + "  /  " + info.getSize());
        } else {
            holder.icon.setImageBitmap(null);
            holder.appName.setText(item.getFile().getName());
            holder.version.setText("");
        }

        if (item.isChecked()) {
            holder.checkbox.setImageResource(R.drawable.account_checkbox_on);
        } else {
            holder.checkbox.setImageResource(R.drawable.account_checkbox_off);
        }

        // The Integer tags let the shared listener classes find which item was tapped. New
        // listeners are attached on every bind, so a recycled row always points at its current
        // position.
        holder.layout.setTag(new Integer(position));
        holder.layout.setOnClickListener(new AppRowClickListener(this));
        holder.checkbox.setTag(new Integer(position));
        holder.checkbox.setOnClickListener(new AppCheckboxListener(this));
        Animation animation = null;
        // The row animation is fixed to "push up in"
        switch (10) {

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

            case 1:
                animation = new TranslateAnimation(metrics.widthPixels / 2, 0, 0, 0);
                break;

            case 2:
                animation = new TranslateAnimation(0, 0, metrics.heightPixels, 0);
                break;

            case 3:
                animation = new ScaleAnimation(1, 1, 0, 1);
                break;

            case 12:
                animation = AnimationUtils.loadAnimation(context, R.anim.shake);
                break;
        }
        // A fixed 500 ms is set on whichever animation was chosen, replacing any duration that an
        // XML animation resource declares. The animation restarts each time a row is bound,
        // including while scrolling.
        animation.setDuration(500L);
        row.startAnimation(animation);

        return row;

    }

}
