/*
 * Draws a bar chart from a key-to-count map and reports taps on bars to a listener. onDraw orders
 * the keys and scales each bar against the largest count. It picks each bar's colour from type and
 * the answers string, writes a count and percent label above each bar and an option label below,
 * and rebuilds rectMap, the hit areas that the gesture detector's tap handler searches. Horizontal
 * spacing comes from initBarginWidth, which spreads the bars over layoutWidth and is rerun by
 * setHistoWidth, and onMeasure reports the width those bars need. setTotal, setExactAns and
 * setType only store values, so they show on the next draw, such as one triggered by setData or
 * reDraw.
 */
package com.belterix.cloudclassroom.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.belterix.cloudclassroom.utils.LogManager;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Covers the deprecated calls used here, such as Resources.getColor(int) and the GestureDetector
 * constructor without a Context.
 */
@SuppressWarnings("deprecation")
public class Histogram extends View {
    
    /**
     * Shade modes read by _setColors and getHistogramColor: MODE_BOUNCE cycles through mColors,
     * while MODE_FLAT uses only its first entry.
     */
    private int MODE_BOUNCE = 1;
    private int MODE_FLAT = 2;
    private boolean isTitleVisible = true;
    private boolean isBottomTitleVisible = true;
    /**
     * One colour per bar, filled by _setColors and edited by setSingleColor.
     */
    private List<Integer> mCacheColors = new ArrayList<Integer>();
    private int[] mColors = new int[] { -15425288, -5938743, -1520851, -1413339 };
    private int mShadeMode = MODE_BOUNCE;
    /**
     * Gap in pixels before each bar and after the last one; the constructor replaces it through
     * initBarginWidth.
     */
    private int mBargin = 20;
    private int mHistoWidth = 30;
    /**
     * Recomputed on every draw as the view height minus 40; bars stand on it and bottom labels sit
     * baseLineOffset below it.
     */
    private int baseLine = 40;
    /**
     * Scale times 100, set in onDraw so that the largest count fills the view height minus 80; a
     * bar's height is mMaxHeight * count / 100.
     */
    private int mMaxHeight = 400;
    private Map<String, Float> map = null;

    /**
     * Receives the tapped bar's index in rectMap iteration order, its hit rectangle, its count and
     * its key.
     */
    public interface OnHistoTouched {

        public abstract void onHistoTouched(int index, Rect position, Float currectMap, String key);
    }
    
    private GestureDetector gd = null;
    private OnHistoTouched mTouchListener = null;
    /**
     * Hit rectangles by key, cleared and refilled on each draw, so a tap before the first draw
     * finds nothing.
     */
    private Map<String, Rect> rectMap = new HashMap<String, Rect>();
    /**
     * Chooses the colour and label rules in onDraw: below 3, exactly 5, or any other value, which
     * colours by bar position.
     */
    private int type = 0;
    /**
     * Read by isExactAns as a substring source; starts empty, so nothing matches until
     * setExactAns.
     */
    private String answers = "";
    /**
     * Option label arrays indexed by a numeric key: optionArr serves types below 3, and optionArr2
     * serves the rest.
     */
    private String optionArr2[];
    private String optionArr[];
    private int textSize;
    /**
     * Lifts each bar's bottom edge above baseLine; zero keeps bars on the baseline.
     */
    private int cutSize;
    /**
     * Distance from baseLine down to the bottom labels, and the extra depth added to each hit
     * area.
     */
    int baseLineOffset;
    private int rightColor;
    private int wrongColor;
    private int noAnswerColor;
    private int backgroundColor;
    /**
     * Width the bars are spread over and the background fills; setHistoWidth may widen it.
     */
    private int layoutWidth;
    /**
     * Denominator for the percent labels; while it is zero, every label shows 0.0.
     */
    private float total;
    
