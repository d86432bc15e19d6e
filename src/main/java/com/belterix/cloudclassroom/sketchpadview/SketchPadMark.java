/*
 * Lets the user place a text annotation on the sketch pad. A touch positions and shows an EditText
 * with the soft keyboard, and drawText later paints its contents onto a canvas as wrapped lines.
 * touchDown clamps the box width to the space right of the touch, splitCharacter breaks the text
 * to that width, and draw repaints the same lines at the saved spot. The static lastIsEmpty flag,
 * set by drawText, decides whether the next touch opens a new box or only hides the keyboard.
 */
package com.belterix.cloudclassroom.sketchpadview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.text.TextPaint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belterix.cloudclassroom.utils.Contants;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;

public class SketchPadMark implements ISketchPadTool {
	
	/**
	 * Static and overwritten by every constructor from the SIZE_200 dimension, so all instances
	 * share the last value.
	 */
	public static int DEFAULT_WIDTH = 200;  //默认输入框的初始宽度
	
	private OnPushCurToolListener m_listener;   //文字标注时，保存上个工具，用于下次恢复
	
	/**
	 * Shared by all instances; touchDown opens a box only while this is true.
	 */
	public static boolean lastIsEmpty = true;  //判断标记是否为空
	
	/**
	 * Wrap width in pixels, reset on each opening touch and changeable through setLINE_WIDTH.
	 */
	private static int LINE_WIDTH = DEFAULT_WIDTH;   //输入框的宽，如果超过了屏幕的宽，文字换行
	
	private int viewWidth; //白板可用宽度

	/**
	 * Vertical step between drawn lines: text size plus 10, or plus 50 on wide screens.
	 */
	private int LINE_MARGIN;  //文字的间隔
	private float m_top = 0;  //文字输入框的Y轴位置
	private float m_left = 0; //文字输入框的X轴位置
	/**
	 * Position of the last committed text, kept apart from m_left/m_top so draw still repaints it
	 * after a new box is placed.
	 */
	private float m_pos_x;
	private float m_pos_y;

	private boolean m_hasDrawn = false;
	private Path m_penPath = new Path();
	private TextPaint m_penPaint = new TextPaint();
	public EditText markEdt;
	private String m_content = "";
	/**
	 * Lines of the last committed text, rebuilt by drawText and read by draw.
	 */
	private List<String> markList = new ArrayList<String>();
	View par;

	public SketchPadMark(int strokeWidth, int strokeColor, int viewWidth, EditText mark_edit, OnPushCurToolListener listener, Context mContext) {
		m_listener = listener;
		this.viewWidth = viewWidth;
		DEFAULT_WIDTH = mContext.getResources().getDimensionPixelOffset(R.dimen.SIZE_200);
		m_penPaint.setAntiAlias(true);
		m_penPaint.setDither(true);
		m_penPaint.setColor(strokeColor);
		// Example: strokeWidth 20 gives text size 40 and line step 90 on screens at least 1920
		// wide, but size 20 and step 30 otherwise.
		if(Contants.screenWidth>=1920){
			strokeWidth=2*strokeWidth;
			LINE_MARGIN=strokeWidth+50;//换行的间隔要适当增加
		}else{
			LINE_MARGIN=strokeWidth+10;
		}
		m_penPaint.setTextSize(strokeWidth);
		this.markEdt = mark_edit;
		m_top = markEdt.getY();
		m_left = markEdt.getX();
		markEdt.setTextColor(strokeColor);
		markEdt.setHint(R.string.blankboard_type_hint);
	}

	public void setText(int pen_color) {
		m_penPaint.setColor(pen_color);
	}

	public boolean hasDraw() {
		return m_hasDrawn;
	}

	public void cleanAll() {
		m_penPath.reset();
	}

