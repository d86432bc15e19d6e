/*
 * A draggable floating toolbar that drives a FloatSketchpadView. It keeps its own copy of the tool
 * state: draw type, size, alpha and colour. It seeds each popup from that state and pushes every
 * change to the sketchpad. The pen and eraser buttons form a selection group, and the pen icon is
 * tinted with the current colour. The tool buttons act only after setFloatSketchpadView has been
 * called; until then each handler updates only local state.
 */
package com.belterix.cloudclassroom.floatview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.popupwindows.ChooseColorPopupWindow;
import com.belterix.cloudclassroom.popupwindows.DrawTypePopupWindow;
import com.belterix.cloudclassroom.sketchpadview.DrawType;
import com.belterix.cloudclassroom.sketchpadview.EraserPopupwindow;
import com.belterix.cloudclassroom.sketchpadview.OnColorSizeChangedListener;
import com.belterix.cloudclassroom.sketchpadview.SketchPadMetric;
import com.belterix.cloudclassroom.utils.bitmap.BitmapUtils;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;

public class FloatToolbarView extends FloatView {

	private View mView;
	private FloatSketchpadView floatSketchpadView;
	private LinearLayout layoutDraw;
	private LinearLayout layoutEraser;
	private LinearLayout layoutClear;
	private LinearLayout layoutUndo;
	private LinearLayout layoutRedo;
	private LinearLayout layoutColor;
	
	private ImageView ivDraw;
	private ImageView ivColor;
	private ImageView ivSpread;
	
	/**
	 * Only the pen and eraser buttons are in this group. Clear, undo, redo and colour never change
	 * which button is selected.
	 */
	private List<LinearLayout> operateViews = new ArrayList<LinearLayout>();
	
	/**
	 * Only currColor is pushed when a sketchpad is attached. Type, size and alpha reach the pad
	 * only through the pen button and its popup. The default alpha of 255 means fully opaque.
	 */
	private DrawType currType = DrawType.DEFAULT;
	private int currSize = 5;
	private int currAlpha = 255;
	private int currColor = Color.BLACK;
	
	public FloatToolbarView(Context context) {
		super(context);
		setCanTouchMove(true);
		mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_floattoolbar, null);
		addView(mView);
		
		initView();
		setListener();
		
