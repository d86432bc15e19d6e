/*
 * Binds a seek bar and a label to one size value, restoring it from shared preferences under a
 * per-tag key when built; saveSize writes it back only when called.
 */
package com.belterix.cloudclassroom.sketchpadview;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belterix.cloudclassroom.utils.ShareUtils;
import com.belterix.cloudclassroomtcr.R;

public class SizeSelector {

	private TextView m_text_width_tv;
	private SeekBar m_seekbar;
	/**
	 * Default until restoreSize overwrites it from preferences.
	 */
	private int m_text_width = 7;
	private View parentView;

	private String tag;
	private ShareUtils su;

	public SizeSelector(View parentView, String tag){ 
		this.parentView = parentView;
		// Preference key is the tag plus _size, e.g. pen becomes pen_size.
		this.tag = tag+"_size";
		su = new ShareUtils(parentView.getContext());
		initViews();
		setListeners();
		// Must follow initViews, since it writes to the label and seek bar.
		restoreSize();
	}

	private void initViews() {
		m_text_width_tv = (TextView) parentView.findViewById(R.id.text_width);
		m_seekbar = (SeekBar) parentView.findViewById(R.id.seekbar);
	}


	private void setListeners() {
		m_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Also fires for the setProgress call in restoreSize, keeping the label in step
				// with programmatic changes.
				m_text_width = progress;
				m_text_width_tv.setText(m_text_width+"sx");
			}
		});
	}

	public int getSize() {
		return m_text_width;
	}


	public void saveSize() {
		su.saveInt(tag, m_text_width);
	}
	private void restoreSize() {
		// Only the tag font, which yields font_size, defaults to 20; any other tag defaults to 7.
		if(tag.equals("font_size")){
			m_text_width = su.getInt(tag, 20);
		}else{
			m_text_width = su.getInt(tag, 7);
		}
		m_text_width_tv.setText(m_text_width+"sx");
		m_seekbar.setProgress(m_text_width);
	}


}
