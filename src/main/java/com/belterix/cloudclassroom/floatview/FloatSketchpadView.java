/*
 * A full-screen floating drawing window that wraps a SketchPadView and a mark text field, both
 * inflated from one layout. Its public methods pass tool, size, colour, undo/redo and clear
 * commands to the pad. Each one checks for null first. Most of them then hide the mark field, so a
 * tool change never leaves it open. The window size follows the default display, both at
 * construction and on each configuration change.
 */
package com.belterix.cloudclassroom.floatview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.belterix.cloudclassroom.sketchpadview.SketchPadView;
import com.belterix.cloudclassroomtcr.R;

public class FloatSketchpadView extends FloatView {

	private SketchPadView mViewPad;
	private EditText mMarkEditText;
	private View mView;
	
	public FloatSketchpadView(Context context) {
		super(context);
		// Clearing FLAG_NOT_FOCUSABLE lets this window take input focus, which the mark EditText
		// needs in order to receive typed text.
		wmLayoutParams.flags &= ~ WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		resetSize();
		mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_floatsketchpad, null);
		addView(mView);
		// This must follow inflation, because initView looks up its children by id inside mView.
		initView();
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// The size is reset before calling super, so the window takes the new display dimensions
		// after a rotation.
		resetSize();
		super.onConfigurationChanged(newConfig);
	}

	private void resetSize(){
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);  
		// The window is sized to the default display's current width and height, so the pad covers
		// the whole screen in either orientation.
		int width = wm.getDefaultDisplay().getWidth();  
		int height = wm.getDefaultDisplay().getHeight();  
		setWidth(width);
		setHeight(height);
	}


	private void initView() {
		mViewPad = (SketchPadView) mView.findViewById(R.id.view_sketchpad);
		mMarkEditText = (EditText) mView.findViewById(R.id.et_mark);
		mViewPad.setBkColor(Color.TRANSPARENT);
		mViewPad.setStrokeColor(Color.BLACK);
		mViewPad.setParentActivity(getActivity());
		mViewPad.setM_mark(mMarkEditText);
	}

	/**
	 * The pad is switched to move mode before the bitmap is added, so the new widget can be
	 * dragged right away. The mark field is hidden even when the pad is null.
	 */
	public void addBitmapWidget(Bitmap bitmap){
		if(mViewPad!=null){
			onMoveClick();
			mViewPad.getWidgetFromBitmap(bitmap, false);
			mViewPad.invalidate();
		}
		hideMarkEditText();
	}

	public void onMoveClick() {
		if (mViewPad != null){
			// stroke type 3: move
			mViewPad.setStrokeType(3);
		}
		hideMarkEditText();
	}


	public void onPenClick() {
		if (mViewPad != null){
			// stroke type 1: pen
			mViewPad.setStrokeType(1);
		}
		hideMarkEditText();
	}

	/**
	 * The second argument 1 matches the pen stroke type, so this sets the pen width and not the
	 * eraser width.
	 */
	public void setPenSize(int size) {
		if (mViewPad != null) mViewPad.setStrokeSize(size, 1);
	}

	public void onEraserClick() {
		// stroke type 2: eraser
		if (mViewPad != null) mViewPad.setStrokeType(2);
		hideMarkEditText();
	}
	
	public void setEraserSize(int size) {
		// The second argument 2 matches the eraser stroke type, so only the eraser width changes.
		if (mViewPad != null) mViewPad.setStrokeSize(size, 2);
	}
	
	/**
	 * This passes the raw type straight through and, unlike onPenClick or onEraserClick, leaves
	 * the mark field as it is.
	 */
	public void setStrokeType(int drawType){
		if(mViewPad!=null){
			mViewPad.setStrokeType(drawType);
		}
	}
	
	public void setStrokeAlpha(int alpha){
		if(mViewPad!=null){
			mViewPad.setStrokeAlpha(alpha);
		}
	}
	
	public void setMetricColor(int color){
		if(mViewPad!=null){
			mViewPad.setM_metricColor(color);
		}
	}
	
	public void setStrokeColor(int color){
		if(mViewPad!=null){
			mViewPad.setStrokeColor(color);
		}
	}
	
	public void setFontColor(int color){
		if(mViewPad!=null){
			mViewPad.setM_fontColor(color);
		}
	}
	
	public void setMarkTextColor(int color){
		if(mMarkEditText!=null){
			mMarkEditText.setTextColor( color );
		}
	}
	
	public void onRedo() {
		if(mViewPad != null) mViewPad.redo();
		hideMarkEditText();
	}
	
	public void onUndo() {
		if(mViewPad != null) mViewPad.undo();
		hideMarkEditText();
	}
	
	/**
	 * Widgets and strokes are both cleared, and then invalidate forces a redraw. The mark text is
	 * emptied before the field is hidden.
	 */
	public void onClearClick() {
		if(mViewPad != null) {
			mViewPad.clearWidgets();
			mViewPad.clearAllStrokes();
			mViewPad.invalidate();
		}
		clearMarkEditText();
		hideMarkEditText();
	}
	
	public void clearMarkEditText(){
		if(mMarkEditText!=null){
			mMarkEditText.getText().clear();
		}
	}
	
	public void hideMarkEditText(){
		if(mMarkEditText!=null){
			// Focus is dropped before the field becomes GONE, so the hidden field does not keep
			// focus.
			mMarkEditText.clearFocus();
			mMarkEditText.setVisibility(View.GONE);
		}
	}
}
