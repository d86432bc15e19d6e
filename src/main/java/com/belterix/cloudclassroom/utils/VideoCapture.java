/*
 * Records the screen to MP4 in two independent ways. start5, pause5 and stop5 mirror the display
 * through a MediaProjection into a MediaRecorder. start, pause, restart and stop instead snapshot
 * a SketchPadView on a worker thread and feed the frames, plus microphone audio from a second
 * thread, to an FFmpegFrameRecorder. Both ways share the static switcher, isPaused and filename
 * fields. The FFmpeg video loop and audio loop both run until switcher returns to 0, then the
 * .temp output is renamed to .mp4. Finished MediaRecorder files are collected in recordFileNames
 * so mergeVideo can join them.
 */
package com.belterix.cloudclassroom.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Process;
import android.util.Log;

import com.googlecode.javacv.FFmpegFrameRecorder;
import com.googlecode.javacv.FrameRecorder;
import com.googlecode.javacv.cpp.opencv_core;
import com.belterix.cloudclassroom.sketchpadview.SketchPadView;
import com.belterix.cloudclassroom.utils.screenshot.Mp4ParseUtil;
import com.belterix.cloudclassroomtcr.R;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

public class VideoCapture {

    /**
     * Both FFmpeg loops poll this; volatile so that a write from stop() on another thread ends
     * them.
     */
    private static volatile int switcher = 0;//0 : stopped , 1 : started
    /**
     * While true, both FFmpeg loops keep spinning without capturing anything.
     */
    private static volatile boolean isPaused = false; //是否暂停
    /**
     * Bare name of the current output; start5 sets an .mp4 name and start sets a .temp name.
     * stop5, pause5 and the rename after the capture loop read it back.
     */
    public static String filename =null;

    //bitmap to IplImage
    private static opencv_core.IplImage yuvIplImage = null;
    private static FFmpegFrameRecorder recorder;
    /**
     * Set by the audio thread once the microphone starts; the video loop subtracts it from the
     * current time to stamp frames.
     */
    private static long mStartTime;  //录制的时间
    //看是否需要音频录制
    private static AudioRecord audioRecord;
    /**
     * Microphone sample rate in Hz; startAudio records mono 16-bit PCM at this rate.
     */
    private static int sampleAudioRateInHz = 44100;
    private static int length = 1;
    /**
     * Holds length direct buffers of bufferSize bytes; only element 0 is cleared in the audio
     * loop, and samples reach the recorder through a ShortBuffer instead.
     */
    private static ByteBuffer[] bufferArray;


    @SuppressLint("NewApi")
    private static VirtualDisplay virtualDisplay;
    private static MediaProjection mediaProjection;
    private static MediaRecorder mediaRecorder;

    /**
     * Paths of finished MediaRecorder segments in recording order, consumed and cleared by
     * mergeVideo.
     */
    private static List<String> recordFileNames = new ArrayList<String>();


