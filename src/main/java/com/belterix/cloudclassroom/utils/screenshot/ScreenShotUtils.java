package com.belterix.cloudclassroom.utils.screenshot;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;
import android.view.View;

import java.nio.ByteBuffer;

/**
 * 屏幕截图：API 21 以上用 MediaProjection 截整个屏幕，否则画 Activity 的根视图
 */
public class ScreenShotUtils {

	/**LauncherActivity.onActivityResult 里用这个请求码把授权结果交回来*/
	public static final int REQUEST_MEDIA_PROJECTION = 10086;

	private int resultCode;
	private Intent resultData;
	private boolean permissionRequested = false;

	private MediaProjection mediaProjection;
	private VirtualDisplay virtualDisplay;
	private ImageReader imageReader;
	/**最近一帧，新帧还没到时返回它*/
	private Bitmap lastBitmap;

	/**
	 * 截取 Activity 的根视图
	 */
	public Bitmap getScreenshotBitmap(Activity activity) {
		View view = activity.getWindow().getDecorView();
		int w = view.getWidth();
		int h = view.getHeight();
		if (w <= 0 || h <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * MediaProjection 截屏；还没有授权时先请求授权，期间用根视图截图
	 */
	@TargetApi(21)
	public Bitmap getScreenshotBitmap5(Activity activity) {
		if (mediaProjection == null) {
			if (resultData == null) {
				if (!permissionRequested) {
					permissionRequested = true;
					MediaProjectionManager mpm = (MediaProjectionManager) activity
							.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
					activity.startActivityForResult(mpm.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
				}
				return getScreenshotBitmap(activity);
			}
			setUpMediaProjection(activity);
			if (mediaProjection == null) {
				return getScreenshotBitmap(activity);
			}
		}
		Image image = imageReader.acquireLatestImage();
		if (image != null) {
			try {
				lastBitmap = imageToBitmap(image);
			} finally {
				image.close();
			}
		}
		return lastBitmap != null ? lastBitmap : getScreenshotBitmap(activity);
	}

	/**
	 * 保存授权结果，下次截屏时创建 MediaProjection
	 */
	public void setMediaProjectionResultData(int resultCode, Intent data) {
		permissionRequested = false;
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		this.resultCode = resultCode;
		this.resultData = data;
	}

	/**
	 * 停止投屏时释放；授权结果只能用一次，下次重新请求
	 */
	@TargetApi(21)
	public void tearDownMediaProjection() {
		if (virtualDisplay != null) {
			virtualDisplay.release();
			virtualDisplay = null;
		}
		if (imageReader != null) {
			imageReader.close();
			imageReader = null;
		}
		if (mediaProjection != null) {
			mediaProjection.stop();
			mediaProjection = null;
		}
		resultData = null;
		lastBitmap = null;
		permissionRequested = false;
	}

	@TargetApi(21)
	private void setUpMediaProjection(Activity activity) {
		MediaProjectionManager mpm = (MediaProjectionManager) activity
				.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
		mediaProjection = mpm.getMediaProjection(resultCode, resultData);
		if (mediaProjection == null) {
			resultData = null;
			return;
		}
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		imageReader = ImageReader.newInstance(dm.widthPixels, dm.heightPixels, PixelFormat.RGBA_8888, 2);
		virtualDisplay = mediaProjection.createVirtualDisplay("ScreenShot", dm.widthPixels, dm.heightPixels,
				dm.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
	}

	@TargetApi(21)
	private Bitmap imageToBitmap(Image image) {
		int width = image.getWidth();
		int height = image.getHeight();
		Image.Plane plane = image.getPlanes()[0];
		ByteBuffer buffer = plane.getBuffer();
		int pixelStride = plane.getPixelStride();
		int rowPadding = plane.getRowStride() - pixelStride * width;
		Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
		bitmap.copyPixelsFromBuffer(buffer);
		if (rowPadding == 0) {
			return bitmap;
		}
		return Bitmap.createBitmap(bitmap, 0, 0, width, height);
	}
}
