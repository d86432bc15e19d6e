package com.belterix.cloudclassroom.sketchpadview;

import android.view.View;

import com.belterix.cloudclassroom.utils.ShareUtils;
import com.belterix.cloudclassroomtcr.R;

/**
 * Colour swatches of color_layout inside a popup, the sibling of SizeSelector. The chosen colour
 * is shown in selected_color and kept in ShareUtils under tag + "_color"; 0 means none chosen.
 */
public class ColorSelector {

	/**
	 * 色块 id 与同名颜色
	 */
	private static final int[][] COLORS = new int[][]{
		{R.id.black, R.color.black},
		{R.id.white, R.color.white},
		{R.id.green, R.color.green},
		{R.id.orange, R.color.orange},
		{R.id.blue, R.color.blue},
		{R.id.grown, R.color.grown},
		{R.id.light_yellow, R.color.light_yellow},
		{R.id.red, R.color.red},
		{R.id.dark_blue, R.color.dark_blue},
		{R.id.dark_green, R.color.dark_green},
		{R.id.green_light, R.color.green_light},
		{R.id.dark_blue2, R.color.dark_blue2},
	};

	private View parentView;
	private View m_selected_view;
	private View m_selected_swatch;
	private int m_selected_color = 0;

	private String tag;
	private ShareUtils su;

	public ColorSelector(View parentView, String tag){
		this.parentView = parentView;
		this.tag = tag+"_color";
		su = new ShareUtils(parentView.getContext());
		initViews();
		restoreColor();
	}

	private void initViews() {
		m_selected_view = parentView.findViewById(R.id.selected_color);
		for (int[] pair : COLORS) {
			View swatch = parentView.findViewById(pair[0]);
			final int color = parentView.getResources().getColor(pair[1]);
			swatch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectColor(v, color);
				}
			});
		}
	}

	private void selectColor(View swatch, int color) {
		if (m_selected_swatch != null) {
			m_selected_swatch.setSelected(false);
		}
		m_selected_swatch = swatch;
		if (swatch != null) {
			swatch.setSelected(true);
		}
		m_selected_color = color;
		m_selected_view.setBackgroundColor(color);
	}

	public int getM_selected_color() {
		return m_selected_color;
	}

	public void saveColor() {
		su.saveInt(tag, m_selected_color);
	}

	private void restoreColor() {
		int color = su.getInt(tag, 0);
		if (color == 0) {
			return;
		}
		// 找回对应的色块，标为选中
		View swatch = null;
		for (int[] pair : COLORS) {
			if (parentView.getResources().getColor(pair[1]) == color) {
				swatch = parentView.findViewById(pair[0]);
				break;
			}
		}
		selectColor(swatch, color);
	}

}
