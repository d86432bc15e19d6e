package com.belterix.cloudclassroom.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.interfaces.CropPictureListener;
import com.belterix.cloudclassroom.interfaces.TakephotoHandler;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.Contants;
import com.belterix.cloudclassroom.utils.DirManager;
import com.belterix.cloudclassroom.utils.UIhelper;
import com.belterix.cloudclassroomtcr.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 描述:拍照。照片保存在 cloudclassroom/camera/ 下，路径交给 TakephotoHandler.takephotoResultHandle；
 * 参数 isFixedAspectRatio 为true时先进入裁剪页面，回调裁剪后的路径。
 * 参数 picWidth/picHeight 大于0时选用最接近的照片尺寸，-1(或0)表示不指定。
 */
public class TakePictureFragment extends BaseFragment implements SurfaceHolder.Callback, View.OnClickListener {

	private TakephotoHandler takephotoHandler;

	private boolean isFixedAspectRatio = false;
	private int picWidth = -1;
	private int picHeight = -1;

	private View view;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private ImageView ivSwitchShot;
	private ImageView ivSwitchFlash;
	private View btnTakePicture;
	private SeekBar zoomSeekBar;
	private View backLayout;
	private ImageView ivFocusView;

	private Camera camera;
	private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
	/** 闪光灯模式轮换顺序 */
	private static final String[] FLASH_MODES = { Camera.Parameters.FLASH_MODE_AUTO,
			Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_OFF };
	private static final int[] FLASH_ICONS = { R.drawable.camera_setting_flash_auto,
			R.drawable.camera_setting_flash_on, R.drawable.camera_setting_flash_off };
	private int flashIndex = 0;
	private boolean isTaking = false;

	private Handler mHandler = new Handler(Looper.getMainLooper());

	public TakePictureFragment() {
	}