		// These lines run after initView, because the layout fields are null until then.
		operateViews.add(layoutDraw);
		operateViews.add(layoutEraser);
	}

	private void initView() {
		layoutDraw = (LinearLayout) mView.findViewById(R.id.layout_pen);
		layoutEraser = (LinearLayout) mView.findViewById(R.id.layout_eraser);
		layoutClear = (LinearLayout) mView.findViewById(R.id.layout_clear);
		layoutRedo = (LinearLayout) mView.findViewById(R.id.layout_redo);
		layoutUndo = (LinearLayout) mView.findViewById(R.id.layout_undo);
		layoutColor = (LinearLayout) mView.findViewById(R.id.layout_color);
		
		ivDraw = (ImageView) mView.findViewById(R.id.iv_draw);
		ivColor = (ImageView) mView.findViewById(R.id.iv_color);
		ivColor.setSelected(true);
		ivSpread = (ImageView) mView.findViewById(R.id.iv_spread);
		
		// The pen icon starts out tinted with the default black.
		setBtnDrawBackground(currType);
	}

	/**
	 * This turns the type's drawable into a bitmap, tints it with currColor and shows it, so the
	 * pen icon shows both tool and colour. Callers must update currColor before calling it.
	 */
	private void setBtnDrawBackground(DrawType drawType){
		Drawable originDrawable = getResources().getDrawable(drawType.getBackgroundRecource());
		Bitmap originBitmap = BitmapUtils.drawableToBitmap(originDrawable);
		Bitmap coloredBitmap = BitmapUtils.getColoredBitmap(originBitmap, currColor);
		ivDraw.setImageDrawable(new BitmapDrawable( getResources(), coloredBitmap));
	}
	
	private void setListener(){
		layoutDraw.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick( View v ) {
				// A new popup is built on every click, and its listener writes each change to the
				// pad and to the local state.
				DrawTypePopupWindow popupWindow = new DrawTypePopupWindow(getActivity(), new DrawTypePopupWindow.DrawTypeChangeListener() {
					@Override
					public void onSizeChange(int size) {
						if(floatSketchpadView!=null){
							floatSketchpadView.setPenSize(size);
						}
						currSize = size;
					}
					
					@Override
					public void onDrawTypeChange(DrawType type) {
						if( floatSketchpadView != null ){
							floatSketchpadView.setStrokeType(type.getDrawType());
							// metricType is a static field, so this setting applies to the whole
							// process rather than to one pad. It is skipped when no pad is
							// attached.
							SketchPadMetric.metricType= type.getMetricType();
						}
						setBtnDrawBackground(type);
						currType = type;
					}
					
					@Override
					public void onAlphaChange(int alpha) {
						if( floatSketchpadView != null ){
							floatSketchpadView.setStrokeAlpha(alpha);
						}
						currAlpha = alpha;
					}
				});
				
				// The popup opens showing the toolbar's current state, not the pad's.
				popupWindow.setStatus(currType, currSize, currAlpha, currColor);
				
				int[] location = new int[2];
				layoutDraw.getLocationInWindow(location);
				// The popup is placed left of and above the pen button by the two dimension
				// offsets, measured from the button's position in the window.
				popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]-getResources().getDimensionPixelOffset(R.dimen.SIZE_365), location[1]-getResources().getDimensionPixelOffset(R.dimen.SIZE_125));
				setSelected(layoutDraw);
				// The pad is put back to the last pen type even if the popup closes with no
				// change. This is how a return from the eraser resumes drawing.
				if(floatSketchpadView!=null){
					floatSketchpadView.hideMarkEditText();
					floatSketchpadView.setStrokeType(currType.getDrawType());
					SketchPadMetric.metricType = currType.getMetricType();
				}
			}
		});
		
		layoutEraser.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick( View v ) {
				if(floatSketchpadView!=null){
					floatSketchpadView.onEraserClick();
				}
				setSelected(layoutEraser);
			}
		});
		
		// Returning true consumes the long press, so the plain click handler (switch to eraser)
		// does not also fire.
		layoutEraser.setOnLongClickListener( new OnLongClickListener() {
			@Override
			public boolean onLongClick( View v ) {
				// Colour changes are ignored here; only the eraser size is passed on.
				EraserPopupwindow eraserPopupwindow = new EraserPopupwindow(getActivity(),new OnColorSizeChangedListener() {
					@Override
					public void colorChanged(int color) {}
					
					@Override
					public void sizeChanged(int size) {
						if(floatSketchpadView!=null) floatSketchpadView.setEraserSize(size);	
					}
				});
				int[] location = new int[2];
				layoutEraser.getLocationInWindow(location);
				// The x offset comes from a dimension resource, while the y offset is a raw 20
				// pixels.
				eraserPopupwindow.showAtLocation(layoutEraser, Gravity.NO_GRAVITY, location[0]-getResources().getDimensionPixelOffset(R.dimen.SIZE_385), location[1]-20);
				return true;
			}
		});
		
		layoutClear.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick( final View v ) {
				// Clearing is destructive, so it waits for confirmation; the pad is cleared only
				// from the positive button.
				final CommonSubmitDialog clearDialog = new CommonSubmitDialog(getContext());
				clearDialog.setTitle( R.string.notice_msg ) ;
				clearDialog.setMessage(R.string.empty_tips).setPositiveButton(R.string.sure).setOnClickListener( new OnClickListener() {
					@Override
					public void onClick( View view ) {
						if(floatSketchpadView!=null) floatSketchpadView.onClearClick();
						clearDialog.dismiss();
					}
				});
				
				clearDialog.setNegativeButton(R.string.cancel).setOnClickListener( new OnClickListener() {
					@Override
					public void onClick( View view ) {
						v.setEnabled( true );
						clearDialog.dismiss();
					}
				}) ;
				clearDialog.show();
			}
		});
		
		layoutRedo.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick( View v ) {
				if(floatSketchpadView!=null) floatSketchpadView.onRedo();
			}
		});
		
		layoutUndo.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick( View v ) {
				if(floatSketchpadView!=null) floatSketchpadView.onUndo();
			}
		});
		
		ivSpread.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick( View v ) {
				// This removes only the toolbar's own window; the sketchpad window is not touched
				// here.
				removeFromWindow();
			}
		});

		layoutColor.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick( final View v ) {
				ChooseColorPopupWindow colorPopupWindow = new ChooseColorPopupWindow(getActivity(),currColor);
				colorPopupWindow.setColorChangeListener( new ChooseColorPopupWindow.ColorChangeListener() {
					@Override
					public void onChanged( int viewRes, int color ) {
						// The order matters: the colour is stored first, because resetColor and
						// setBtnDrawBackground both read currColor.
						currColor = color;
						resetColor();
						setBtnDrawBackground(currType);
						ivColor.setImageResource( viewRes );
					}
				});
				int[] location = new int[2];
				layoutColor.getLocationInWindow(location);
				int offX = 0, offY = 0;
				// measure(0, 0) passes the UNSPECIFIED spec, giving the content its natural size
				// before it is shown.
				colorPopupWindow.getContentView().measure(offX, offY);
				offX = colorPopupWindow.getContentView().getMeasuredWidth() ;
				offY = colorPopupWindow.getContentView().getMeasuredHeight() / 2;
				// The popup is placed left of the button by its full width and centred on the
				// button's top edge. With a 300×200 popup and the button at (1000, 400), it opens
				// at (700, 300).
				int popupWindowX = location[0] - offX;
				int popupWindowY = location[1] - offY;
				colorPopupWindow.showAtLocation(layoutColor, Gravity.NO_GRAVITY, popupWindowX, popupWindowY);
			}
		});
	}
	
	/**
	 * Every group member is deselected, and then the target is selected. Selecting the pen shows
	 * the tinted pen icon; selecting the eraser puts back the untinted icon of the current type.
	 */
	private void setSelected(LinearLayout viewGroup) {
		if(operateViews!=null){
			for ( LinearLayout layout : operateViews ) {
				if(viewGroup==layout){
					if(viewGroup==layoutDraw){
						setBtnDrawBackground(currType);
					}
					else{
						ivDraw.setImageResource(currType.getBackgroundRecource());
					}
				}
				layout.dispatchSetSelected( false );
			}
		}
		viewGroup.dispatchSetSelected( true );
	}
	
	/**
	 * One colour goes to metrics, strokes, font and mark text at once, so they stay matched.
	 */
	private void resetColor(){
		if(floatSketchpadView!=null){
			floatSketchpadView.setMetricColor(currColor);
			floatSketchpadView.setStrokeColor(currColor);
			floatSketchpadView.setFontColor(currColor);
			floatSketchpadView.setMarkTextColor(currColor);
		}
	}
	
	public FloatSketchpadView getFloatSketchpadView() {
		return floatSketchpadView;
	}

	/**
	 * The current colour is pushed as soon as a pad is attached, so a new or reused pad matches
	 * the toolbar.
	 */
	public void setFloatSketchpadView(FloatSketchpadView floatSketchpadView) {
		this.floatSketchpadView = floatSketchpadView;
		resetColor();
	}

}
