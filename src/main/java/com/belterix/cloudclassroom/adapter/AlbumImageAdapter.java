package com.belterix.cloudclassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.album.ImageGridAdapter;
import com.belterix.cloudclassroom.album.ImageItem;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

/**
 * 相册图片网格，只显示不选择，点击由弹窗处理
 */
public class AlbumImageAdapter extends BaseAdapter {

	private Context context;
	private List<ImageItem> list;

	public AlbumImageAdapter(Context context, List<ImageItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.image);
			holder.text = (TextView) convertView.findViewById(R.id.item_image_grid_text);
			convertView.findViewById(R.id.isselected).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageGridAdapter.displayItem(list.get(position), holder.iv, holder.text);
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		TextView text;
	}
}
