/*
 * Shows a horizontally scrolling row of numbered round page indicators between "to first page" and
 * "to last page" buttons. setInitData builds the indicators, tags each one "page_i" and marks
 * indicator 0 as selected. Clicks on indicators or buttons, and setPageIndicatorSelected(int), all
 * go through the private tag-based selector. That selector swaps the green and white styles of the
 * old and new indicator, records the new tag in curSelectedTag, scrolls according to SCROLL_MODE,
 * and then the PageNavigationClickListener is told. setInitData must run before any selection.
 */
package com.belterix.cloudclassroom.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belterix.cloudclassroomtcr.R;

public class PageNavigation extends RelativeLayout{
	private Context context;
	
	private HorizontalScrollView hs_page_indicator_container;
	private LinearLayout ll_page_indicator_container;
	private TextView tv_to_first_page;
	private TextView tv_to_last_page;
	
	private int count;
	/**
	 * Number of indicator slots the scroll viewport is sized for; setInitData clamps it to the
	 * page count.
	 */
	public int maxVisiblePageIndicatorCount= 1;
	
	private String curSelectedTag;
	
	private PageNavigationClickListener listener;
	
	/**当前选中的pageindicator居中*/
	private int SCROLL_MODE= 3;
	
	/**
	 * Created on the constructing thread; scroll runnables are posted to it so they run on a later
	 * turn of that thread's message queue.
	 */
	private Handler handler;
	
