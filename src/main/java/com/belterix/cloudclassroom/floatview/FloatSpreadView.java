/*
 * A draggable floating button that expands into the sketchpad and its toolbar. A click adds the
 * sketchpad window and then the toolbar window at the button's position, and removes the button.
 * When the toolbar reports its removal, the button adds itself back at the coordinates the toolbar
 * reports and removes the sketchpad.
 */
package com.belterix.cloudclassroom.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belterix.cloudclassroomtcr.R;

public class FloatSpreadView extends FloatView{
	private ImageView ivFloatSpread;
	private FloatSketchpadView floatSketchpadView;
	private FloatToolbarView floatToolbarView;
	private View mView;
	
	public FloatSpreadView(Context context) {
		super(context);
		setCanTouchMove(true);
		mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_floatspread, null);
		addView(mView);
		initView();
		setListener();
	}

	private void initView(){
		ivFloatSpread = (ImageView) mView.findViewById(R.id.iv_float_spread);
	}
	
	private void setListener(){
		ivFloatSpread.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both windows are created once and reused, so the same sketchpad instance comes
				// back on every expand.
				if(floatSketchpadView==null) {
					floatSketchpadView = new FloatSketchpadView(getContext());
				}
				// The activity is copied from this button on every expand, not only when the
				// window is created.
				floatSketchpadView.setActivity(getActivity());
				floatSketchpadView.addToWindow();
				
				if(floatToolbarView==null){
					floatToolbarView = new FloatToolbarView(getContext());
				}
				floatToolbarView.setFloatSketchpadView(floatSketchpadView);
				floatToolbarView.setActivity(getActivity());
				floatToolbarView.addToWindow();
				// The toolbar opens where the button was.
				floatToolbarView.updatePosition(getPosition().x, getPosition().y);
				// A new listener is set on each expand and replaces the one before it.
				floatToolbarView.setRemovedListener(new FloatView.RemovedListener() {
					
					@Override
					public void onRemovedToWindow(int x, int y) {
						addToWindow();
						updatePosition(x,y);
						floatSketchpadView.removeFromWindow();
					}
				});
				// The button removes itself only after both other windows have been added.
				removeFromWindow();
			}
		});
	}
	
}
