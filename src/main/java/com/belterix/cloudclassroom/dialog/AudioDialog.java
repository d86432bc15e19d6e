/*
 * Plays one audio file in a fixed-size dialog with a play/pause button, a close button and a seek
 * bar counted in whole seconds. Playback starts from the constructor. A background thread polls
 * the player every 50 ms and posts the position to a handler that moves the bar. The dialog's
 * monitor guards the player between that thread and the dismiss listener, which stops and releases
 * it.
 */
package com.belterix.cloudclassroom.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;

import com.belterix.cloudclassroomtcr.R;

import java.io.IOException;

public class AudioDialog extends BaseDialog{

	/**
	 * Set while the user drags the bar, so the polling thread leaves the thumb alone.
	 */
	private boolean isChanging = false;
	private SeekBar sb;
	private Button play;
	private Button stop;
	private MediaPlayer mp;
	private volatile boolean isPlay = true;
	private Activity activity;
	private float length;
	/**
	 * msg.what carries seconds; the handler runs on the thread that built the dialog, not on the
	 * poller.
	 */
	private Handler updateHandler = new Handler(){
		
		public void handleMessage(Message msg) {
			sb.setProgress(msg.what);
		};
	};
	
	public AudioDialog(Context context, int theme,String audioPath) {
		super(context, theme);
		setContentView(R.layout.audio_layout);
		activity = (Activity)context;
		// Order matters: listeners need the views, and playAudio needs both the player and the
		// seek bar.
		init();
		initViews();
		setListeners();
		playAudio(audioPath);
	}
	
	private void init(){
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		float dencity = 1.0f * dm.density;
		// Sizes are in dp; at density 2.0 the window is 1200 x 250 pixels.
		lp.width =  (int)(600 * dencity);
		lp.height = (int)(125 * dencity);
		w.setAttributes(lp);
		initMediaPlayer();
	}
	
	private void initViews(){
		sb = (SeekBar)findViewById(R.id.seekbar);
		play = (Button) findViewById(R.id.play);
		stop = (Button) findViewById(R.id.stop);
	}
	
	private void setListeners(){
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Holding the lock keeps the poller off a player that is being released, and
				// clearing isPlay ends its loop.
				synchronized (AudioDialog.this) {
				isPlay = false;
                if (mp != null){
                    if(mp.isPlaying()){
                        mp.stop();
                    }
                    mp.release();
                }
				}
			}
		});
		play.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mp.isPlaying()){
					mp.pause();
					play.setText("播放");
				} else{
					mp.start();
					play.setText("暂停");
					isPlay = true;
					updateProgress();
				}
			}
		});
		
		stop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The bar counts seconds and seekTo takes milliseconds, so progress 42 seeks to
				// 42000.
				mp.seekTo(seekBar.getProgress() * 1000);
				isChanging = false;
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				isChanging = true;
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		});
	}
	
	private void updateProgress(){
		new Thread(){
			public void run() {
				while (true){
					synchronized (AudioDialog.this) {
						// Pausing also ends the loop, so the play button starts a new poller on
						// resume.
						if (!isPlay || !mp.isPlaying()){
							break;
						}
						if(!isChanging){
							// 61500 ms becomes 61.
							int currentPos = mp.getCurrentPosition() / 1000;
							updateHandler.sendEmptyMessage(currentPos);
						}
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		}.start();
	}
	
	private void initMediaPlayer(){
		mp = new MediaPlayer();
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer arg0) {
				stop();
			}
		});
	}
	
	private void stop(){
		isPlay = false;
		mp.seekTo(0);
		sb.setProgress(0);
	}

	private void playAudio(String path) {
		try {
			mp.reset();
			mp.setDataSource(path);
			mp.prepare();
			
			length = mp.getDuration();
			// Duration is in milliseconds, so 185000 sets a maximum of 185.
			sb.setMax((int)(length / 1000));
			mp.start();
			isPlay = true;
			updateProgress();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
}