    /**
     * map must be non-null here, because initBarginWidth reads its size; the spacing is fixed from
     * that size, and setData does not recompute it.
     */
    public Histogram(Context context, Map<String, Float> map, OnHistoTouched touchListener
            , boolean isSingleQuiz) {
        super(context);
        this.map = map;
        this.mTouchListener = touchListener;
        optionArr2 = context.getResources().getStringArray(R.array.quiz_taoti_cn);
        optionArr = context.getResources().getStringArray(R.array.quiz_taoti_en);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.TEXT_SIZE_18);
        cutSize = 0; 
        baseLineOffset = context.getResources().getDimensionPixelSize(R.dimen.SIZE_18);
        rightColor = context.getResources().getColor(R.color.right_color);
        wrongColor = context.getResources().getColor(R.color.wrong_color);
        noAnswerColor = context.getResources().getColor(R.color.noanswer_color);
        backgroundColor = context.getResources().getColor(R.color.statistics_background_color);
        // Width available to the bars: a fixed dimension less two side margins.
        layoutWidth = getResources().getDimensionPixelSize(R.dimen.SIZE_880)
                - getResources().getDimensionPixelSize(R.dimen.SIZE_10) * 2;
        initBarginWidth();
        initTouch();
    }

    @SuppressLint("DrawAllocation")
    @SuppressWarnings("UseValueOf")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int viewHeight = getHeight();
        baseLine = viewHeight - 40;
        float maxValue = 0;
        for (String key : map.keySet()) {
            float values = map.get(key);
            if (values > maxValue) {
                maxValue = values;
            }
        }
        // With height 480 and a largest count of 20, mMaxHeight is 100*400/20 = 2000, so a count
        // of 10 draws 2000*10/100 = 200 px tall.
        mMaxHeight = (int) (100 * (viewHeight - 40 * 2) / maxValue);
        Paint p = new Paint();
        int mLeft = mBargin, mRight = mLeft + mHistoWidth;
        int mBottom = baseLine;
        p.setColor(backgroundColor);
        canvas.drawRect(new Rect(0, 0, layoutWidth, baseLine), p);
        // keyList is filled with non-numeric keys first, in map order, and numeric keys from the
        // end backwards.
        List<String> keyList = new ArrayList<String>();
        for (String key : map.keySet()) {
            keyList.add("");
        }
        int i = 0;
        int j = map.keySet().size() - 1;
        for (String key : map.keySet()) {
            if (StringUtil.isNumeric(key)) {
                keyList.set(j, key);
                j --;
            } else {
                keyList.set(i, key);
                i ++;
            }
        }
        // Sorts only when the first key is numeric, which holds only if every key is; the bubble
        // sort by integer value draws {"2","0","1"} as 0, 1, 2.
        if (keyList.size() != 0 && StringUtil.isNumeric(keyList.get(0))) {
            for (int k = 0; k < keyList.size() - 1; k ++) {
                for (j = 0; j < keyList.size() - 1; j ++) {
                    if ((new Integer(keyList.get(j))) > (new Integer(keyList.get(j + 1)))) {
                        String tempKey = keyList.get(j);
                        keyList.set(j, keyList.get(j + 1));
                        keyList.set(j + 1, tempKey);
                    }
                }
            }
        }
        // Cleared so the hit areas match only this draw's keys.
        rectMap.clear();
        int z = 0;
        for (String key : keyList) {
            if (type < 3) {
                // For types below 3, a key found in answers is right whatever else it is; then
                // "11" and one fixed text key mean no answer, the other fixed text key means
                // right, and the rest are wrong.
                if (isExactAns(key)) {
                    p.setColor(rightColor);
                } else if ("11".equals(key)) {
                    p.setColor(noAnswerColor);
                } else if ("已答".equals(key)) {
                    p.setColor(rightColor);
                } else if ("未答".equals(key)) {
                    p.setColor(noAnswerColor);
                } else {
                    p.setColor(wrongColor);
                }
            } else if (type == 5) {
                // Type 5 treats key "2" as no answer once the answers test fails.
                if (isExactAns(key)) {
                    p.setColor(rightColor);
                } else if ("2".equals(key)) {
                    p.setColor(noAnswerColor);
                } else {
                    p.setColor(wrongColor);
                }
            } else {
                // Other types colour by position after sorting: the first bar is wrong, the second
                // right, and any later bar no-answer.
                if (z == 1) {
                    p.setColor(rightColor);
                } else if (z == 0) {
                    p.setColor(wrongColor);
                } else {
                    p.setColor(noAnswerColor);
                }
                z ++;
            }
            // dy is this bar's height; the bar spans from mBottom - dy down to mBottom - cutSize.
            int dy = (int) (mMaxHeight * map.get(key) / 100);
            Rect rt = new Rect(mLeft, mBottom - dy, mRight, mBottom - cutSize);
            canvas.drawRect(rt, p);
            // The hit area is stored once per key and stretched down over the label. Each draw
            // rebuilds it.
            if (!rectMap.containsKey(key)) {
                Rect newRt = new Rect(rt.left, rt.top, rt.right,
                        rt.bottom + baseLineOffset + textSize);
                rectMap.put(key, newRt);
            }
            // Text settings are set after the bar is drawn, so they affect only the labels.
            p.setTextSize(textSize);
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.CENTER);
            if (isTitleVisible) {
                // The label is the whole count with a unit suffix; a one-decimal percent is added
                // unless the key is "11", type is 2, or type is above 2 and the key is "2". For
                // example, 3 of a total of 8 adds 37.5.
                float num = map.get(key);
                DecimalFormat df = new DecimalFormat("#0.0");  
                String percent = "0.0";
                if (total != 0) {
                    percent = df.format((num / total) * 100);
                }
                String text = "" + ((int) num) + "人";
                if ("11".equals(key)) {
                    // no nothing
                } else if (type != 2 && (type <= 2 || !"2".equals(key))) {
                    text += "/" + percent + "%";
                } 
                // Centred over the bar, 10 px above its top.
                canvas.drawText(text, mHistoWidth / 2 + mLeft, mBottom - dy - 10, p);
            }
            if (isBottomTitleVisible) {
                // Black stays on the paint until the next iteration sets a bar colour.
                p.setColor(Color.BLACK);
                // Numeric keys show as option labels and must index within the chosen array;
                // rectMap already holds the original key, so taps still report it.
                if (StringUtil.isNumeric(key)) {
                    if (type < 3) {
                        key = optionArr[new Integer(key)];
                    } else {
                        key = optionArr2[new Integer(key)];
                    }
                }
                canvas.drawText(key, mHistoWidth / 2 + mLeft,
                        baseLine + baseLineOffset, p);
            }
            // The next bar starts one gap to the right of this one.
            mLeft = mRight + mBargin;
            mRight = mLeft + mHistoWidth;
        }
    }

    /**
     * Substring test: answers "013" matches keys "0", "1", "3" and also "01"; null answers match
     * nothing.
     */
    private boolean isExactAns(String key) {
        boolean ret = false;
        if (answers != null) {
            ret = answers.contains(key);
        }
        return ret;
    }
    
    /**
     * Adds one colour per map entry; colorR stays -1 if mShadeMode is neither mode.
     */
    private void _setColors() {
        mCacheColors.clear();
        int count = 0;
        int colorR = -1;
        while (count < map.size()) {
            if (MODE_BOUNCE == mShadeMode) {
                colorR = mColors[count % mColors.length];
            } else if (MODE_FLAT == mShadeMode) {
                colorR = mColors[0];
            }
            mCacheColors.add(colorR);
            count++;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width fits every bar, a gap before each, and one after the last: 4 bars of 30 with gap
        // 20 give 4*50+20 = 220. Height comes straight from the spec.
        setMeasuredDimension(
                getCount() * (mHistoWidth + mBargin) + mBargin,
                MeasureSpec.getSize(heightMeasureSpec));
    }

    public int getCount() {
        return map.size();
    }
    
    

    /**
     * Rebuilds the cache when item is past its end; item must still be below getCount() for set to
     * succeed.
     */
    public void setSingleColor(int item, int colorRes) {
        if (item >= mCacheColors.size()) {
            _setColors();
        }
        mCacheColors.set(item, colorRes);
        this.invalidate();
    }

    public void setData(Map<String, Float> data) {
        this.map = data;
        this.invalidate();
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public void setExactAns(String ans) {
        this.answers = ans;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Map<String, Float> getMap() {
        return map;
    }

    /**
     * Removes one vote from optionStr and from total, then redraws; a count of 3 out of 10 becomes
     * 2 out of 9. A key that is not in the map changes nothing.
     */
    public void reDraw(String optionStr) {
        if (map.get(optionStr) != null) {
            total --;;
            map.put(optionStr, map.get(optionStr) - 1f);
            this.invalidate();
        }
    }

    public void setShadeMode(int ShadeMode) {
        this.mShadeMode = ShadeMode;
    }

    /**
     * Clears the cache so the next _setColors build uses the new palette.
     */
    public void setHistogramColors(int[] myColor) {
        this.mColors = myColor;
        this.mCacheColors.clear();
        this.invalidate();
    }

    public void setHistogramColors(int[] myColor, int Shade) {
        this.setShadeMode(Shade);
        this.setHistogramColors(myColor);
    }

    /**
     * Returns 0 when mShadeMode matches neither mode; in bounce mode with 4 colours, item 5 gets
     * mColors[1].
     */
    public int getHistogramColor(int optionItem) {
        int mColor = 0;
        if (this.mShadeMode == MODE_FLAT) {
            mColor = this.mColors[0];
        } else if (this.mShadeMode == MODE_BOUNCE) {
            mColor = this.mColors[optionItem % this.mColors.length];
        }
        return mColor;
    }

    public void setTitleVisible(boolean isVisible) {
        this.isTitleVisible = isVisible;
    }

    public void setBottomTitleVisible(boolean isVisible) {
        this.isBottomTitleVisible = isVisible;
    }

    private void setBargin(int barginWidth) {
        mBargin = barginWidth;
        this.invalidate();
    }

    /**
     * Widens layoutWidth, never narrows it, to fit every bar with the minimum gap, then spreads
     * the bars again; 10 bars of 40 with a 30 px minimum need 10*70+30 = 730.
     */
    public void setHistoWidth(int width) {
        mHistoWidth = width;
        int minBarginWidth = (int) getResources().getDimension(R.dimen.SIZE_30);
        int w = getCount() * (mHistoWidth + minBarginWidth) + minBarginWidth;
        layoutWidth = Math.max(layoutWidth, w);
        initBarginWidth();
        this.invalidate();
    }
    
    private void initBarginWidth() {
        // Splits the leftover width into count+1 equal gaps, floored at the minimum: a width of
        // 860 with 4 bars of 30 gives (860-120)/5 = 148.
        mBargin = (layoutWidth - getCount() * mHistoWidth) / (getCount() + 1);
        float minBarginWidth = getResources().getDimension(R.dimen.SIZE_30);
        if (mBargin < minBarginWidth) {
            mBargin = (int) minBarginWidth;
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Returns the detector's result; its onDown returns true, so the view keeps receiving the
        // rest of each gesture.
        return gd.onTouchEvent(event);
    }

    /**
     * 设置点击事件
     *
     * @param listener
     */
    public void setOnHistoClickListener(OnHistoTouched listener) {
        this.mTouchListener = listener;

    }

    public void initTouch() {
        gd = new GestureDetector(new GestureDetector.OnGestureListener() {

            public boolean onSingleTapUp(MotionEvent e) {
                // i counts entries in rectMap's iteration order, which for a HashMap need not
                // follow the left-to-right bar order.
                int i = 0;
                for (Map.Entry<String, Rect> entry : rectMap
                        .entrySet()) {
                    if (entry.getValue().contains((int) e.getX(),
                            (int) e.getY())) {
                        LogManager.d("touch", "Histogram index:" + i + " x:"
                                        + e.getX() + " y:" + e.getY());
                        // Without a listener, the loop goes on to later entries and reports
                        // nothing.
                        if (mTouchListener != null) {
                            mTouchListener.onHistoTouched(
                                    i, entry.getValue(),
                                    map.get(entry.getKey()), entry.getKey());
                            return true;
                        }
                    }
                    i++;
                }
                // The tap is consumed whether or not it hit a bar.
                return true;
            }

            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                    float distanceX, float distanceY) {
                return false;
            }

            public void onLongPress(MotionEvent e) {

            }

            public boolean onFling(MotionEvent e1, MotionEvent e2,
                    float velocityX, float velocityY) {
                return false;
            }

            public void onShowPress(MotionEvent e) {

            }

            public boolean onDown(MotionEvent e) {
                return true;
            }

        });

    }
}
