/*
 * Popup tool palette for the sketch pad: six tool buttons and two seek bars, one for alpha and one
 * for stroke size. setStatus brings the controls in line with a drawing state supplied from
 * outside. Tapping a tool resets size and alpha to that tool's defaults and reports the type, size
 * and alpha to the listener. The seek bars report every progress change as it happens. The
 * selected tool's button is drawn tinted in the current color, and the other buttons keep their
 * plain backgrounds.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belterix.cloudclassroom.sketchpadview.DrawType;
import com.belterix.cloudclassroom.utils.bitmap.BitmapUtils;
import com.belterix.cloudclassroomtcr.R;

public class DrawTypePopupWindow extends BasePopupWindow implements View.OnClickListener{
	
	private Context context;
	private SeekBar sbAlpha;
	private TextView tvAlpha;
	private SeekBar sbSize;
	private TextView tvSize;
	
	private Button btnDrawBold;//粗笔
	private Button btnDrawDefault;//默认笔
	private Button btnCircle;//圆
	private Button btnRect;//长方形
	private Button btnLine;//线
	private Button btnWord;//字
	
	/**
	 * The bold pen uses size 10 at alpha 125, roughly half transparent; every other tool uses size
	 * 5 at full opacity, 255.
	 */
	private final int boldSize = 10;//粗笔默认大小
	private final int defaultSize = 5;//默认笔默认大小
	private final int boldAlpha = 125;//粗笔默认透明度
	private final int defaultAlpha = 255;//默认笔默认透明度
	
	/**
	 * Used only to tint the selected button; setStatus updates it, and tool taps pass the current
	 * value back through unchanged.
	 */
	private int color = Color.BLACK;
	
	public interface DrawTypeChangeListener {
		public void onDrawTypeChange(DrawType type);
		public void onAlphaChange(int progress);
		public void onSizeChange(int progress);
	};
	
	private DrawTypeChangeListener listener;
	
	private View view;
	
	/**
	 * The listener may be null; every callback site checks for it before calling.
	 */
	public DrawTypePopupWindow(Context context, DrawTypeChangeListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		super.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.SIZE_350));
		super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		super.setBackgroundDrawable(new ColorDrawable());
		super.setOutsideTouchable(true);
		
		view = LayoutInflater.from(context).inflate(R.layout.draw_type_popup_window, null);
		this.setContentView(view);
		
		initViews();
	}
	
	/**
	 * Alpha is shown as a whole percentage using integer division, so 125 becomes 125*100/255 =
	 * 48, shown as "48%". A setProgress call that changes the value also fires the seek bar
	 * listeners, which notify the listener as well.
	 */
	public void setStatus(DrawType type, int size, int alpha, int color) {
		this.color = color;
		setBtnPressed(type);
		tvAlpha.setText(alpha * 100 / 255 + "%");
		sbAlpha.setProgress(alpha);
		tvSize.setText(size + "px");
		sbSize.setProgress(size);
	}
	
	private void initViews() {
		btnDrawBold = (Button) view.findViewById(R.id.btn_draw_bold);
		btnDrawBold.setOnClickListener(this);
		
		btnDrawDefault = (Button) view.findViewById(R.id.btn_draw_default);
		btnDrawDefault.setOnClickListener(this);
		
		btnCircle = (Button) view.findViewById(R.id.btn_circle);
		btnCircle.setOnClickListener(this);
		
		btnRect = (Button) view.findViewById(R.id.btn_rect);
		btnRect.setOnClickListener(this);
		
		btnLine = (Button) view.findViewById(R.id.btn_line);
		btnLine.setOnClickListener(this);
		
		btnWord = (Button) view.findViewById(R.id.btn_word);
		btnWord.setOnClickListener(this);
		
		tvAlpha = (TextView) view.findViewById(R.id.tv_alpha);
		
		sbAlpha = (SeekBar) view.findViewById(R.id.sb_alpha);
		sbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			// fromUser is ignored, so programmatic changes from setStatus are reported in the same
			// way as user drags.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				tvAlpha.setText(progress * 100 / 255 + "%");
				if(listener != null) {
					listener.onAlphaChange(progress);
				}
			}
		});
		
		tvSize = (TextView) view.findViewById(R.id.tv_size);
		
		sbSize = (SeekBar) view.findViewById(R.id.sb_size);
		sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				tvSize.setText(progress + "px");
				if(listener != null) {
					listener.onSizeChange(progress);
				}
			}
		});
	}
	
	/**
	 * The tool's own background resource is turned into a bitmap, recolored to the target color
	 * and set as a new BitmapDrawable; View.setBackground needs API 16, hence the lint
	 * suppression.
	 */
	@SuppressLint("NewApi")
	private void changeViewColor(DrawType drawType, View view, int targetColor) {
		if (view == null)
			return;
		Drawable originDrawable = context.getResources().getDrawable(
				drawType.getBackgroundRecource());
		Bitmap originBitmap = BitmapUtils.drawableToBitmap(originDrawable);
		Bitmap colordBitmap = BitmapUtils.getColoredBitmap(originBitmap,
				targetColor);
		view.setBackground(new BitmapDrawable(context.getResources(),
				colordBitmap));
	}
	
	private void setBtnPressed(DrawType type) {
		// All six buttons are reset to their plain backgrounds first, so only the button tinted
		// below stands out; any unlisted type falls back to tinting the default pen.
		btnDrawDefault.setBackgroundResource(DrawType.DEFAULT.getBackgroundRecource());
		btnDrawBold.setBackgroundResource(DrawType.BOLD.getBackgroundRecource());
		btnCircle.setBackgroundResource(DrawType.CIRCLE.getBackgroundRecource());
		btnRect.setBackgroundResource(DrawType.RECTANGLE.getBackgroundRecource());
		btnLine.setBackgroundResource(DrawType.LINE.getBackgroundRecource());
		btnWord.setBackgroundResource(DrawType.WORD.getBackgroundRecource());
		switch (type) {
		case BOLD:
			changeViewColor(DrawType.BOLD, btnDrawBold, color);
			break;
		case CIRCLE:
			changeViewColor(DrawType.CIRCLE, btnCircle, color);
			break;
		case LINE:
			changeViewColor(DrawType.LINE, btnLine, color);
			break;
		case RECTANGLE:
			changeViewColor(DrawType.RECTANGLE, btnRect, color);
			break;
		case WORD:
			changeViewColor(DrawType.WORD, btnWord, color);
			break;
		case DEFAULT:
			changeViewColor(DrawType.DEFAULT, btnDrawDefault, color);
			break;
		default:
			changeViewColor(DrawType.DEFAULT, btnDrawDefault, color);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each tool case first updates this window through setStatus and then reports to the
		// listener in a fixed order: type, then size, then alpha.
		int id = v.getId();
		switch (id) {
		case R.id.btn_draw_default:
			setStatus(DrawType.DEFAULT, defaultSize, defaultAlpha, color);
			if(listener != null) {
				listener.onDrawTypeChange(DrawType.DEFAULT);
				listener.onSizeChange(defaultSize);
				listener.onAlphaChange(defaultAlpha);
			}
			break;
		case R.id.btn_draw_bold:
			setStatus(DrawType.BOLD, boldSize, boldAlpha, color);
			if(listener != null) {
				listener.onDrawTypeChange(DrawType.BOLD);
				listener.onSizeChange(boldSize);
				listener.onAlphaChange(boldAlpha);
			}
			break;
		case R.id.btn_circle:
			setStatus(DrawType.CIRCLE, defaultSize, defaultAlpha, color);
			if(listener != null) {
				listener.onDrawTypeChange(DrawType.CIRCLE);
				listener.onSizeChange(defaultSize);
				listener.onAlphaChange(defaultAlpha);
			}
			break;
		case R.id.btn_rect:
			setStatus(DrawType.RECTANGLE, defaultSize, defaultAlpha, color);
			if(listener != null) {
				listener.onDrawTypeChange(DrawType.RECTANGLE);
				listener.onSizeChange(defaultSize);
				listener.onAlphaChange(defaultAlpha);
			}
			break;
		case R.id.btn_line:
			setStatus(DrawType.LINE, defaultSize, defaultAlpha, color);
			if(listener != null) {
				listener.onDrawTypeChange(DrawType.LINE);
				listener.onSizeChange(defaultSize);
				listener.onAlphaChange(defaultAlpha);
			}
			break;
		case R.id.btn_word:
			setStatus(DrawType.WORD, defaultSize, defaultAlpha, color);
			if(listener != null) {
				listener.onDrawTypeChange(DrawType.WORD);
				listener.onSizeChange(defaultSize);
				listener.onAlphaChange(defaultAlpha);
			}
			break;
		default:
			break;
		}
	}
	
}
