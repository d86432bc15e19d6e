package com.belterix.cloudclassroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belterix.cloudclassroomtcr.R;

/**
 * 控制LinearLayout的高度，不超过fixH
 */
public class FixHeightLinearLayout extends LinearLayout {

    public FixHeightLinearLayout(Context context) {
        this(context, null);
    }

    public FixHeightLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FixHeightLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        fixH = getContext().getResources().getDimensionPixelSize(R.dimen.SIZE_40);
    }

    private int fixH;

    public void setFixH(int fixH){
        this.fixH = fixH;
        // Re-measures so the new cap applies.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly min(fixH, offered size), e.g. 120px offered with fixH 80px
        // gives 80. Under an unspecified spec, getDefaultSize(fixH, ...) returns fixH, so the
        // height becomes fixH.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(fixH, getDefaultSize(fixH, heightMeasureSpec)),
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