	public void touchDown(float x, float y) {
		markEdt.clearFocus();
		if (lastIsEmpty) {
			m_top = y;
			m_left = x;
			LINE_WIDTH = DEFAULT_WIDTH;
			// Example: viewWidth 1000, touch at x 900 and default 200 give LINE_WIDTH 100.
			LINE_WIDTH = Math.min((int) (viewWidth - x), LINE_WIDTH);  //在表格周围，输入文字框宽度超出屏幕边界，动态调整宽度
			markEdt.getText().clear();	 
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.max(LINE_WIDTH + 5,50),RelativeLayout.LayoutParams.WRAP_CONTENT);
			int bottomHeight;
			if (Build.VERSION.SDK_INT > 15) {
				bottomHeight = Contants.screenHeight - 62;// 屏幕的实际高度，减去底部高度62 
			} else {
				bottomHeight = Contants.screenHeight - 42;// 屏幕的实际高度，减去工具条高度42 
			}
			/*当宽度小于45，文字很难看清，只有一个的光标
			 */
			int x2 = (LINE_WIDTH<45?viewWidth-45:(int)m_left);
			int y2 = (m_top>bottomHeight?bottomHeight:(int)m_top);
			// A box narrower than 45 is moved to 45 pixels from the right edge, and its top is
			// capped above the bottom bar; m_left and m_top keep the touch point, so the drawn
			// text still starts there.
			params.setMargins(x2, y2, 0, 0);
			markEdt.setLayoutParams(params);
			markEdt.setVisibility(View.VISIBLE);
			markEdt.requestFocus();
			// 弹出输入法
			showKeyBoard();
		} else {
			// The previous text was committed non-empty, so this touch only dismisses the keyboard
			// and re-arms the next touch.
			hideSoftKeyboard();
			lastIsEmpty=true;
		}
	}

	public void touchMove(float x, float y) {
	}

	public void touchUp(float x, float y) {
	}

	/*
	 * 绘制文字的方法
	 * 
	 * @param canvas 画布
	 */
	public void drawText(Canvas canvas) {
		// Empty input returns before the listener or lastIsEmpty are touched, so the open box
		// stays as it is.
		if (canvas == null || markEdt.getText().toString().equals("")) {
			return;
		}
		m_listener.pushCurTool();
		m_content = markEdt.getText().toString();
		if(StringUtil.isEmpty(m_content)) {
			lastIsEmpty=true;
		} else {
			lastIsEmpty=false;
		}
		markList.clear();
		splitCharacter();
		int line = 0;   //绘制文字行间距
		Paint.FontMetricsInt fontMetricsInt = m_penPaint.getFontMetricsInt();  
		// FontMetricsInt.top is negative, so subtracting it moves the first baseline down and
		// makes m_top the top edge of the text.
		int offY = fontMetricsInt.top;  
		for (String text : markList) {
			canvas.drawText(text, m_left, m_top + line - offY, m_penPaint);
			line += LINE_MARGIN;
		}
		markEdt.setVisibility(View.GONE);   //隐藏输入框
		markEdt.clearFocus();
		markEdt.getText().clear();
		m_pos_x = m_left;
		m_pos_y = m_top;
	}

	public void draw(Canvas canvas) {
		int line = 0;
		Paint.FontMetricsInt fontMetricsInt = m_penPaint.getFontMetricsInt();  
		int offY = fontMetricsInt.top;  
		for (String text : markList) {
			canvas.drawText(text, m_pos_x, m_pos_y + line - offY, m_penPaint);
			line += LINE_MARGIN;
		}
	}

	/*
	 * 文字超出换行位置处理方法
	 */
	private void splitCharacter() {
		// Grows a prefix one character at a time until its width at the EditText's text size
		// reaches LINE_WIDTH minus 30 or it holds a newline, emits it as a line and restarts on
		// the rest. With LINE_WIDTH 200 the limit is 170, and the character that crossed it ends
		// the line.
		int i = 1;
		while (i < m_content.length()) {
			String text = m_content.substring(0, i);
			if(getCharacterWidth(text, markEdt.getTextSize()) >= (LINE_WIDTH-30)||text.contains("\n")) {
				if(!isTextExist(text)) {	
					markList.add(text);
				}
				m_content = m_content.substring(i);
				i = 1;
			} else {
				i++;
			}
		}
		// The tail that never reached the limit becomes the last line.
		if(!m_content.equals("") && !isTextExist(m_content)) {
			markList.add(m_content);
		}
	}
	
	/*
	 * 文字是否已存在于List中
	 */
	private boolean isTextExist(String text) {
		// Duplicate lines are skipped only on SDK 15 and below; otherwise every line is kept.
		if(Build.VERSION.SDK_INT <= 15) {
			for(String temp : markList) {
				if(temp.equals(text)) {
					return true;
				}
			}
		}
		return false;
	}
	
	private float getCharacterWidth(String text, float textSize) {   
		   float width=0;   
		   if(text!=null&&!"".equals(text)){  
		    // Measures with a fresh Paint set only to the given size; null or empty text measures
		    // 0.
		    Paint paint=new Paint();
		    paint.setTextSize(textSize);
		    width = paint.measureText(text);  
		   }  
		   return width;   
	}

	private void showKeyBoard() {
		InputMethodManager inputMethodManager = (InputMethodManager) markEdt
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(markEdt, 0);
	}
	
	/**
	 * 点击其他位置，隐藏键盘
	 */
	private void hideSoftKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) markEdt.getContext().
				getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(markEdt.getWindowToken(), 0);
	}
	
	/**
	 * Stays in effect until the next opening touch resets it.
	 */
	public static void setLINE_WIDTH(int lINE_WIDTH) {
		LINE_WIDTH = lINE_WIDTH;
	}

	public interface OnPushCurToolListener {
		public void pushCurTool();
	}
}
