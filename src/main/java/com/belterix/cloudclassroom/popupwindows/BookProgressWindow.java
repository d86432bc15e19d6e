/*
 * A page-jump slider popup that maps a SeekBar range of 0..totolPage-1 onto 1-based page numbers.
 * The label updates on every move, but OnProgressListener is told only when the touch ends, and it
 * receives the zero-based progress. getMeasureHeight gives the content's natural height so a
 * caller can position the window.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belterix.cloudclassroomtcr.R;

public class BookProgressWindow extends BasePopupWindow {
	private View 		m_view;
    private SeekBar     mBar;
    private TextView    mText;
	private View 		container;
    /**
     * Optional; when it is null, releasing the slider changes only the label.
     */
    private OnProgressListener l;

	public BookProgressWindow(Context context, int totolPage, int curPage) {
		// 设置View
        super.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.SIZE_375));
        super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setBackgroundDrawable(new ColorDrawable());
        super.setOutsideTouchable(true);

		m_view = LayoutInflater.from(context).inflate(R.layout.eraser_popupwindow, null);
		container = m_view.findViewById(R.id.container);
        container.setBackgroundResource(R.drawable.bg_white_border);
        mText = (TextView) m_view.findViewById(R.id.text_width);
        mBar  = (SeekBar) m_view.findViewById(R.id.seekbar);
        // Example: totolPage 10 and curPage 3 give max 9, progress 2 and the label "3 页".
        mBar.setMax(totolPage - 1);
        mBar.setProgress(curPage - 1);
        mText.setText(curPage + " 页");

        mBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (l != null) {
                    l.onProgressChanged(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adds 1 to turn the zero-based progress back into the page number shown.
                mText.setText((progress + 1)+ " 页");
            }
        });

		setContentView(m_view);
	}

    public interface OnProgressListener {
        void onProgressChanged (int progress);
    }
	/**
	 * Measures the container with no size limit in either direction, so the height is available
	 * whether or not the window is showing.
	 */
	public int getMeasureHeight() {
		int widthMeasureSpec= View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		container.measure(widthMeasureSpec, heightMeasureSpec);
		return container.getMeasuredHeight();
	}
	/**
	 * Replaces the bg_white_border background set in the constructor.
	 */
	public void setBackgroundResource(int id){
		container.setBackgroundResource(id);
	}

    public void setOnProgressListener(OnProgressListener l) {
        this.l = l;
    }

}
