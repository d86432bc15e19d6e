package com.belterix.cloudclassroom.fragment;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.BaseActivity;
import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.YoyaWeikePlayUrl;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.FileTypeFilter;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述:视频/微课播放页面(虽然名字是Fragment，但它是一个Activity)。
 * Intent参数 "CourseElement"：视频播放其playUrl(网络地址或file://本地文件)，
 * 链接(link)在网页中打开其source，优芽微课(yoya)先取播放地址再在网页中打开。
 */
public class ContainFragment extends BaseActivity implements View.OnClickListener {

	/** 进度刷新间隔 */
	private static final int PROGRESS_INTERVAL = 1000;

	private CourseElement element;

	private View webPlayerLayout;
	private WebView webPlayer;

	private View videoPlayerLayout;
	private VideoView videoView;
	private View videoFrame;
	private View btnMiniPlay;
	private View functionLayout;
	private View btnPlayer;
	private SeekBar skbProgress;
	private TextView timeText;
	private View videoHeaderLayout;
	private TextView clockText;

	private Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean isPrepared = false;

	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			updateProgress();
			mHandler.postDelayed(this, PROGRESS_INTERVAL);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weike_player_layout);
		element = (CourseElement) getIntent().getExtras().getSerializable("CourseElement");

		webPlayerLayout = findViewById(R.id.web_player_layout);
		webPlayer = (WebView) findViewById(R.id.web_player);
		videoPlayerLayout = findViewById(R.id.video_player_layout);
		videoView = (VideoView) findViewById(R.id.videoView);
		videoFrame = findViewById(R.id.videoFrame);
		btnMiniPlay = findViewById(R.id.btnMiniPlay);
		functionLayout = findViewById(R.id.function_layout);
		btnPlayer = findViewById(R.id.btnPlayer);
		skbProgress = (SeekBar) findViewById(R.id.skbProgress);
		timeText = (TextView) findViewById(R.id.timeText);
		videoHeaderLayout = findViewById(R.id.video_header_layout);
		clockText = (TextView) findViewById(R.id.clockText);

		int type = FileTypeFilter.typeFilter(element.getType());
		if (FileTypeFilter.LINK == type) {
			playWeb(element.getSource());
		} else if (FileTypeFilter.YOYA == type) {
			if (StringUtil.isEmpty(element.getYoyaPlayUrl())) {
				requestYoyaUrl();
			} else {
				playWeb(element.getYoyaPlayUrl());
			}
		} else {
			playVideo(element.getPlayUrl());
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void playWeb(String url) {
		videoPlayerLayout.setVisibility(View.GONE);
		webPlayerLayout.setVisibility(View.VISIBLE);
		webPlayer.getSettings().setJavaScriptEnabled(true);
		webPlayer.getSettings().setDomStorageEnabled(true);
		webPlayer.setWebChromeClient(new WebChromeClient());
		webPlayer.setWebViewClient(new WebViewClient());
		webPlayer.loadUrl(url);
	}

	/**
	 * 优芽微课的播放地址需要向服务器请求
	 */
	private void requestYoyaUrl() {
		final String uid = AppClassClient.getInstance().getUserInfo().getUserId();
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				YoyaWeikePlayUrl playUrl = null;
				try {
					String data = OperateData.getYoyaPlayUrl(ContainFragment.this, element.getId() + "", uid);
					playUrl = new Gson().fromJson(data, YoyaWeikePlayUrl.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final YoyaWeikePlayUrl result = playUrl;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (isFinishing()) return;
						if (result != null && result.isSuccess()) {
							playWeb(result.getUrl());
						} else {
							if (result != null && !StringUtil.isEmpty(result.getMsg())) {
								CToast.showException(ContainFragment.this, result.getMsg());
							} else {
								CToast.showException(ContainFragment.this, R.string.cannot_open_file);
							}
							finish();
						}
					}
				});
			}
		});
	}

	private void playVideo(String url) {
		webPlayerLayout.setVisibility(View.GONE);
		videoPlayerLayout.setVisibility(View.VISIBLE);

		btnPlayer.setOnClickListener(this);
		btnMiniPlay.setOnClickListener(this);
		videoFrame.setOnClickListener(this);
		skbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					showTime(progress, seekBar.getMax());
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				mHandler.removeCallbacks(progressRunnable);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (isPrepared) {
					videoView.seekTo(seekBar.getProgress());
				}
				mHandler.post(progressRunnable);
			}
		});

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				isPrepared = true;
				skbProgress.setMax(videoView.getDuration());
				start();
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				updateProgress();
				pause();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				mHandler.removeCallbacks(progressRunnable);
				CToast.showException(ContainFragment.this, R.string.cannot_open_file);
				return true;
			}
		});
		videoView.setVideoURI(Uri.parse(url));
		updateProgress();
	}

	private void start() {
		videoView.start();
		btnPlayer.setBackgroundResource(R.drawable.btn_pause);
		btnMiniPlay.setVisibility(View.GONE);
		mHandler.removeCallbacks(progressRunnable);
		mHandler.post(progressRunnable);
	}

	private void pause() {
		videoView.pause();
		btnPlayer.setBackgroundResource(R.drawable.btn_play);
		btnMiniPlay.setVisibility(View.VISIBLE);
		mHandler.removeCallbacks(progressRunnable);
	}

	private void updateProgress() {
		clockText.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
		if (isPrepared) {
			int position = videoView.getCurrentPosition();
			skbProgress.setProgress(position);
			showTime(position, videoView.getDuration());
		} else {
			showTime(0, 0);
		}
	}

	private void showTime(int position, int duration) {
		timeText.setText(formatTime(position) + "/" + formatTime(duration));
	}

	/**
	 * 毫秒转为 mm:ss，例如 125000 为 "02:05"
	 */
	private String formatTime(int millis) {
		int seconds = millis / 1000;
		return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPlayer:
			if (videoView.isPlaying()) {
				pause();
			} else if (isPrepared) {
				start();
			}
			break;
		case R.id.btnMiniPlay:
			if (isPrepared) {
				start();
			}
			break;
		case R.id.videoFrame:
			// 点击画面显示/隐藏控制栏
			int visibility = functionLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
			functionLayout.setVisibility(visibility);
			videoHeaderLayout.setVisibility(visibility);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView.isPlaying()) {
			pause();
		}
		webPlayer.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webPlayer.onResume();
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		videoView.stopPlayback();
		webPlayer.destroy();
		super.onDestroy();
	}
}
