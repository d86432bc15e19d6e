/*
 * A palette popup with five colour swatches: black, blue, green, yellow and red. mColor holds the
 * current colour. setSelectColor updates it and highlights one swatch through setSelect, which
 * first clears every view in colorViews. A tap on a swatch other than the current colour selects
 * it and passes the matching toolbar selector drawable and colour value to ColorChangeListener.
 * The constructor has to run initViews before setSelectColor, because highlighting uses the views
 * and the colorViews list.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 更换颜色弹窗
 */
public class ChooseColorPopupWindow extends BasePopupWindow {

    private View mView;

    private ImageView ivColorBlack, ivColorBlue, ivColorGreen, ivColorYellow, ivColorRed;
    private Context mContext;
    private int mColor; //当前颜色值
    private ColorChangeListener colorChangeListener;
    /**
     * Holds all five swatches, and is used only to clear their selected state before one is
     * highlighted.
     */
    private List<ImageView> colorViews = new ArrayList<>();

    public ChooseColorPopupWindow(Context context, int color) {
        this.mContext = context;
        this.mColor = color;

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);

        mView = View.inflate(context, R.layout.popup_choose_color, null);
        setContentView(mView);

        initViews();
        setListeners();
        // Must come after initViews; before it the swatch fields are null and setSelect would
        // fail.
        setSelectColor(color);
    }

    private void initViews() {
        ivColorBlack = (ImageView) mView.findViewById(R.id.iv_color_black);
        ivColorBlue = (ImageView) mView.findViewById(R.id.iv_color_blue);
        ivColorGreen = (ImageView) mView.findViewById(R.id.iv_color_green);
        ivColorYellow = (ImageView) mView.findViewById(R.id.iv_color_yellow);
        ivColorRed = (ImageView) mView.findViewById(R.id.iv_color_red);

        colorViews.add(ivColorBlack);
        colorViews.add(ivColorBlue);
        colorViews.add(ivColorGreen);
        colorViews.add(ivColorYellow);
        colorViews.add(ivColorRed);
    }

    private void setListeners() {
        // All five handlers follow one pattern: tapping the current colour does nothing and sends
        // no callback; any other tap highlights the swatch, then notifies the listener if one is
        // set.
        ivColorBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mColor != Color.BLACK) {
                    setSelectColor(Color.BLACK);
                    if (colorChangeListener != null) {
                        colorChangeListener.onChanged(R.drawable.bb_tools_color_black_selector, Color.BLACK);
                    }
                }
            }
        });

        ivColorBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mColor != Color.BLUE) {
                    setSelectColor(Color.BLUE);
                    if (colorChangeListener != null) {
                        colorChangeListener.onChanged(R.drawable.bb_tools_color_blue_selector, Color.BLUE);
                    }
                }
            }
        });

        ivColorGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mColor != Color.GREEN) {
                    setSelectColor(Color.GREEN);
                    if (colorChangeListener != null) {
                        colorChangeListener.onChanged(R.drawable.bb_tools_color_green_selector, Color.GREEN);
                    }
                }
            }
        });

        ivColorYellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mColor != Color.YELLOW) {
                    setSelectColor(Color.YELLOW);
                    if (colorChangeListener != null) {
                        colorChangeListener.onChanged(R.drawable.bb_tools_color_yellow_selector, Color.YELLOW);
                    }
                }
            }
        });

        ivColorRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mColor != Color.RED) {
                    setSelectColor(Color.RED);
                    if (colorChangeListener != null) {
                        colorChangeListener.onChanged(R.drawable.bb_tools_color_red_selector, Color.RED);
                    }
                }
            }
        });
    }

    /**
     * 设置各点高亮状态
     * @param color
     */
    public void setSelectColor(int color) {
        mColor = color;
        // Matches exact int values only. An unknown colour highlights black but keeps the unknown
        // value in mColor: with Color.GRAY the black swatch is lit, yet tapping it still fires the
        // callback, because mColor is not BLACK.
        switch (mColor) {
            case Color.BLACK:
                setSelect(ivColorBlack);
                break;
            case Color.BLUE:
                setSelect(ivColorBlue);
                break;
            case Color.GREEN:
                setSelect(ivColorGreen);
                break;
            case Color.RED:
                setSelect(ivColorRed);
                break;
            case Color.YELLOW:
                setSelect(ivColorYellow);
                break;
            default:
                setSelect(ivColorBlack);
                break;
        }
    }

    /**
     * Clears all swatches, then selects the given one, so exactly one is highlighted; imageView
     * must not be null.
     */
    private void setSelect(ImageView imageView) {
        if (colorViews != null) {
            for (ImageView view : colorViews) {
                view.setSelected(false);
            }
        }
        imageView.setSelected(true);
    }

    /**
     * May be null; taps then only move the highlight.
     */
    public void setColorChangeListener(ColorChangeListener colorChangeListener) {
        this.colorChangeListener = colorChangeListener;
    }

    public interface ColorChangeListener {
        /**
         * 颜色改变时调用
         * @param drawableId 工具栏颜色选择drawable资源id
         * @param color 颜色值
         */
        void onChanged(int drawableId, int color);
    }

}
