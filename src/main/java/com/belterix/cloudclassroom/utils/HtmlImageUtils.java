package com.belterix.cloudclassroom.utils;

import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * 显示带图片的html文本
 */
public class HtmlImageUtils {

	/** 图片原尺寸显示，可点击查看 */
	public static void setHtmlText(TextView textView, String html) {
		setHtmlText(textView, html, true);
	}

	/**
	 * @param isMovement true 图片不缩小，有图片时可点击；false 图片按高度限制缩小(如列表中)
	 */
	public static void setHtmlText(TextView textView, String html, boolean isMovement) {
		MSpan tagHandler = new MSpan();
		Spanned text = Html.fromHtml(html, new HtmlImageGetter(textView, isMovement), tagHandler);
		textView.setText(text);
		if (isMovement && tagHandler.isHasImage()) {
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
}