	public void setPageNavigationClickListener(PageNavigationClickListener l){
		this.listener= l;
	}

	
	public PageNavigation(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context= context;
		LayoutInflater.from(context).inflate(R.layout.page_navigation_layout, this, true);
		
		hs_page_indicator_container= (HorizontalScrollView) this.findViewById(R.id.hs_page_indicator_container);
		
		ll_page_indicator_container= (LinearLayout) this.findViewById(R.id.ll_page_indicator_container);
		
		tv_to_first_page= (TextView) this.findViewById(R.id.tv_to_first_page);
		
		tv_to_last_page= (TextView) this.findViewById(R.id.tv_to_last_page);
		
		tv_to_first_page.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Selects the first indicator only when indicators exist, but the listener is
				// notified even when count is 0.
				if(count> 0)
					setPageIndicatorSelected("page_0");
				if(listener!= null)
					listener.onToFirstPageClick();
			}
		});
		
		tv_to_last_page.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(count> 0)
					setPageIndicatorSelected("page_"+ (count- 1));
				if(listener!= null)
					listener.onToLastPageClick();
			}
		});
		
		
		// Matches the green styling that setInitData gives indicator 0.
		curSelectedTag= "page_0";
		
		handler= new Handler();
	}

	
	@SuppressLint("NewApi") public void setInitData(int count, int maxVisiblePageIndicatorCount){
		// Clamps the visible count so the viewport is never wider than all indicators, e.g. 3
		// pages with a maximum of 5 gives 3.
		this.maxVisiblePageIndicatorCount= maxVisiblePageIndicatorCount> count? count: maxVisiblePageIndicatorCount;
		int indicatorSize= (int) getResources().getDimension(R.dimen.SIZE_30);
		int indicatorMargin= (int) getResources().getDimension(R.dimen.SIZE_4);
		
		// Each indicator occupies its size plus a margin on both sides, e.g. size 30 and margin 4
		// with 5 visible gives (30+8)*5 = 190 pixels of viewport.
		hs_page_indicator_container.setLayoutParams(new LinearLayout.LayoutParams((indicatorSize+ indicatorMargin* 2)* this.maxVisiblePageIndicatorCount, LayoutParams.WRAP_CONTENT));
		
		this.count= count;
		// Reset because the rebuilt indicator 0 is styled as selected below.
		curSelectedTag= "page_0";
		if(ll_page_indicator_container!= null)
			ll_page_indicator_container.removeAllViews();
		for(int i= 0; i< count; i++){
			TextView childTv= new TextView(context);
			LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
			lp.bottomMargin= indicatorMargin;
			lp.topMargin= indicatorMargin;
			lp.leftMargin= indicatorMargin;
			lp.rightMargin= indicatorMargin;
			childTv.setLayoutParams(lp);
			childTv.setGravity(Gravity.CENTER);
			childTv.setText(String.valueOf(i+ 1));
			childTv.setTag("page_"+ i);
			if(i== 0){
				childTv.setTextColor(getResources().getColor(R.color.white));
				childTv.setBackground(getResources().getDrawable(R.drawable.bg_oval_green));
			}
			else{
				childTv.setBackground(getResources().getDrawable(R.drawable.bg_oval_white));
				childTv.setTextColor(getResources().getColor(R.color.green));
			}
			
			childTv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String tag= (String) v.getTag();
					// Recovers the zero-based index from the tag, e.g. "page_7" gives 7.
					int position= Integer.parseInt(tag.split("_")[1]);
					setPageIndicatorSelected(tag);
					if(listener!= null)
						listener.onPageIndicatorClick(position);
				}
			});
			
			ll_page_indicator_container.addView(childTv);
		}
	}
	
	/**选中第几个indicator，position为其位置*/
	public void setPageIndicatorSelected(int position){
		// Out-of-range positions are ignored silently.
		if(position> -1&& position< count)
			setPageIndicatorSelected("page_"+ position);
	}
	
	/**选中第几个indicator，tag为该对象的tag值，该接口暂不对外暴露*/
	private void setPageIndicatorSelected(String tag){
		// Reselecting the current tag changes no styles and does not scroll.
		if(!curSelectedTag.equals(tag)){
			View newSelected= ll_page_indicator_container.findViewWithTag(tag);
			View oldSelected= ll_page_indicator_container.findViewWithTag(curSelectedTag);
			changePageIndicatorSelectedStatus(newSelected, true);
			changePageIndicatorSelectedStatus(oldSelected, false);
			
			curSelectedTag= tag;
			
			scrollByMode(newSelected);
			
		}
	}
	
	public void setScrollMode(int mode){
		this.SCROLL_MODE= mode;
	}
	
	/**
	 * The first and last indicators always scroll fully to the left or right edge. Other
	 * indicators follow SCROLL_MODE: 0 always aligns the left edge, 1 does so only when no part is
	 * visible, 2 only when it is not fully visible, 3 centres it, and any other value leaves the
	 * scroll position alone.
	 */
	public void scrollByMode(final View newSelected){
		String tag= (String) newSelected.getTag();
		if("page_0".equals(tag)){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					hs_page_indicator_container.fullScroll(HorizontalScrollView.FOCUS_LEFT);
				}
			});
		}
		else if(("page_"+ (count- 1)).equals(tag)){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					hs_page_indicator_container.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
				}
			});
		}
		else{
			switch (SCROLL_MODE) {
			case 0:
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						int right= newSelected.getRight();
						int width= newSelected.getMeasuredWidth();
						// right minus width is the indicator's left edge inside the row, so it
						// lands at the viewport's left side.
						hs_page_indicator_container.scrollTo(right- width, 0);//left为pageindicator的左边缘
					}
				});
				break;
			case 1:
				if(!checkPageIndicatorVisible(newSelected)){
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							int right= newSelected.getRight();
							int width= newSelected.getMeasuredWidth();
							hs_page_indicator_container.scrollTo(right- width, 0);
						}
					});
				}
				break;
			case 2:
				if(!checkPageIndicatorTotallyVisible(newSelected)){
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							int right= newSelected.getRight();
							int width= newSelected.getMeasuredWidth();
							hs_page_indicator_container.scrollTo(right- width, 0);
						}
					});
				}
				break;
			case 3:
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						int container_width= hs_page_indicator_container.getMeasuredWidth();
						int right= newSelected.getRight();
						int width= newSelected.getMeasuredWidth();
						// Centres the indicator, e.g. right 228, width 38 and viewport 190 gives
						// 228-95-19 = 114, putting its centre (209) at 95 pixels into the
						// viewport.
						hs_page_indicator_container.scrollTo(right- container_width/ 2- width/ 2, 0);//left为pageindicator的左边缘
					}
				});
				break;
			default:
				break;
			}
		}
	}
	
	@SuppressLint("NewApi")
	private void changePageIndicatorSelectedStatus(View child, boolean selected){
		TextView childTv= (TextView) child;
		if(selected){
			childTv.setTextColor(getResources().getColor(R.color.white));
			childTv.setBackground(getResources().getDrawable(R.drawable.bg_oval_green));
		}
		else{
			childTv.setBackground(getResources().getDrawable(R.drawable.bg_oval_white));
			childTv.setTextColor(getResources().getColor(R.color.green));
		}
	}
	
	/**检测选中的indicator是否可见部分可见*/
	private boolean checkPageIndicatorVisible(View child){
		Rect scrollBounds = new Rect();
		hs_page_indicator_container.getHitRect(scrollBounds);
		// True when any part of the indicator is visible on screen.
		return child.getLocalVisibleRect(scrollBounds);
	}

	/**检测选中的indicator是否全部可见*/
	private boolean checkPageIndicatorTotallyVisible(View child){
		Rect scrollBounds = new Rect();
		hs_page_indicator_container.getDrawingRect(scrollBounds);
		Rect childBounds = new Rect();
		child.getHitRect(childBounds);
		int child_width= child.getMeasuredWidth();
		// The drawing rect is the currently scrolled viewport in row coordinates, e.g. a viewport
		// of 114..304 fully contains an indicator at 190..228.
		return ((childBounds.right- child_width>= scrollBounds.left)&&(childBounds.left+ child_width<= scrollBounds.right));
	}
	
	/**
	 * Callbacks fire after the selection has already been updated.
	 */
	public interface PageNavigationClickListener{
		public void onPageIndicatorClick(int position);
		
		public void onToFirstPageClick();
		
		public void onToLastPageClick();
	}

}
