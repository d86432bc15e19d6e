/*
 * Pages through homework attachments (Annex) in a ViewPager, inflating a new page for each
 * position. "content" entries show HTML text, and "image" entries load a bitmap through
 * BitmapManager with a loading placeholder. Any other type shows an icon, name and formatted size;
 * tapping the icon passes the tagged annex and the whole list to HomePageCallBack.dealAnnexFile.
 * update swaps the list, and because getItemPosition returns POSITION_NONE every page is rebuilt.
 */
package com.belterix.cloudclassroom.adapter;

import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.Annex;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.HtmlImageUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.bitmap.BitmapManager;
import com.belterix.cloudclassroom.utils.download.DownloadUtil;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;

public class HomeworkPageAdapter extends PagerAdapter {
	
	private List<Annex> list;
	private HomePageCallBack callback;
	private LauncherActivity activity;
	private LayoutInflater inflater;
	private BitmapManager bitmapManager;
	
	public HomeworkPageAdapter(List<Annex> list, LauncherActivity activity, HomePageCallBack callback) {
		// A null list becomes empty so getCount returns 0 instead of throwing.
		if(list == null) {
			this.list = new ArrayList<Annex>();
		} else {
			this.list = list;
		}
		this.callback = callback;
		this.activity = activity;
		inflater = LayoutInflater.from(activity.getBaseContext());
		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pic_image_loading_normal));
	}
	
	public void update(List<Annex> list) {
		if(list == null) {
			this.list = new ArrayList<Annex>();
		} else {
			this.list = list;
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public boolean isViewFromObject(View v, Object arg1) {
		return v == arg1;
	}

	@Override
	public void startUpdate(View arg0) {
		
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the ViewPager destroy and re-create all pages on
		// notifyDataSetChanged; otherwise update would leave old pages on screen.
		return POSITION_NONE;  
	}
	
	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores what it is given.
		return null;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		View view;
		Annex annex = list.get(position);
		if("content".equals(annex.getFileType())) {
			view = inflater.inflate(R.layout.item_homework_page_content, null);
			TextView tvContent = (TextView) view.findViewById(R.id.tv_item_home_page_content);
			HtmlImageUtils.setHtmlText(tvContent, annex.getContent());
		} else {
			view = inflater.inflate(R.layout.item_homework_page, null);
			ImageView ivType = (ImageView) view.findViewById(R.id.iv_item_home_page_type);
			TextView tvName = (TextView) view.findViewById(R.id.tv_item_home_page_name);
			RelativeLayout relFile = (RelativeLayout) view.findViewById(R.id.rel_item_home_page);
			TextView tvSize = (TextView) view.findViewById(R.id.tv_item_home_page_size);
			ImageView ivImage = (ImageView) view.findViewById(R.id.tv_item_home_page_image);
			// The annex is kept in the icon's tag so the click listener reads the item that page
			// was built for.
			ivType.setTag(annex);
			if("image".equals(annex.getFileType())) {
				relFile.setVisibility(View.GONE);
				ivImage.setVisibility(View.VISIBLE);
				// Fetches by annex id, with a local path in the course-element folder under
				// FileUtils.getRoot() and a file named resourceName.suffix.
				bitmapManager.loadBitmap(
						DownloadUtil.buildDownloadUrl(annex.getId()), 
						FileUtils.getRoot() + "cloudclassroom/courseelement/tcr/",
						annex.getResourceName() + "." + annex.getSuffix(),
						ivImage);
			} else {
				ivImage.setVisibility(View.GONE);
				relFile.setVisibility(View.VISIBLE);
				ivType.setImageResource(callback.getFileTypeResource(annex));
				tvSize.setText(StringUtil.getFileSizeFormat(annex.getSize()));
				tvName.setText(annex.getResourceName());
				ivType.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Annex nex = (Annex) v.getTag();
						callback.dealAnnexFile(nex, list);
					}
				});
			}
		}
		// The page is added to the container before it is returned, matching the removeView in
		// destroyItem.
		container.addView(view);
		return view;
	}
	
	/**
	 * Implemented by the hosting screen: it maps an annex to an icon drawable and handles opening
	 * a non-image file.
	 */
	public interface HomePageCallBack {
		public int getFileTypeResource(Annex fileType);
		public void dealAnnexFile(Annex nex, List<Annex> list);
	}

}
