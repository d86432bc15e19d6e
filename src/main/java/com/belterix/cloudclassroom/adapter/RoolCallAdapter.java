/*
 * Shows roll-call students as avatar cells with a name and a portrait overlay, and moves a
 * selection mark between them. setSelect changes the selected flag stored on the RoolCallStu
 * objects, and getView reads that flag to choose the green or plain overlay and the text's
 * selected state. getList exposes the same backing list that the adapter renders.
 */
package com.belterix.cloudclassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.data.RoolCallStu;
import com.belterix.cloudclassroom.utils.ImageLoaderUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 点名适配器
 */
public class RoolCallAdapter extends BaseAdapter {

	private List<RoolCallStu> stuList;
	private Context context;
	/**
	 * Index last marked selected by setSelect, or -1 before any selection.
	 */
	private int selectPos = -1;
	
	public RoolCallAdapter(List<RoolCallStu> stuList, Context context) {
		this.context = context;
		// A null list becomes an empty one, so the size checks elsewhere never see null.
		if (null != stuList) {
			this.stuList = stuList;
		} else {
			this.stuList = new ArrayList<>();
		}
	}

	/**
	 * Clears the flag on the previously selected index before setting the new one. An index at or
	 * beyond the list size still clears the old flag, but sets nothing new and does not redraw.
	 */
	public void setSelect(int positon) {
		
		if (stuList.size() > 0 && selectPos != -1) {
			stuList.get(selectPos).setSelected(false);
		}
		if (stuList.size() > positon) {
			stuList.get(positon).setSelected(true);
			selectPos = positon;
			notifyDataSetChanged();
		}
	}

	public List<RoolCallStu> getList() {
		return stuList;
	}

	@Override
	public int getCount() {
		return stuList.size();
	}

	@Override
	public Object getItem(int position) {
		return stuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View conserveView, ViewGroup parent) {
		ViewHolder holder;
		if(null == conserveView){
			conserveView = LayoutInflater.from(context).inflate(R.layout.layout_roolcall_item, null);
			holder = new ViewHolder();
			holder.iv = (ImageView)conserveView.findViewById(R.id.roolcall_item_iv);
			holder.tv = (TextView)conserveView.findViewById(R.id.roolcall_item_tv);
			holder.ivLayer = (ImageView)conserveView.findViewById(R.id.iv_portrait_layer);
			conserveView.setTag(holder);
		}else {
			holder = (ViewHolder) conserveView.getTag();
		}
		
		RoolCallStu dto = stuList.get(position);
		holder.tv.setText(dto.getName());
		ImageLoaderUtils.loadAvatar(dto.getId(), holder.iv);
		StringUtil.measureTextView(holder.tv, dto.getName(), context.getResources().getDimension(R.dimen.SIZE_88));
        // Both branches set the overlay and the text state, so a recycled cell never keeps the
        // previous student's selection look.
        if (dto.isSelected()) {
            holder.tv.setSelected(true);
			holder.ivLayer.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_portrait_layer_green));
        } else {
			holder.ivLayer.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_portrait_layer));
            holder.tv.setSelected(false);
        }
		return conserveView;
	}

	class ViewHolder{
		ImageView iv;
		TextView tv;
		ImageView ivLayer;
	}
}
