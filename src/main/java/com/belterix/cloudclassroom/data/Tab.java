/*
 * Builds one tab view from the tab_view layout and labels it with its position number. It forwards
 * clicks to an onTabClickedListener, passing this Tab. The host also supplies the current tab
 * count for numbering and later drives the selected look through setClicked and the preview image
 * through setBlankBoardImg.
 */
package com.belterix.cloudclassroom.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belterix.cloudclassroomtcr.R;

/**
 * 展示Tab的标签
 */
public class Tab {

	private View view;
	private Button btn_tab;
	private Button btn_close;
	private ImageView ivBlankboard;
	private String m_tabId;
	private Tab.onTabClickedListener m_listener;

	public Tab(Context context, String tabId, Tab.onTabClickedListener listener) {
		// 初始化变量
		this.m_tabId = tabId;
		this.m_listener = listener;
		view = LayoutInflater.from(context).inflate(R.layout.tab_view, null);
		// The width is a fixed 100 pixels and the height comes from the SIZE_40 dimension. A
		// 1-pixel right margin separates neighbouring tabs.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, context.getResources().getDimensionPixelOffset(R.dimen.SIZE_40));
		params.rightMargin = 1;
		view.setLayoutParams(params);
		initViews();
		setListeners();
	}

	private void initViews() {
		btn_tab = (Button) view.findViewById(R.id.tab);
		btn_close = (Button) view.findViewById(R.id.close);
		ivBlankboard = (ImageView) view.findViewById(R.id.iv_blankboard);
		// The label is the listener's current count plus one, so with 2 existing tabs it reads
		// "3". m_listener must be non-null at construction, unlike in the click handlers, which
		// check it.
		btn_tab.setText("" + (m_listener.getTabsCount() + 1));
	}

	private void setListeners() {
		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (m_listener != null) {
					m_listener.onBtnCloseClicked(Tab.this);
				}
			}
		});

		// Tapping the preview image reports onBtnTabClicked, the same as tapping the tab button,
		// so both select the tab.
		ivBlankboard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_listener != null) {
					m_listener.onBtnTabClicked(Tab.this);
				}

			}
		});
		btn_tab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (m_listener != null) {
					m_listener.onBtnTabClicked(Tab.this);
				}
			}
		});
	}

	/**
	 * Only the tab button's background changes, switching between the tab_select and tab_normal
	 * drawables.
	 */
	public void setClicked(boolean isClicked) {
		if (isClicked) {
			btn_tab.setBackgroundResource(R.drawable.tab_select);
		} else {
			btn_tab.setBackgroundResource(R.drawable.tab_normal);
		}
	}

	public void setBlankBoardImg(Bitmap bitmap) {
		if (this.ivBlankboard != null)
			ivBlankboard.setImageBitmap(bitmap);
	}

	/**
	 * 获取当前tab的view
	 */
	public View getView() {
		return view;
	}

	public String getM_tabId() {
		return m_tabId;
	}

	/**
	 * tab的点击事件的接口
	 */
	public interface onTabClickedListener {
		void onBtnTabClicked(Tab view);

		void onBtnCloseClicked(Tab view);
		
		int getTabsCount();
	}
}