    /**
     * Does nothing when mediaProjection is null. MediaRecorder setters run in the order the
     * platform requires: sources, output format, encoders and size, output file, then prepare. The
     * virtual display is created only after prepare, because the recorder surface is usable only
     * then. If prepare fails, the recorder is released and no display is created.
     */
    @SuppressLint("NewApi")
    public static void start5(Activity context, MediaProjection mediaProjection){
        if (mediaProjection != null) {
            VideoCapture.mediaProjection = mediaProjection;
            //录制音频
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//录制音频
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);//录制视频
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            int width1080 = ScreenParams.getScreenWidth(context);
            int height1920 = ScreenParams.getScreenHeight(context);
            // Output size equals the screen size in pixels, so the mirrored display is not
            // rescaled.
            mediaRecorder.setVideoSize(width1080, height1920);
            mediaRecorder.setVideoFrameRate(30);//fps
            String doc = DirManager.buildVideoRecordPath();
            // Name is a localized prefix plus a timestamp; the directory is added separately.
            filename = context.getString(R.string.blackboard_recorder) + Encry.getCurrentTimeStamp("yyyy-MM-dd-HH-mm-ss") +".mp4";
            mediaRecorder.setOutputFile(doc + filename);
            try {
                mediaRecorder.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                mediaRecorder.release();
                mediaRecorder = null;
                return;
            }
            int dpi = ScreenParams.getDimension(context);
            // AUTO_MIRROR makes the virtual display show the default display's contents, drawn
            // onto the recorder's input surface.
            virtualDisplay = mediaProjection.createVirtualDisplay("VideoCapture", width1080, height1920, dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mediaRecorder.getSurface(), null, null);
            mediaRecorder.start();
        }
    }

    //sketchPadView:录屏的view,
    public static void start(final SketchPadView sketchPadView) {
        // switcher is set before the thread starts, so isStarted is true at once and both loops
        // see 1 when they begin.
        switcher = 1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //创建
                    String doc = DirManager.buildVideoRecordPath();
                    // The .temp suffix marks a file still being written; replace("temp","mp4")
                    // renames it once recording ends.
                    filename = sketchPadView.getContext().getString(R.string.blackboard_recorder) + Encry.getCurrentTimeStamp("yyyy-MM-dd-HH-mm-ss") + ".temp";
                    sketchPadView.setDrawingCacheEnabled(false);
                    Bitmap bitmapTemp = sketchPadView.getCanvasSnapshot();
                    // If the first snapshot is null, nothing is recorded and switcher stays 1
                    // until stop().
                    if(bitmapTemp!=null){
                    //适应分辨率
                    boolean adaptive = bitmapTemp.getHeight() > 1080;
                    Bitmap firstFrame = adaptive(adaptive, bitmapTemp);
                    // The last argument is the audio channel count, matching the mono microphone
                    // input.
                    recorder = new FFmpegFrameRecorder(doc + filename, firstFrame.getWidth(), firstFrame.getHeight(), 1);
                    //选择视频录制的质量
                    //初始化数据
                    RecorderParameters mRecorderParameters = RecorderParameters.getRecorderParameter(2);
                    recorder.setFormat(mRecorderParameters.getVideoOutputFormat());//录制video的格式
                    recorder.setSampleRate(mRecorderParameters.getAudioSamplingRate());
                    recorder.setFrameRate(mRecorderParameters.getVideoFrameRate());
                    recorder.setVideoCodec(mRecorderParameters.getVideoCodec());
                    recorder.setVideoQuality(mRecorderParameters.getVideoQuality());
                    recorder.setAudioQuality(mRecorderParameters.getVideoQuality());
                    recorder.setAudioCodec(mRecorderParameters.getAudioCodec());
                    recorder.setVideoBitrate(mRecorderParameters.getVideoBitrate());
                    recorder.setAudioBitrate(mRecorderParameters.getAudioBitrate());
                    // 音频开启线程
                    Thread mAudioThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            startAudio();
                        }
                    });
                    // The recorder is started before the audio thread, so samples are only
                    // recorded into a running recorder.
                    recorder.start(); //开启录制
                    mAudioThread.start();

                    sketchPadView.setDrawingCacheEnabled(false);
                    // 4 channels of 8 bits give 4 bytes per pixel, so a bitmap with 4 bytes per
                    // pixel copies straight into this image's buffer.
                    yuvIplImage = opencv_core.IplImage.create(firstFrame.getWidth(), firstFrame.getHeight(), 8, 4);
                    // No sleep: snapshots are taken as fast as the view returns them.
                    while (switcher != 0) {
                        if(!isPaused){
                            Log.d("VideoCapture","正在录制");
                            Bitmap bitmap = sketchPadView.getCanvasSnapshot();
                            Bitmap bm = adaptive(adaptive, bitmap);
                            if ((null != bm) && !bm.isRecycled()){
                                final ByteBuffer buffer = yuvIplImage.getByteBuffer();
                                // Frames whose pixels don't fit the buffer are skipped rather than
                                // copied.
                                if (isBitmapCopyPixels(bm, buffer)){
                                    bm.copyPixelsToBuffer(buffer) ;
                                    long t = System.currentTimeMillis();
                                    long thisDuration = recorder.getTimestamp();
                                    // Microseconds since mStartTime: 2.5 s gives 2,500,000. The
                                    // timestamp is only ever moved forward, never back.
                                    long duration = (t - mStartTime) * 1000 ;
                                    if (duration > thisDuration) {
                                        recorder.setTimestamp(duration);
                                    }
                                    recorder.record(yuvIplImage);
                                    // When no scaling happened, bm is the snapshot itself, so the
                                    // snapshot is recycled too.
                                    bm.recycle();
                                    sketchPadView.setDrawingCacheEnabled(false);
                                }
                            }
                        }
                    }
                    //自动重命名文件
                    synchronized (VideoCapture.class) {
                        // Done under the class lock that the static synchronized recordAudio also
                        // takes, so no audio sample is written while the recorder is stopped and
                        // nulled.
                        FileUtils.renameFile(doc + filename,doc + filename.replace("temp","mp4"));
                        recorder.stop();
                        recorder.release();
                        recorder = null;
                    }

                }
            }catch (FrameRecorder.Exception e) {
                // Clearing switcher ends the audio loop as well; the recorder is closed, ignoring
                // further errors, and the partial file still gets its .mp4 name.
                switcher = 0;
                e.printStackTrace();
                synchronized (VideoCapture.class) {
                    if (recorder != null) {
                        try {
                            recorder.stop();
                        } catch (FrameRecorder.Exception ignored) {
                        }
                        try {
                            recorder.release();
                        } catch (FrameRecorder.Exception ignored) {
                        }
                        recorder = null;
                        String doc = DirManager.buildVideoRecordPath();
                        FileUtils.renameFile(doc + filename,doc + filename.replace("temp","mp4"));
                    }
                }
            }
            }
        }).start();
    }

    //开启录音
    private static void startAudio(){
        // Urgent audio priority lessens the chance of dropped microphone samples while the busy
        // video loop runs.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        int bufferSize;
        short[] audioData;
        int bufferReadSize;
        // The minimum size is in bytes but is also used as the short count of audioData, so a read
        // may request up to that many samples.
        bufferSize = AudioRecord.getMinBufferSize(sampleAudioRateInHz, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleAudioRateInHz, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioData = new short[bufferSize];
        bufferArray = new ByteBuffer[length];
        for ( int i = 0; i < length; i++ ) {
            bufferArray[i] = ByteBuffer.allocateDirect(bufferSize);
        }
        audioRecord.startRecording();
        // Video timestamps are measured from here, the moment the microphone starts.
        mStartTime = System.currentTimeMillis();
        while (switcher != 0){
            if(!isPaused){
                bufferArray[0].clear(); //重置缓冲区位置
                // Returns the number of shorts read, or a negative error code that the check below
                // skips.
                bufferReadSize = audioRecord.read(audioData, 0, bufferSize);
                if ( bufferReadSize > 0 ) {
                    ShortBuffer shortBuffer = ShortBuffer.wrap(audioData, 0, bufferReadSize);
                    recordAudio(shortBuffer);
                }
            }
        }
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * Static synchronized, so it locks VideoCapture.class like the stop-and-rename block; samples
     * are written only when the recorder reports interleaved mode.
     */
    private static synchronized void recordAudio(ShortBuffer shortBuffer) {
        if ( recorder != null ) {
            try {
                if (recorder != null) {
                    if (recorder.isInterleaved()) {
                        recorder.record(shortBuffer);
                    }
                }
            } catch (FrameRecorder.Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("NewApi")
    public static void stop5(Activity context) {
        // Releases in order: recorder first so the file is finalized, then the display feeding it,
        // then the projection.
        Log.d("VideoCapture","停止");
        //停止
        switcher = 0;
        isPaused = false;
        if (mediaRecorder!= null) {
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        //添加视频到集合，方便之后合并
        UIhelper.scanPhoto(context,DirManager.buildVideoRecordPath() + filename);
        // The check stops the same path being listed twice, for example after pause5 already added
        // it.
        if(!recordFileNames.contains(DirManager.buildVideoRecordPath() + filename)){
            recordFileNames.add(DirManager.buildVideoRecordPath() + filename);
        }
    }

    //合并视频文件
    public static void mergeVideo(Activity context,String mergeRecorderPath) throws IOException{
        try {
            // Files are appended in list order into mergeRecorderPath; a failure is logged and
            // rethrown to the caller.
            Mp4ParseUtil.appendMp4List(recordFileNames,mergeRecorderPath);
            Log.e("VideoCapture","合并追加完成");
        }catch (IOException e){
            e.printStackTrace();
            Log.e("VideoCapture","异常");
            throw e;
        }
        // The list is cleared only after a merge that worked, so a failed one can be tried again.
        recordFileNames.clear();    //合并后清空
    }

    public static void clearRecordFileNames() {
        // Drops the collected segments without merging them.
        recordFileNames.clear();
    }

    @SuppressLint("NewApi")
    public static void pause5(Activity context) {
        // Pausing ends the current MediaRecorder file entirely; recording again needs a new start5
        // with a projection, which writes a new file, while restart5 only clears the flag.
        isPaused = true;
        //停止
        if (mediaRecorder!= null) {
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        //添加视频到集合，方便之后合并
        UIhelper.scanPhoto(context,DirManager.buildVideoRecordPath() + filename);
        recordFileNames.add(DirManager.buildVideoRecordPath() + filename);
    }

    public static void stop() {
        Log.d("VideoCapture","停止");
        // Only flags change here; the worker threads notice switcher and close the recorder
        // themselves.
        switcher = 0;
        isPaused = false;
    }

    public static void pause() {
        // Ignored unless the FFmpeg path is running.
        if(switcher == 1) {
            Log.d("VideoCapture","暂停");
            isPaused = true;
        }
    }

    public static void restart() {
        if(switcher == 1) {
            Log.d("VideoCapture","再次录制");
            isPaused = false;
        }
    }

    public static void restart5() {
        isPaused = false;
    }

    public static boolean isStarted(){
        return switcher==1;
    }

    public static boolean isPaused(){
        return isPaused;
    }

    /**
     * @param scaleDown 是否适应1080
     * @param bmp 要适应的位图
     * @return 适应1080后的位图
     */
    private static Bitmap adaptive(boolean scaleDown,Bitmap bmp){
        // Width and height are scaled by the same factor, so the aspect ratio is kept. When
        // scaleDown is false, the same bitmap comes back.
        if(scaleDown && bmp != null){
            Matrix matrix = new Matrix();
            int w1 = bmp.getWidth();
            int h1 = bmp.getHeight();
            // The factor d is computed from the 1080 target and the current height h1.
            float d = StringUtil.conversionPointSeven(1080,h1);//缩小倍数;
            matrix.postScale(d, d);
            bmp = Bitmap.createBitmap(bmp, 0, 0, w1, h1, matrix, true);
        }
        return bmp;
    }

    /**
     * 判断bitmap转buffer时,所需的buffer容量是否大于bitmap像素的容量
     * @return 如果满足，则返回true, 不满足，返回false
     */
    private static boolean isBitmapCopyPixels(Bitmap bitmap, Buffer dst){
        // Converts the destination's remaining elements to bytes by shifting. Example: a 100x100
        // bitmap with 4 bytes per pixel has a byte count of 40,000, so a ByteBuffer needs 40,000
        // remaining but an IntBuffer only 10,000; any other buffer type fails.
        int sourceShiftBits = 0;
        if ( dst instanceof ByteBuffer) {
            sourceShiftBits = 0;
        } else  if(dst instanceof ShortBuffer){
            sourceShiftBits = 1;
        }else if( dst instanceof IntBuffer){
            sourceShiftBits = 2;
        }else{
            return false;
        }
        if((((long) dst.remaining()) << sourceShiftBits) >= (long)bitmap.getByteCount()){
            return true;
        }else{
            return false;
        }
    }

}
