/*
 * Popup for picking a colour and a stroke size. The choices go to an OnColorSizeChangedListener
 * only when the window is dismissed. Subclasses reuse the protected constructor with their own
 * layout, tag and colour flag, and the tag is passed on to both selectors.
 */
package com.belterix.cloudclassroom.sketchpadview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belterix.cloudclassroom.popupwindows.BasePopupWindow;
import com.belterix.cloudclassroomtcr.R;

public class TextPopupWindow extends BasePopupWindow{

	private View m_view;
	private ColorSelector mColorSelector;
	private SizeSelector mSizeSelector;
	private OnColorSizeChangedListener mListener;
	private View container;
	
	public TextPopupWindow(Context context,OnColorSizeChangedListener listener) {
		this(context, listener, R.layout.text_popup_window, "text", true);
	}
	/**
	 * Shared by FontPopupWindow and EraserPopupwindow: another layout, another saved tag, and the
	 * eraser has no colours.
	 */
	protected TextPopupWindow(Context context,OnColorSizeChangedListener listener,int layoutId,String tag,boolean withColor) {
		mListener=listener;
		super.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.SIZE_350));
		super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		super.setBackgroundDrawable(new ColorDrawable());
		super.setOutsideTouchable(true);
		
		m_view = LayoutInflater.from(context).inflate(layoutId, null);
		container=m_view.findViewById(R.id.container);
		setContentView(m_view);
		
		initViews(tag, withColor);
		setListeners();
	}
	/**
	 * Measures the container with no size limit and returns the height it wants. This works before
	 * the window is shown, since the window height is WRAP_CONTENT.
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
	public void setBackgroundResource(int id){
		container.setBackgroundResource(id);;
	}
	private void initViews(String tag, boolean withColor) {
		if(withColor){
			mColorSelector=new ColorSelector(m_view, tag);
		}
		mSizeSelector=new SizeSelector(m_view,tag);
	}

	private void setListeners() {
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if(mListener!=null){
					// Without a colour selector the colour reported is 0. Selections are saved
					// only when a listener is set, and only after the listener has received them.
					mListener.colorChanged(mColorSelector!=null?mColorSelector.getM_selected_color():0);
					mListener.sizeChanged(mSizeSelector.getSize());
					if(mColorSelector!=null){
						mColorSelector.saveColor();
					}
					mSizeSelector.saveSize();
				}
				
			}
		});
	}

	

}
