package com.belterix.cloudclassroom.system.vsersion;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.system.DownloadWpsThread;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.DirManager;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.HttpUtil;
import com.belterix.cloudclassroom.utils.LogManager;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpException;

/**
 * 版本更新：检查服务器上的最新版本(Const.UPDATE_URL)，下载并安装本应用、桌面、UC浏览器和WPS
 */
public class VersionManager {

	private static final String TAG = "VersionManager";
	private static final String APK_MIME = "application/vnd.android.package-archive";

	private Context context;
	private HttpUtil httpUtil;
	private Handler handler = new Handler(Looper.getMainLooper());

	public VersionManager(Context context, HttpUtil httpUtil) {
		this.context = context;
		this.httpUtil = httpUtil;
	}

	/** 本应用的versionName */
	public String getLocalVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 后台检查最新版本，有新版本时提示下载
	 * @param manual 手动检查：检查失败或已是最新版本时也提示
	 */
	public void checkLastestVersion(final boolean manual) {
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				VersionInfo info = null;
				try {
					String json = httpUtil.httpGetForString(context, Const.SERVER + Const.UPDATE_URL);
					info = new Gson().fromJson(json, VersionInfo.class);
				} catch (HttpException e) {
					LogManager.e(TAG, "check version failed: " + e.getMessage());
				} catch (JsonSyntaxException e) {
					LogManager.e(TAG, "bad version info: " + e.getMessage());
				}
				final VersionInfo result = info;
				handler.post(new Runnable() {
					@Override
					public void run() {
						onVersionChecked(result, manual);
					}
				});
			}
		});
	}

	/** 下载安装桌面等应用 */
	public void downloadApks(VersionInfo info) {
		download(info, R.string.downloading);
	}

	/** 下载安装UC浏览器 */
	public void downloadUC(VersionInfo info) {
		download(info, R.string.downloading_uc);
	}

	/** 后台下载安装WPS */
	public void downloadWps(VersionInfo info) {
		CToast.showToast(context, R.string.downloading_wps_office);
		new DownloadWpsThread(context, info.getUrl()).start();
	}

	private void onVersionChecked(VersionInfo info, boolean manual) {
		if (info == null || StringUtil.isEmpty(info.getVersion())) {
			if (manual) {
				CToast.showException(context, R.string.network_error);
			}
			return;
		}
		if (compareVersion(info.getVersion(), getLocalVersion()) > 0) {
			showUpdateDialog(info);
		} else if (manual) {
			CToast.showToast(context, R.string.islastversion);
		}
	}

	private void showUpdateDialog(final VersionInfo info) {
		final CommonSubmitDialog dialog = new CommonSubmitDialog(context);
		dialog.setTitle(R.string.version_update_title);
		String message = context.getString(R.string.isdownload_lastestAPK);
		if (!StringUtil.isEmpty(info.getInfo())) {
			message = info.getInfo() + "\n" + message;
		}
		dialog.setMessage(message);
		dialog.setPositiveButton(R.string.sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				download(info, R.string.downloading_lastestAPK);
			}
		});
		dialog.setNegativeButton(R.string.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 带进度框下载apk到cloudclassroom/teaApk/，完成后打开安装界面
	 */
	private void download(VersionInfo info, int messageRes) {
		String root;
		try {
			root = new FileUtils().getSDCardRoot();
		} catch (FileUtils.NoSdcardException e) {
			CToast.showException(context, R.string.download_file_save_exception);
			return;
		}
		File dir = new File(root + DirManager.TEACHER_APK_DIR_PATH);
		dir.mkdirs();
		File file = new File(dir, apkFileName(info));
		new ApkDownload(info, file, messageRes).start();
	}

	/** 文件名取下载地址的最后一段，没有时用应用名 */
	private String apkFileName(VersionInfo info) {
		String url = info.getUrl();
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		if (StringUtil.isEmpty(name)) {
			name = info.getDownloadname() + ".apk";
		}
		return name;
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apk), APK_MIME);
		context.startActivity(intent);
	}

	/**
	 * 比较版本号，按"."分段，数字段按数值比较，缺的段当作0
	 * @return 正数 v1较新，0 相同，负数 v2较新
	 */
	static int compareVersion(String v1, String v2) {
		String[] a = v1.trim().split("\\.");
		String[] b = v2.trim().split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			String pa = i < a.length && a[i].length() > 0 ? a[i] : "0";
			String pb = i < b.length && b[i].length() > 0 ? b[i] : "0";
			int result;
			if (StringUtil.isNumeric(pa) && StringUtil.isNumeric(pb)) {
				result = Long.valueOf(pa).compareTo(Long.valueOf(pb));
			} else {
				result = pa.compareTo(pb);
			}
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}

	/**
	 * 一次下载：进度框(dialog_version_update)显示进度，可取消
	 */
	private class ApkDownload extends Thread {

		private final VersionInfo info;
		private final File file;
		private final Dialog dialog;
		private final ProgressBar progressBar;
		private final TextView tvPercent;
		private volatile boolean canceled;

		ApkDownload(VersionInfo info, File file, int messageRes) {
			this.info = info;
			this.file = file;
			dialog = new Dialog(context, R.style.Updatedialog);
			dialog.setContentView(R.layout.dialog_version_update);
			dialog.setCancelable(false);
			TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_version_update_title);
			tvTitle.setText(StringUtil.isEmpty(info.getDownloadname())
					? context.getString(R.string.version_update_title) : info.getDownloadname());
			((TextView) dialog.findViewById(R.id.tv_version_download_message)).setText(messageRes);
			((TextView) dialog.findViewById(R.id.tv_version_update_infoCode)).setText("V" + info.getVersion());
			((TextView) dialog.findViewById(R.id.tv_version_update_introduce)).setText(info.getInfo());
			progressBar = (ProgressBar) dialog.findViewById(R.id.pb_version_update);
			progressBar.setMax(100);
			tvPercent = (TextView) dialog.findViewById(R.id.tv_version_update_Percent);
			tvPercent.setText("0%");
			Button btnCancel = (Button) dialog.findViewById(R.id.bt_version_update_cancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					canceled = true;
					dialog.dismiss();
				}
			});
			dialog.show();
		}

		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream in = null;
			OutputStream out = null;
			boolean done = false;
			try {
				conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
				conn.setConnectTimeout(10 * 1000);
				conn.setReadTimeout(30 * 1000);
				conn.setRequestProperty("User-Agent", AppClassClient.getUserAgent());
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("error code: " + conn.getResponseCode());
				}
				long total = conn.getContentLength();
				in = conn.getInputStream();
				out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				long completed = 0;
				int lastPercent = 0;
				int len;
				while (!canceled && (len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					completed += len;
					if (total > 0) {
						int percent = (int) (completed * 100 / total);
						if (percent != lastPercent) {
							lastPercent = percent;
							postProgress(percent);
						}
					}
				}
				out.flush();
				done = !canceled;
			} catch (IOException e) {
				LogManager.e(TAG, "download " + info.getUrl() + " failed: " + e.getMessage());
			} finally {
				closeQuietly(in);
				closeQuietly(out);
				if (conn != null) {
					conn.disconnect();
				}
			}
			if (!done) {
				file.delete();
			}
			final boolean success = done;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (canceled) {
						return;
					}
					dialog.dismiss();
					if (success) {
						install(file);
					} else {
						CToast.showException(context, R.string.download_interrupt);
					}
				}
			});
		}

		private void postProgress(final int percent) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					progressBar.setProgress(percent);
					tvPercent.setText(percent + "%");
				}
			});
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
