package com.belterix.cloudclassroom.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.DisplayMetrics;

import com.belterix.cloudclassroom.utils.FileTypeFilter;
import com.belterix.cloudclassroomtcr.R;
import com.lidroid.xutils.bitmap.BitmapSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具
 */
public class BitmapUtils {

	/**
	 * Drawable 转 Bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = Math.max(drawable.getIntrinsicWidth(), 1);
		int h = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 用指定颜色给图片着色，保留透明度
	 */
	public static Bitmap getColoredBitmap(Bitmap bitmap, int color) {
		if (bitmap == null) {
			return null;
		}
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return result;
	}

	/**
	 * 复制一份可修改的图片
	 */
	public static Bitmap duplicateBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
		return bitmap.copy(config, true);
	}

	/**
	 * 灰度图（离线头像）
	 */
	public static Bitmap getBWBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return result;
	}

	/**
	 * 按文件路径解码，采样到短边不小于 reqSize
	 */
	public static Bitmap getBitmapFromResource(String path, int reqSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		int minSide = Math.min(options.outWidth, options.outHeight);
		if (reqSize > 0) {
			while (minSide / (sample * 2) >= reqSize) {
				sample *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 把图片等比缩放后居中画到 w*h 的画布上
	 */
	public static Bitmap getCanvasBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		float scale = Math.min(width * 1.0f / bitmap.getWidth(), height * 1.0f / bitmap.getHeight());
		int dw = Math.round(bitmap.getWidth() * scale);
		int dh = Math.round(bitmap.getHeight() * scale);
		int left = (width - dw) / 2;
		int top = (height - dh) / 2;
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bitmap, null, new Rect(left, top, left + dw, top + dh), paint);
		return result;
	}

	/**
	 * 文件类型对应的图标，0 表示没有图标
	 */
	public static int getFileTypeBg(String type) {
		switch (FileTypeFilter.typeFilter(type)) {
		case FileTypeFilter.PDF:
			return R.drawable.elements_pdf;
		case FileTypeFilter.IMAGE:
			return R.drawable.elements_pic;
		case FileTypeFilter.VIDEO:
			return R.drawable.elements_video;
		case FileTypeFilter.WORD:
			return R.drawable.elements_doc;
		case FileTypeFilter.PPT:
			return R.drawable.elements_ppt;
		case FileTypeFilter.AUDIO:
			return R.drawable.elements_audio;
		case FileTypeFilter.TXT:
			return R.drawable.elements_txt;
		case FileTypeFilter.EXCEL:
			return R.drawable.elements_xls;
		default:
			return 0;
		}
	}

	/**
	 * 屏幕一半的尺寸，作为解码的最大尺寸
	 */
	public static BitmapSize getHalfScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new BitmapSize(dm.widthPixels / 2, dm.heightPixels / 2);
	}

	/**
	 * 圆角图片
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 居中裁剪并缩放到 w*h
	 */
	public static Bitmap getTailoredBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		return ThumbnailUtils.extractThumbnail(bitmap, width, height);
	}

	/**
	 * 视频缩略图，取不到时返回 null
	 */
	public static Bitmap getVideoThumbnail(String path, int kind) {
		return ThumbnailUtils.createVideoThumbnail(path, kind);
	}

	/**
	 * 从 SD 卡读图片，按屏幕尺寸采样；解不出来返回 null
	 */
	public static Bitmap loadBitmapFromSdCard(String path, Context context) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int maxW = Math.max(dm.widthPixels, 1);
		int maxH = Math.max(dm.heightPixels, 1);
		int sample = 1;
		while (options.outWidth / sample > maxW * 2 || options.outHeight / sample > maxH * 2) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 保存图片到 dir/fileName，bitmap 为 null 时不保存
	 */
	public static void persistImageToSdCard(String dir, String fileName, Bitmap bitmap) {
		if (bitmap == null || dir == null || fileName == null) {
			return;
		}
		saveBitmapToSdcard(bitmap, new File(dir, fileName).getAbsolutePath());
	}

	/**
	 * 保存图片到 path，png 后缀存 PNG，其他存 JPEG
	 */
	public static void saveBitmapToSdcard(Bitmap bitmap, String path) {
		if (bitmap == null || path == null) {
			return;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(format, 100, fos);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			Closer.close(fos);
		}
	}

	/**
	 * 按比例缩放
	 */
	public static Bitmap zoom(Bitmap bitmap, float scale) {
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 缩放到 w*h，w 或 h 为 -1 时按另一边等比计算
	 */
	public static Bitmap zoom(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		float sx = width * 1.0f / bitmap.getWidth();
		float sy = height * 1.0f / bitmap.getHeight();
		if (width < 0) {
			sx = sy;
		}
		if (height < 0) {
			sy = sx;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
