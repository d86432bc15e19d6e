/* Stand-in for JavaCV's FFmpegFrameRecorder: the native FFmpeg encoder is not in this build, so start() reports
 * that no recording can begin (VideoCapture then stops its pre-API-21 recording; API 21+ uses MediaRecorder). */
package com.googlecode.javacv;

import com.googlecode.javacv.cpp.opencv_core;

import java.nio.Buffer;

public class FFmpegFrameRecorder extends FrameRecorder {

	private String filename;

	public FFmpegFrameRecorder(String filename, int imageWidth, int imageHeight, int audioChannels) {
		this.filename = filename;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.audioChannels = audioChannels;
	}

	public void start() throws Exception {
		throw new Exception("FFmpeg encoder not available, cannot record " + filename);
	}

	public boolean record(opencv_core.IplImage image) throws Exception {
		throw new Exception("FFmpegFrameRecorder not started");
	}

	public boolean record(Buffer... samples) throws Exception {
		throw new Exception("FFmpegFrameRecorder not started");
	}

	public void stop() throws Exception {
		// never started, nothing to stop
	}

	public void release() throws Exception {
		// no native encoder was allocated
	}
}
