/*
 * Replaces TextView's text drawing with its own Paint. onDraw splits the text into lines that fit
 * the padded width, also breaking at newlines, and draws each line left, centred or right by
 * gravity. setLines caps the line count, and splitText then ends the last allowed line with "...";
 * onMeasure uses the same cap, or the split line count when none is set, to size the height.
 */
package com.belterix.cloudclassroom.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 按 gravity 对齐绘制多行文本的 TextView
 *
 */
public class JustifyTextView extends TextView {

    private Paint paint = new Paint();
    private int lines = 0;
    /**
     * Field initialisers run after super(context, attrs), so this holds the text size from the
     * attributes.
     */
    private float textSize = super.getTextSize();

    /**
     * The text colour comes from fontColor, not from the attributes.
     */
    public JustifyTextView(Context context, int fontColor, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(textSize);
        paint.setColor(fontColor);
        paint.setAntiAlias(true);
    }
    
    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(textSize);
        // Colour for the current drawable state, or 0 if the list has none.
        int textColor = super.getTextColors().getColorForState(getDrawableState(), 0);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
    }

    /**
     * Does not call super: the limit is applied only by splitText and onMeasure, and 0 means no
     * limit.
     */
    @Override
    public void setLines(int lines) {
        this.lines = lines;
    }

    /**
     * 按宽度把内容拆成多行，超出行数时以省略号结尾
     *
     * @param content
     * @return
     */
    private ArrayList<String> splitText(String content, Paint p, float width) {
        ArrayList<String> as = new ArrayList<String>();
        // 开始位置，包括进去
        int indexStart = 0;
        // 结束位置，不包括进去
        int indexEnd = 1;
        int length = content.length();
        float textWidth = p.measureText(content);
        // Text that fits in one width and has no newline is kept whole.
        if (textWidth <= width && content.indexOf('\n') < 0) {
            as.add(content);
        } else {
            // Grows [indexStart, indexEnd) one character at a time; a line ends where it still
            // fits but one more character reaches the width.
            while (indexStart < length) {
                float start = p.measureText(content, indexStart,
                        indexEnd + 1 > length ? length : indexEnd + 1);
                float next = p.measureText(content, indexStart, indexEnd);
                if (!(start >= width && next <= width)) {
                    if (indexEnd == length) {
                        String oneline = (String) content.subSequence(indexStart,
                            indexEnd);
                        as.add(oneline);
                        break;
                    } else if (content.charAt(indexEnd) == '\n') {
                        String line = (String) content.subSequence(indexStart, indexEnd);
                        
                        // The same cap applies to a line ended by a newline.
                        if (lines != 0 && as.size() >= (lines - 1)) {
                            line = line.substring(0, Math.max(0, line.length() - 1)).concat("...");
                            as.add(line);
                            break;
                        } else {
                            as.add(line);
                            // Skips the newline; indexEnd then equals indexStart, so the next line
                            // starts empty.
                            indexStart = indexEnd + 1;
                            indexEnd++;
                            continue;
                        }
                    }
                    indexEnd++;
                    continue;
                }
                String oneline = (String) content.subSequence(indexStart, indexEnd);
                if (lines != 0 && as.size() >= lines - 1) {
                    oneline = oneline.substring(0, oneline.length() - 1).concat("...");
                    as.add(oneline);
                    break;
                } else {
                    as.add(oneline);
                    indexStart = indexEnd;
                    indexEnd++;
                }
            }
        }
        return as;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String txt = super.getText().toString();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Full text height, used as the first baseline and, plus leading, as the step between
        // lines.
        float baseline = fm.descent - fm.ascent;
        float x = this.getPaddingLeft();
        float y = baseline;
        float lineLenth = this.getWidth() - this.getPaddingLeft()
                - this.getPaddingRight();
        ArrayList<String> texts = splitText(txt, paint, lineLenth);
        for (int i = 0; i < texts.size(); i++) {
            String text = texts.get(i);
            if (text != null) {
                // Gravity must equal exactly CENTER or RIGHT|TOP; any other value, such as
                // horizontal centring with top alignment, draws left-aligned.
                if (this.getGravity() == getFormatGravity(Gravity.CENTER)) {
                    float textLength = paint.measureText(text, 0, text.length());
                    canvas.drawText(text, x + (lineLenth - textLength) / 2, y
                            , paint);
                    
                } else if (this.getGravity() == getFormatGravity(Gravity.RIGHT)) {
                    float textLength = paint.measureText(text, 0, text.length());
                    canvas.drawText(text, x + (lineLenth - textLength), y, paint);
                    
                } else {
                    canvas.drawText(text, x, y, paint);
                }
                y = y + fm.leading + baseline;
            }
        }

    }

    /**
     * 有些默认居中时未设置居中和适应上下
     *
     * @param gravity
     * @return
     */
    private int getFormatGravity(int gravity) {
        // RIGHT becomes RIGHT|TOP, while CENTER already has vertical bits and stays as it is.
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.TOP;
        }
        return gravity;
    }

    /**
     * 高度按设置的行数计算
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // With zero lines the wanted height is that of every line the text splits into.
        int height = (int) ((fm.bottom - fm.top) * (lines != 0 ? lines : splitText(getText().toString(), paint,
                MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()).size()));
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int result = 0;
        // EXACTLY takes the given size, AT_MOST the smaller of the size and the computed height,
        // and UNSPECIFIED the computed height; 3 lines of 24 px ask for 72. Width is always the
        // spec size.
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = height;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(height, size);
            }
        }
        setMeasuredDimension(width, result);
    }
}
