package com.belterix.cloudclassroom.utils;

/**
 * 录制视频的参数(FFmpegFrameRecorder)，按质量等级取预设值
 */
public class RecorderParameters {

	/** FFmpeg编码id：H.264 / AAC */
	private static final int CODEC_ID_H264 = 28;
	private static final int CODEC_ID_AAC = 86018;

	private String videoOutputFormat = "mp4";
	private int audioSamplingRate = 44100;
	private int videoFrameRate = 10;
	private int videoCodec = CODEC_ID_H264;
	private int videoQuality = 12;
	private int audioCodec = CODEC_ID_AAC;
	private int videoBitrate = 1000000;
	private int audioBitrate = 64000;

	/**
	 * @param level 0低 1中 2高，其它按高
	 */
	public static RecorderParameters getRecorderParameter(int level) {
		RecorderParameters p = new RecorderParameters();
		switch (level) {
		case 0:
			p.setVideoFrameRate(8);
			p.setVideoQuality(20);
			p.setVideoBitrate(400000);
			p.setAudioBitrate(32000);
			break;
		case 1:
			p.setVideoFrameRate(10);
			p.setVideoQuality(16);
			p.setVideoBitrate(700000);
			p.setAudioBitrate(48000);
			break;
		default:
			p.setVideoFrameRate(15);
			p.setVideoQuality(12);
			p.setVideoBitrate(1000000);
			p.setAudioBitrate(64000);
			break;
		}
		// 与VideoCapture中AudioRecord的采样率一致
		p.setAudioSamplingRate(44100);
		return p;
	}

	public String getVideoOutputFormat() {
		return videoOutputFormat;
	}

	public int getAudioSamplingRate() {
		return audioSamplingRate;
	}

	public void setAudioSamplingRate(int audioSamplingRate) {
		this.audioSamplingRate = audioSamplingRate;
	}

	public int getVideoFrameRate() {
		return videoFrameRate;
	}

	public void setVideoFrameRate(int videoFrameRate) {
		this.videoFrameRate = videoFrameRate;
	}

	public int getVideoCodec() {
		return videoCodec;
	}

	public int getVideoQuality() {
		return videoQuality;
	}

	public void setVideoQuality(int videoQuality) {
		this.videoQuality = videoQuality;
	}

	public int getAudioCodec() {
		return audioCodec;
	}

	public int getVideoBitrate() {
		return videoBitrate;
	}

	public void setVideoBitrate(int videoBitrate) {
		this.videoBitrate = videoBitrate;
	}

	public int getAudioBitrate() {
		return audioBitrate;
	}

	public void setAudioBitrate(int audioBitrate) {
		this.audioBitrate = audioBitrate;
	}
}
