/* Stand-in for JavaCV's FrameRecorder (native FFmpeg, not served): the recording settings and the calls VideoCapture makes. */
package com.googlecode.javacv;

public abstract class FrameRecorder {

	protected String format;
	protected int imageWidth;
	protected int imageHeight;
	protected int audioChannels;
	protected int videoCodec;
	protected int videoBitrate;
	protected double frameRate;
	protected double videoQuality = -1;
	protected int audioCodec;
	protected int audioBitrate;
	protected int sampleRate;
	protected double audioQuality = -1;
	protected boolean interleaved;
	protected long timestamp;

	public void setFormat(String format) {
		this.format = format;
	}

	public void setVideoCodec(int videoCodec) {
		this.videoCodec = videoCodec;
	}

	public void setVideoBitrate(int videoBitrate) {
		this.videoBitrate = videoBitrate;
	}

	public void setFrameRate(double frameRate) {
		this.frameRate = frameRate;
	}

	public void setVideoQuality(double videoQuality) {
		this.videoQuality = videoQuality;
	}

	public void setAudioCodec(int audioCodec) {
		this.audioCodec = audioCodec;
	}

	public void setAudioBitrate(int audioBitrate) {
		this.audioBitrate = audioBitrate;
	}

	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	public void setAudioQuality(double audioQuality) {
		this.audioQuality = audioQuality;
	}

	// 音视频交错写入
	public boolean isInterleaved() {
		return interleaved;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public static class Exception extends java.lang.Exception {

		private static final long serialVersionUID = 1L;

		public Exception(String message) {
			super(message);
		}
	}
}
