/*
 * Shows the image URLs from the "urls" argument as swipeable pages, starting at "currIndex". One
 * item view is inflated per URL, and the adapter hands these same views to the pager. An image is
 * loaded into a page only by showPic, which runs for the start page and then on each page
 * selection. Tapping an image pops the "galleryview" back-stack entry, and a counter shows the
 * current page as position over total.
 */
package com.belterix.cloudclassroom.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belterix.cloudclassroomtcr.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class GalleryFragment extends BaseFragment {
	
	private HackyViewPager pagerPictures;
	private PicturePagerAdapter adtPictures;
	private TextView indexTips;
	
	private List<View> picViews = new ArrayList<View>();
	private List<String> pictures = new ArrayList<String>();
	private int currIndex = 0;
	
	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_gallery_view, null,false);
		Bundle bundle = getArguments();
		
		if (bundle != null) {
			pictures = bundle.getStringArrayList("urls");
			int index = bundle.getInt("currIndex", 0);
			// A start index of -1 is taken as the first page.
			if (index == -1) {
				index = 0;
			}
			currIndex = index;
		}
		
		indexTips = (TextView) view.findViewById(R.id.view_picture_index_tip);
		
		// Cleared so that a repeated onProvideView does not keep the item views from an earlier
		// call.
		picViews.clear();
		for (int i = 0 ; i < pictures.size(); i++) {
			View viewItem = inflater.inflate(R.layout.item_gallery_view, null);
			picViews.add(viewItem);
		}
		pagerPictures = (HackyViewPager) view.findViewById(R.id.view_picture_viewer_pager);
		adtPictures = new PicturePagerAdapter();
		pagerPictures.setAdapter(adtPictures);
		pagerPictures.setOnPageChangeListener(new GalleryPaperListenner());
		
		// Loaded here because selecting the page that is already current (0) raises no page-change
		// event. With currIndex 2 and 5 URLs, the counter reads "3/5".
		showPic(currIndex);
		
		String text = String.format("%d/%d", currIndex + 1, picViews.size());
		pagerPictures.setCurrentItem(currIndex);
		indexTips.setText(text);
		
		return view;
	}

	@Override
	public boolean onSideBarBtnPressed(View view, int resId) {
		return false;
	}
	
	/**
	 * Serves the pre-inflated views by position. Each view is its own page key, so
	 * isViewFromObject compares identities.
	 */
	private class PicturePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return picViews.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View view =  picViews.get(position);
			((ViewPager) container).addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	
	private class GalleryPaperListenner implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageSelected(int position) {
			showPic(position);
			String text = String.format("%d/%d", position + 1, picViews.size());
			indexTips.setText(text);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Each call sets the tap handler again and asks ImageLoader for the image, so returning to a
	 * page repeats the request.
	 */
	private void showPic(int position) {
		PhotoView pvPicture =  (PhotoView) picViews.get(position).findViewById(R.id.picture_view);
		pvPicture.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				FragmentNavController fh = new FragmentNavController("galleryview");
				fh.popChildFragment(GalleryFragment.this);
			}
		});
		ImageLoader.getInstance().displayImage(pictures.get(position), pvPicture);
	}
	
	
	@Override
	public void onDestroy() {
		pictures = null;
		picViews = null;
		super.onDestroy();
	}
}
