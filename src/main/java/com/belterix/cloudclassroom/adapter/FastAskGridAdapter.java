/*
 * Adapter for a grid of students in answer order. Each cell shows the student's time in seconds, a
 * name fitted to a fixed width, an avatar, a lock mark, and a rank badge for the first three. Cell
 * views are found once and reused through the ViewFastHolder tag.
 */
package com.belterix.cloudclassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.data.FastAskStu;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.utils.ImageLoaderUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

public class FastAskGridAdapter extends BaseAdapter {

	Context mContext;

	List<FastAskStu> mFastAskStus;

	public FastAskGridAdapter(Context context, List<FastAskStu> fastAskStus) {
		this.mContext = context;
		this.mFastAskStus = fastAskStus;

	}

	@Override
	public int getCount() {
		// The list must not be null, because there is no empty fallback here.
		return mFastAskStus.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so data is reached only through the list passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewFastHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.layout_fastask_item, null, false);
			holder = new ViewFastHolder();
			holder.tvName = (TextView) view.findViewById(R.id.id_stu_name);
			
			holder.tvText = (TextView) view.findViewById(R.id.id_order_text);
			holder.ivFlagImage = (ImageView) view.findViewById(R.id.id_order_image);
			holder.ivHeader = (ImageView) view.findViewById(R.id.id_ui_gvitem_iv);

			 holder.ivLock = (ImageView)view.findViewById(R.id.iv_lock);

			view.setTag(holder);
		} else {
			holder = (ViewFastHolder) view.getTag();
		}
		// The time is joined directly to the localized seconds string. For example, 12 becomes
		// "12" followed by R.string.second.
		holder.tvText.setText(mFastAskStus.get(position).getTime() + mContext.getString(R.string.second));

		// The name is fitted to the SIZE_72 dimension by StringUtil.measureTextView.
		StringUtil.measureTextView(holder.tvName,
                mFastAskStus.get(position).getStuName(), mContext.getResources().getDimension(R.dimen.SIZE_72));
		
		ImageLoaderUtils.loadAvatar(mFastAskStus.get(position).getId(), holder.ivHeader);
		UserInfo info = mFastAskStus.get(position).getUserInfo();

		// The lock shows only when user info exists and is locked. A missing UserInfo hides it.
		if (info != null && info.isLocked()){
			 holder.ivLock.setVisibility(View.VISIBLE);
		}else{
			 holder.ivLock.setVisibility(View.GONE);
		}
		// Positions 0, 1 and 2 get the first, second and third rank badges (the first is the
		// layout's image), and positions from 3 on hide the badge.
		holder.ivFlagImage.setVisibility(View.VISIBLE);
		// The badge is made visible first because a recycled cell may come from position 3 or
		// later, where it was hidden.
		switch (position) {
		case 0:
			holder.ivFlagImage.setImageResource(R.drawable.first_answer_1);
			break;
		case 1:
			holder.ivFlagImage.setImageResource(R.drawable.first_answer_2);

			break;
		case 2:
			holder.ivFlagImage.setImageResource(R.drawable.first_answer_3);
			
			break;
		default:
			holder.ivFlagImage.setVisibility(View.GONE);
			break;
		}

		return view;
	}

	static class ViewFastHolder {
		TextView tvName;
		ImageView ivFlagImage;
		ImageView ivHeader;
		TextView tvText;
		ImageView ivLock;
		
	}

}
