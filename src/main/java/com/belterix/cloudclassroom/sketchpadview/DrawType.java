package com.belterix.cloudclassroom.sketchpadview;

import com.belterix.cloudclassroomtcr.R;

/**
 * Drawing tools of the pen menu: the button icon, the SketchPadView stroke type and, for the
 * shapes, the SketchPadMetric shape.
 */
public enum DrawType {

	DEFAULT(R.drawable.bb_tools_btn_draw_selector, SketchPadView.STROKE_PEN, -1),
	BOLD(R.drawable.bb_tools_btn_draw_bold_selector, SketchPadView.STROKE_PEN, -1),
	CIRCLE(R.drawable.bb_tools_btn_circle_selector, SketchPadView.STROKE_METRIC, SketchPadMetric.CIRCLE),
	RECTANGLE(R.drawable.bb_tools_btn_rectangle_selector, SketchPadView.STROKE_METRIC, SketchPadMetric.SQUARE),
	LINE(R.drawable.bb_tools_btn_line_selector, SketchPadView.STROKE_METRIC, SketchPadMetric.LINE),
	WORD(R.drawable.bb_tools_btn_word_selector, SketchPadView.STROKE_MARK, -1);

	private int backgroundRecource;
	private int drawType;
	private int metricType;

	private DrawType(int backgroundRecource, int drawType, int metricType) {
		this.backgroundRecource = backgroundRecource;
		this.drawType = drawType;
		this.metricType = metricType;
	}

	/**
	 * 按钮图标（drawable id）
	 */
	public int getBackgroundRecource() {
		return backgroundRecource;
	}

	/**
	 * SketchPadView.STROKE_* 类型
	 */
	public int getDrawType() {
		return drawType;
	}

	/**
	 * 图形类型；不是图形的工具保留当前的 SketchPadMetric.metricType
	 */
	public int getMetricType() {
		return metricType >= 0 ? metricType : SketchPadMetric.metricType;
	}

}
