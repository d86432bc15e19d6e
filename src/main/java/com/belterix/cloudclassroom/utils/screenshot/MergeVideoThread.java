/*
 * Holds one shared instance configured through chained setters with the list of clip paths, the
 * output file name and an Activity. The Runnable from getFirstRunnable joins the clips with
 * mp4parser, appending all audio and all video tracks in list order, and writes the result to the
 * output file. Source clips are deleted only if that write succeeds. With a single clip, it spins
 * until that file exists and merges nothing. It always clears the list at the end, so setVideoList
 * must be called again before each run.
 */
package com.belterix.cloudclassroom.utils.screenshot;

import android.app.Activity;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.belterix.cloudclassroom.utils.UIhelper;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;

public class MergeVideoThread {
	
	/**
	 * Created eagerly; every setter writes to this instance rather than to the receiver.
	 */
	private static MergeVideoThread mThread = new MergeVideoThread();
	
	private MergeVideoThread() {
	}
	
	public static MergeVideoThread getInsatance() {
		return mThread;
	}

	private Activity context;

	private String finalVideoName = null;

	private boolean mergeSucceeded = false;
	
	Runnable thirdRunnable = new Runnable() {

		@Override
		public void run() {
			// Merging starts only with two or more clips; an empty list just falls through to
			// clear().
			if (videoList.size() > 1) {
				appendVideos();
				// Sources are deleted only when the output was fully written, so a failed merge
				// keeps the clips.
				if (mergeSucceeded) {
					for (String s : videoList) {
						File viedeoFile = new File(s);
						if (viedeoFile.exists()) {
							viedeoFile.delete();
						}
					}
				}
			}else if(videoList.size() == 1){
				// 等待唯一的视频片段写入完成
				while(!new File(videoList.get(0)).exists()){
					
				}
			}
			// The list is stored by reference, so this also empties the list the caller passed to
			// setVideoList.
			videoList.clear();
		}
		
	};

	private List<String> videoList;
	
	public Runnable getFirstRunnable() {
		return thirdRunnable;
	}
	
	public MergeVideoThread clearParams() {
		return mThread;
	}
	
	public MergeVideoThread setVideoList(List<String> list) {
		// videoList must be set before the Runnable runs, or size() throws NullPointerException.
		mThread.videoList = list;
		return mThread;
	}
	
	public MergeVideoThread setCtx(Activity activity) {
		mThread.context = activity;
		return mThread;
	}

	public MergeVideoThread setFinalVideoName(String finalVideoName) {
		mThread.finalVideoName = finalVideoName;
		return mThread;
	}
	
	private void appendVideos() {
		// The flag is reset first, so any exception below leaves it false.
		mergeSucceeded = false;
		try {
			List<Track> videoTracks = new LinkedList<Track>();
			List<Track> audioTracks = new LinkedList<Track>();
			for (String fn : videoList) {
				try {
					// A clip that fails to load is logged and skipped, and the remaining clips are
					// still merged.
					Movie movie = MovieCreator.build(fn);
					for (Track t : movie.getTracks()) {
						// Tracks are sorted by their ISO handler type; tracks of any other type
						// are dropped.
						if (t.getHandler().equals("soun"))
							audioTracks.add(t);
						if (t.getHandler().equals("vide")) {
							videoTracks.add(t);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			Movie result = new Movie();

			if (audioTracks.size() > 0) {
				// AppendTrack concatenates in list order; for clips A and B, the audio of A is
				// followed by the audio of B.
				result.addTrack(new AppendTrack(audioTracks
						.toArray(new Track[audioTracks.size()])));
			}
			if (videoTracks.size() > 0) {
				result.addTrack(new AppendTrack(videoTracks
						.toArray(new Track[videoTracks.size()])));
			}

			Container out = new DefaultMp4Builder().build(result);

			// Mode "rw" creates the file or writes over an existing one; finalVideoName must be
			// set, or the exception is caught and the merge counts as failed.
			RandomAccessFile randomAccessFile = new RandomAccessFile(
					String.format(getFinalVideoFileName()), "rw");
			FileChannel fc = randomAccessFile.getChannel();
			try {
				out.writeContainer(fc);
			} finally {
				randomAccessFile.close();
				fc.close();
			}
			// The flag is set before scanPhoto, so an exception from scanPhoto still lets the
			// source clips be deleted.
			mergeSucceeded = true;
			UIhelper.scanPhoto(context, getFinalVideoFileName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private String getFinalVideoFileName() {
		return finalVideoName;
	}
}
