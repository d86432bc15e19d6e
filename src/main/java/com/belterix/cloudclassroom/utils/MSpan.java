/*
 * Handles tags for Html.fromHtml. For an img tag on non-empty text, it attaches a click handler
 * over the last image span, so that tapping the picture opens a popup for its source. It also
 * records whether any image was seen.
 */
package com.belterix.cloudclassroom.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.belterix.cloudclassroom.popupwindows.PicPopupWindow;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

public class MSpan implements Html.TagHandler {
	private boolean hasImage;
	@Deprecated
	private View anchorView;
	
	public boolean isHasImage() {
		return hasImage;
	}
	public void setHasImage(boolean hasImage) {
		this.hasImage = hasImage;
	}


	public MSpan() {
	}

	@Deprecated
	public MSpan(Context c, View anchorView) {
		this.mContext = c;
		this.anchorView = anchorView;
	}

	@Deprecated
	private Context mContext;

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {

		// Skips every tag but img, and also skips when the text is still empty, since there is
		// then no image span to look up.
		if(!(output.length()>0 && "img".equals(tag))){
			return;
		}
		hasImage  = true;
		// Uses the last image span in the returned array and covers the one character at its start
		// with the click handler.
		ImageSpan[] spans = output.getSpans(0, output.length(), ImageSpan.class);
		int spansIndex = spans.length-1;
		int mIndex = output.getSpanStart(spans[spansIndex]);
		String sourse = spans[spansIndex].getSource();
		output.setSpan(new SpanClickable(sourse), mIndex, mIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

	}

	/**
	 * Keeps the image source string and, on tap, shows the picture popup for it unless it is
	 * already showing.
	 */
	class SpanClickable extends ClickableSpan {

		private String mSource;

		public SpanClickable(String source) {
			mSource = source;
		}

		@Override
		public void onClick(View widget) {
			LogManager.e("zs", "onClick()..." + mSource);
			//点击图片后弹出一个popupwindow 显示完整的图片信息
			PicPopupWindow pop = PicPopupWindow.getInstance(widget.getContext(),widget,mSource);
			if(!pop.isShowing()){
				pop.show();
			}
		}

	}
}
