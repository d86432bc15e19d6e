package com.belterix.cloudclassroom.sketchpadview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belterix.cloudclassroom.popupwindows.BasePopupWindow;
import com.belterix.cloudclassroomtcr.R;

/**
 * Popup for text colour and size. The choices reach the listener only when the popup is dismissed.
 */
public class TextPopupWindow extends BasePopupWindow{

	private View m_view;
	private ColorSelector mColorSelector;
	private SizeSelector mSizeSelector;
	private OnColorSizeChangedListener mListener;
	private View container;
	
	public TextPopupWindow(Context context,OnColorSizeChangedListener listener) {
		mListener=listener;
		super.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.SIZE_350));
		super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		super.setBackgroundDrawable(new ColorDrawable());
		super.setOutsideTouchable(true);
		
		m_view = LayoutInflater.from(context).inflate(R.layout.text_popup_window, null);
		container=m_view.findViewById(R.id.container);
		setContentView(m_view);
		
		initViews();
		setListeners();
	}
	/**
	 * Measures the container with unspecified specs to get its natural height, because the window
	 * height is WRAP_CONTENT and unknown before showing.
	 */
	public int getMeasureHeight(){
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		container.measure(w, h);
		int height = container.getMeasuredHeight();
		return height;
	}
	/**
	 * Applies to the inner container, not to the popup window's own background.
	 */
	public void setBackgroundResource(int id){
		container.setBackgroundResource(id);;
	}
	private void initViews() {
		mColorSelector=new ColorSelector(m_view, "text");
		mSizeSelector=new SizeSelector(m_view,"text");
	}

	private void setListeners() {
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// With a null listener, the selections are neither reported nor saved.
				if(mListener!=null){
					mListener.colorChanged(mColorSelector.getM_selected_color());
					mListener.sizeChanged(mSizeSelector.getSize());
					mColorSelector.saveColor();
					mSizeSelector.saveSize();
				}
				
			}
		});
	}

	

}
