/*
 * Builds a popup holding one centred TextView per option and places it next to an anchor view. It
 * goes below the anchor with an up-arrow background, or above it with a down-arrow background when
 * the screen has too little room below. Tapping an option runs its onOptionClick and then
 * dismisses the popup. The constructor measures the content in advance so showWindow can use its
 * size before it is ever shown.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.data.Option;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

public class ListPopupWindow extends BasePopupWindow {

	private Context mContext;
	private View view;
	private LinearLayout llContainer;
	public ListPopupWindow(Context context,List<Option> options) {
		mContext = context;
		view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_list, null);
		setContentView(view);
		llContainer = (LinearLayout) view.findViewById(R.id.popupwindow_container);
		// With null or empty options the container stays empty, but the popup is still built and
		// can be shown.
		if(options!=null && options.size()>0){
			for(int i=0;i<options.size();i++){
				final Option option = options.get(i);
				TextView tv = new TextView(mContext);
				tv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				tv.setText(option.getTitle());
				tv.setTextColor(mContext.getResources().getColor(R.color.dark_blue));
				tv.setPadding(20,5,20,5);
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.TEXT_SIZE_22));
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						option.onOptionClick();
						dismiss();
					}
				});
				llContainer.addView(tv);
			}
		}
		setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
		setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		super.setFocusable(true);
		super.setBackgroundDrawable(new ColorDrawable());
		super.setOutsideTouchable(true);
		// Measuring with unspecified specs (0) fills the measured width and height that showWindow
		// needs before the window has been laid out.
		view.measure(0, 0);
	}
	
	public void showWindow(View v) {
			int[] location = new int[2];
			v.getLocationOnScreen(location);  
		    int popupWindowWidth = getContentView().getMeasuredWidth();
		    int popupWindowHeight = getContentView().getMeasuredHeight();
		    int arrow = 20;
		    int margin =20;
		    int height = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
		    // The popup goes above when the anchor's top plus its height plus the popup height
		    // would pass the display height. For example, with top 900, anchor height 60, popup
		    // height 200 and a 1080 display: 1160 > 1080, so it goes above.
		    if(location[1]+popupWindowHeight+v.getHeight()>height){
//		    	下方空间不足，显示在锚点上方
		    	view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_down_arrow));
				// The popup is centred horizontally on the anchor: an anchor at x 400 with width
				// 100 and a popup 200 wide gives x 350. Above the anchor, y is the top minus the
				// popup height plus 20 (900 - 200 + 20 = 720), so the arrow overlaps the anchor.
				showAtLocation(v, Gravity.NO_GRAVITY, location[0]+v.getWidth()/2-popupWindowWidth/2, location[1]-popupWindowHeight+arrow);
		    }else{
//		    	显示在锚点下方
		    	view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_up_arrow));
				// Below the anchor, the popup starts 20 pixels above the anchor's bottom edge, so
				// the up arrow overlaps the anchor.
				showAtLocation(v, Gravity.NO_GRAVITY, location[0]+v.getWidth()/2-popupWindowWidth/2, location[1]+v.getHeight()-margin);
		    }
	    	
	}

}