	public TakePictureFragment(TakephotoHandler handler) {
		this.takephotoHandler = handler;
	}

	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.takepicture_fragment, null);
		Bundle bundle = getArguments();
		if (bundle != null) {
			isFixedAspectRatio = bundle.getBoolean("isFixedAspectRatio", false);
			picWidth = bundle.getInt("picWidth", -1);
			picHeight = bundle.getInt("picHeight", -1);
		}

		surfaceView = (SurfaceView) view.findViewById(R.id.surfaceview);
		ivSwitchShot = (ImageView) view.findViewById(R.id.switch_shot);
		ivSwitchFlash = (ImageView) view.findViewById(R.id.switch_flashlamp);
		btnTakePicture = view.findViewById(R.id.takepicture);
		zoomSeekBar = (SeekBar) view.findViewById(R.id.zoom_sb);
		backLayout = view.findViewById(R.id.back_layout);
		ivFocusView = (ImageView) view.findViewById(R.id.iv_focus_view);
		ivFocusView.setVisibility(View.GONE);

		// 只有一个摄像头时不能切换
		if (Camera.getNumberOfCameras() < 2) {
			ivSwitchShot.setVisibility(View.GONE);
		}
		ivSwitchShot.setOnClickListener(this);
		ivSwitchFlash.setOnClickListener(this);
		btnTakePicture.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser && camera != null) {
					Camera.Parameters params = camera.getParameters();
					params.setZoom(progress);
					camera.setParameters(params);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		surfaceView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					focus(event.getX(), event.getY());
				}
				return true;
			}
		});

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		return view;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	private void openCamera() {
		try {
			camera = Camera.open(cameraId);
		} catch (RuntimeException e) {
			// 摄像头被占用或不可用
			e.printStackTrace();
			camera = null;
			CToast.showToast(base_act, R.string.camera_busy);
			base_act.onFragBackwards("takephoto");
			return;
		}
		setupParameters();
	}

	private void setupParameters() {
		Camera.Parameters params = camera.getParameters();
		Camera.Size size = choosePictureSize(params.getSupportedPictureSizes());
		if (size != null) {
			params.setPictureSize(size.width, size.height);
		}
		List<String> focusModes = params.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		List<String> flashModes = params.getSupportedFlashModes();
		if (flashModes != null && flashModes.contains(FLASH_MODES[flashIndex])) {
			params.setFlashMode(FLASH_MODES[flashIndex]);
			ivSwitchFlash.setVisibility(View.VISIBLE);
			ivSwitchFlash.setImageResource(FLASH_ICONS[flashIndex]);
		} else {
			ivSwitchFlash.setVisibility(View.GONE);
		}
		if (params.isZoomSupported()) {
			zoomSeekBar.setVisibility(View.VISIBLE);
			zoomSeekBar.setMax(params.getMaxZoom());
			zoomSeekBar.setProgress(params.getZoom());
		} else {
			zoomSeekBar.setVisibility(View.GONE);
		}
		params.setPictureFormat(android.graphics.ImageFormat.JPEG);
		camera.setParameters(params);
		camera.setDisplayOrientation(getDisplayOrientation());
	}

	/**
	 * 指定了尺寸时取面积最接近的尺寸，否则取最大尺寸
	 */
	private Camera.Size choosePictureSize(List<Camera.Size> sizes) {
		if (sizes == null || sizes.isEmpty()) return null;
		Camera.Size result = null;
		if (picWidth > 0 && picHeight > 0) {
			long target = (long) picWidth * picHeight;
			long best = Long.MAX_VALUE;
			for (Camera.Size s : sizes) {
				long diff = Math.abs((long) s.width * s.height - target);
				if (diff < best) {
					best = diff;
					result = s;
				}
			}
		} else {
			for (Camera.Size s : sizes) {
				if (result == null || (long) s.width * s.height > (long) result.width * result.height) {
					result = s;
				}
			}
		}
		return result;
	}

	/**
	 * 预览方向随屏幕方向和摄像头安装方向调整
	 */
	private int getDisplayOrientation() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int rotation = base_act.getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		return (info.orientation - degrees + 360) % 360;
	}

	private void startPreview() {
		if (camera == null) return;
		try {
			camera.stopPreview();
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void focus(float x, float y) {
		if (camera == null || isTaking) return;
		ivFocusView.setX(x - ivFocusView.getWidth() / 2f);
		ivFocusView.setY(y - ivFocusView.getHeight() / 2f);
		ivFocusView.setVisibility(View.VISIBLE);
		try {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					ivFocusView.setVisibility(View.GONE);
				}
			});
		} catch (RuntimeException e) {
			e.printStackTrace();
			ivFocusView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			base_act.onFragBackwards("takephoto");
			break;
		case R.id.switch_shot:
			cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
			releaseCamera();
			openCamera();
			startPreview();
			break;
		case R.id.switch_flashlamp:
			flashIndex = (flashIndex + 1) % FLASH_MODES.length;
			if (camera != null) {
				setupParameters();
			}
			break;
		case R.id.takepicture:
			takePicture();
			break;
		}
	}

	private void takePicture() {
		if (camera == null || isTaking) return;
		isTaking = true;
		btnTakePicture.setEnabled(false);
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(final byte[] data, Camera camera) {
				savePicture(data);
			}
		});
	}

	/**
	 * 在线程中保存照片，保存后回到主线程处理结果
	 */
	private void savePicture(final byte[] data) {
		final String path = DirManager.buildImagePath() + "IMG_"
				+ new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				boolean saved = false;
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(path);
					fos.write(data);
					saved = true;
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				final boolean success = saved;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						onPictureSaved(success ? path : null);
					}
				});
			}
		});
	}

	private void onPictureSaved(String path) {
		isTaking = false;
		btnTakePicture.setEnabled(true);
		if (path == null) {
			CToast.showToast(base_act, R.string.loadPhotoFail);
			startPreview();
			return;
		}
		UIhelper.scanPhoto(base_act, path);
		base_act.onFragBackwards("takephoto");
		if (isFixedAspectRatio) {
			UIhelper.toCropPictureFragment(base_act, decodeForCrop(path), true, new CropPictureListener() {
				@Override
				public void onSuccess(String corpPictureUrl) {
					if (takephotoHandler != null) {
						takephotoHandler.takephotoResultHandle(corpPictureUrl);
					}
				}

				@Override
				public void onFailed(String msg) {
					CToast.showToast(base_act, msg);
				}
			});
		} else if (takephotoHandler != null) {
			takephotoHandler.takephotoResultHandle(path);
		}
	}

	/**
	 * 裁剪页面只需要屏幕大小的图片，按屏幕尺寸缩小采样
	 */
	private Bitmap decodeForCrop(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Contants.screenWidth > 0 && Contants.screenHeight > 0
				&& (options.outWidth / (sample * 2) >= Contants.screenWidth
				|| options.outHeight / (sample * 2) >= Contants.screenHeight)) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	@Override
	public void onDestroyView() {
		releaseCamera();
		super.onDestroyView();
	}

	@Override
	public boolean onSideBarBtnPressed(View view, int tab_index) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
