package com.belterix.cloudclassroom.utils;

import android.widget.ImageView;

import com.belterix.cloudclassroom.data.URLs;
import com.belterix.cloudclassroom.utils.displayer.GrayRoundedBitmapDisplayer;
import com.belterix.cloudclassroom.utils.displayer.RoundedBitmapDisplayer;
import com.belterix.cloudclassroomtcr.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * ImageLoader(UIL)显示图片和头像
 */
public class ImageLoaderUtils {

	/** 圆角半径大于图片边长的一半即显示为圆形 */
	private static final int AVATAR_CORNER = 1000;

	private static final DisplayImageOptions IMAGE_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

	private static DisplayImageOptions avatarOptions;
	private static DisplayImageOptions grayAvatarOptions;

	public static void displayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, IMAGE_OPTIONS);
	}

	/** 头像地址：{SERVER}/account/{userId}/avatar */
	public static String buildUserAvatarUrl(String userId) {
		return Const.SERVER + URLs.PORTRAIT_1 + userId + URLs.PORTRAIT_END;
	}

	public static void loadAvatar(String userId, ImageView imageView) {
		loadAvatar(userId, imageView, false);
	}

	/**
	 * @param gray true 显示为黑白(如离线的学生)
	 */
	public static void loadAvatar(String userId, ImageView imageView, boolean gray) {
		ImageLoader.getInstance().displayImage(buildUserAvatarUrl(userId), imageView,
				gray ? getGrayAvatarOptions() : getAvatarOptions());
	}

	/** 大头像(点名弹框) */
	public static void loadBigAvatar(String userId, ImageView imageView) {
		ImageLoader.getInstance().displayImage(buildUserAvatarUrl(userId), imageView, getAvatarOptions());
	}

	/** 清除头像的内存和磁盘缓存，下次加载重新下载 */
	public static void clearUserAvatarCache(String userId) {
		String url = buildUserAvatarUrl(userId);
		ImageLoader loader = ImageLoader.getInstance();
		MemoryCacheUtils.removeFromCache(url, loader.getMemoryCache());
		DiskCacheUtils.removeFromCache(url, loader.getDiskCache());
	}

	/** 不做任何缓存(学生截屏等每次都变的图片) */
	public static DisplayImageOptions noAnyCacheOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).build();
	}

	private static synchronized DisplayImageOptions getAvatarOptions() {
		if (avatarOptions == null) {
			avatarOptions = avatarBuilder().displayer(new RoundedBitmapDisplayer(AVATAR_CORNER)).build();
		}
		return avatarOptions;
	}

	private static synchronized DisplayImageOptions getGrayAvatarOptions() {
		if (grayAvatarOptions == null) {
			grayAvatarOptions = avatarBuilder().displayer(new GrayRoundedBitmapDisplayer(AVATAR_CORNER)).build();
		}
		return grayAvatarOptions;
	}

	private static DisplayImageOptions.Builder avatarBuilder() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_student_default_head)
				.showImageForEmptyUri(R.drawable.icon_student_default_head)
				.showImageOnFail(R.drawable.icon_student_default_head)
				.cacheInMemory(true).cacheOnDisk(true);
	}
}
