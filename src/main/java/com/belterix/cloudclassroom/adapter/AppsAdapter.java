/*
 * Adapter that shows a list of AppBeans as icon-and-name cells, and it treats a null list as
 * empty. Each cell's views are looked up once and reused through a ViewHolder stored as the cell's
 * tag.
 */
package com.belterix.cloudclassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.data.AppBeans;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;

public class AppsAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<AppBeans> mData;

    public AppsAdapter(Context context, ArrayList<AppBeans> apps) {
        this.mContext = context;
        this.mData = apps;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for an item.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read items from the list they passed
        // in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // A cell is inflated only when there is none to recycle. Its two views are found once and
        // kept in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_apps_layout, null, false);
            viewHolder.appIcon = (ImageView) convertView.findViewById(R.id.id_icon);
            viewHolder.appName = (TextView) convertView.findViewById(R.id.id_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An empty type skips both icon and name. Only "module" entries set an icon background,
        // from getDrawRes. "native" and "http" entries have the icon background cleared.
        String appType = mData.get(position).getType();
        if (!StringUtil.isEmpty(appType)) {
            // The background is cleared first because a recycled cell may still carry the
            // background of an earlier module entry.
            viewHolder.appIcon.setBackgroundResource(0);
            if ("native".equals(appType)) {

            } else if ("http".equals(appType)) {

            } else if ("module".equals(appType)) {
                viewHolder.appIcon.setBackgroundResource(mData.get(position).getDrawRes());

            }
            viewHolder.appName.setText(mData.get(position).getName());
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView appIcon;
        TextView appName;
    }
}
