package com.belterix.cloudclassroom.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.ImageLoaderUtils;
import com.belterix.cloudclassroomtcr.R;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 一个相册里的图片（或视频）网格，点击格子切换选中。选中项按路径放进调用方的map和Bimp.drr，
 * 总数不超过limit
 */
public class ImageGridAdapter extends BaseAdapter {

	private Context context;
	private List<ImageItem> list;
	private Map<String, ImageItem> map;
	private int limit;
	/** 已选总数，包括调用方已有的 */
	private int selectTotal = 0;
	private TextCallback textCallback;

	public ImageGridAdapter(Context context, List<ImageItem> list, Map<String, ImageItem> map, int limit) {
		this.context = context;
		this.list = list;
		this.map = map;
		this.limit = limit;
	}

	public void setSelectTotal(int selectTotal) {
		this.selectTotal = selectTotal;
	}

	public void setTextCallback(TextCallback textCallback) {
		this.textCallback = textCallback;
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
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.image);
			holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
			holder.text = (TextView) convertView.findViewById(R.id.item_image_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ImageItem item = list.get(position);
		displayItem(item, holder.iv, holder.text);
		// 选中状态以map为准，上次打开留下的标记不算
		item.isSelected = map.containsKey(item.imagePath);
		setSelectedMark(holder.selected, item.isSelected);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.isSelected) {
					item.isSelected = false;
					map.remove(item.imagePath);
					Bimp.drr.remove(item.imagePath);
					selectTotal--;
				} else if (selectTotal >= limit) {
					CToast.showToast(context, context.getString(R.string.more_than_limit_msg, limit));
					return;
				} else {
					item.isSelected = true;
					map.put(item.imagePath, item);
					Bimp.drr.add(item.imagePath);
					selectTotal++;
				}
				setSelectedMark(holder.selected, item.isSelected);
				if (textCallback != null) {
					textCallback.onListen(selectTotal);
				}
			}
		});
		return convertView;
	}

	private void setSelectedMark(ImageView iv, boolean selected) {
		iv.setVisibility(View.VISIBLE);
		iv.setImageResource(selected ? R.drawable.icon_mutil_choose_checked : R.drawable.icon_mutil_choose_unchecked);
	}

	/**
	 * 显示缩略图；没有缩略图时图片显示原图，视频显示默认图并在text上显示文件名
	 */
	public static void displayItem(ImageItem item, ImageView iv, TextView text) {
		if (item.thumbnailPath != null) {
			ImageLoaderUtils.displayImage("file://" + item.thumbnailPath, iv);
		} else if (!item.isVideo) {
			ImageLoaderUtils.displayImage("file://" + item.imagePath, iv);
		} else {
			iv.setImageResource(R.drawable.icon_vedio_bg);
		}
		if (text != null) {
			if (item.isVideo) {
				text.setVisibility(View.VISIBLE);
				text.setText(new File(item.imagePath).getName());
			} else {
				text.setVisibility(View.GONE);
			}
		}
	}

	class ViewHolder {
		ImageView iv;
		ImageView selected;
		TextView text;
	}

	public static interface TextCallback {
		void onListen(int count);
	}
}
