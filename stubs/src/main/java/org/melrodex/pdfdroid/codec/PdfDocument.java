/* Stand-in for the viewer's PDF document (natively rendered in the original): page count and page sizes read
 * by PdfContext; each page is drawn plainly, a white sheet with its page number. */
package org.melrodex.pdfdroid.codec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

public class PdfDocument {

	// 每页 {宽, 高}，单位 pt
	private final List<float[]> pageSizes;

	PdfDocument(List<float[]> pageSizes) {
		this.pageSizes = pageSizes;
	}

	public int getPageCount() {
		return pageSizes.size();
	}

	public float getPageWidth(int pageIndex) {
		return pageSizes.get(pageIndex)[0];
	}

	public float getPageHeight(int pageIndex) {
		return pageSizes.get(pageIndex)[1];
	}

	public Bitmap renderPage(int pageIndex, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.LTGRAY);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(0, 0, width - 1, height - 1, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(Math.max(8, Math.min(width, height) / 6f));
		canvas.drawText(String.valueOf(pageIndex + 1), width / 2f, height / 2f - (paint.ascent() + paint.descent()) / 2,
				paint);
		return bitmap;
	}
}
