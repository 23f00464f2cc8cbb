/*
 * Records microphone audio as AMR-NB to a file, or to /dev/null with the no-arg constructor so the
 * audio is discarded, and samples loudness into the public db field every 100 ms while recording.
 * startRecord configures and starts the recorder and begins updateMicStatus, which reschedules
 * itself on mHandler until stopRecord releases the recorder and nulls it. stopRecord returns the
 * elapsed wall-clock milliseconds.
 */
package com.evnetro.project.Tools;

import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class MediaRecorderTool {

    private final String TAG = "MediaRecord";
    public double db = 0;
    private MediaRecorder mMediaRecorder;
    private long startTime;
    private long endTime;
    public boolean isstart = false;
    private int BASE = 1;
    private int SPACE = 100;// 间隔取样时间(定时器间隔时间)
    /**
     * Handler() binds to the Looper of the constructing thread, so the tool must be created on a
     * Looper thread such as the main thread.
     */
    private final Handler mHandler = new Handler();
    private String filePath = "/dev/null";
    public static final int MAX_LENGTH = 1000 * 60 * 10;// 最大录音时长-->这里设置10分钟

    public MediaRecorderTool() {

    }

    public MediaRecorderTool(File file) {
        this.filePath = file.getAbsolutePath();
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        isstart = true;
        // 开始录音
        /* ①Initial：实例化MediaRecorder对象 */
        if (mMediaRecorder == null)
            mMediaRecorder = new MediaRecorder();
        try {
            // 设置MediaRecorder录音的声源为麦克风
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //  设置录制的音频文件为默认格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            //  设置音频文件的编码为AMR_NB语音格式
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            //设置输出路径
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.setMaxDuration(MAX_LENGTH);  //最大录制时间
            // 准备、开始
            mMediaRecorder.prepare();
            mMediaRecorder.start();

            startTime = System.currentTimeMillis();  //--->开始录音时间
            updateMicStatus(); // 开启定时器  监听录音时的音量大小

            Log.i("ACTION_START", "startTime" + startTime);
        } catch (IllegalStateException e) {
            Log.i(TAG, "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
            isstart = false;
            // The failed recorder is released and nulled, so the next startRecord builds a fresh
            // instance.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        } catch (IOException e) {
            Log.i(TAG, "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
            isstart = false;
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * 停止录音
     *
     * @return 录音时长
     */
    public long stopRecord() {
        isstart = false;
        // Returns 0 when recording never started or start failed.
        if (mMediaRecorder == null)
            return 0;
        endTime = System.currentTimeMillis();
        Log.i("ACTION_END", "endTime" + endTime);
        try {
            // stop() can throw if no valid audio was captured, for example when stopping right
            // after starting; the recorder is still reset and released below.
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.i(TAG, "stop failed!" + e.getMessage());
        }
        mMediaRecorder.reset();
        mMediaRecorder.release();
        mMediaRecorder = null;

        Log.i("ACTION_LENGTH", "Time" + (endTime - startTime));
        // For a start at 1000 ms and an end at 4500 ms, this returns 3500.
        return endTime - startTime;

    }

    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    /**
     * 更新麦克风状态
     */
    private void updateMicStatus() {
        if (mMediaRecorder != null) {
            // BASE is 1, so ratio is the peak amplitude since the previous call; a peak of 1000
            // gives 20 × log10(1000) = 60. At 1 or below, db keeps its last value.
            double ratio = (double) mMediaRecorder.getMaxAmplitude() / BASE;
            if (ratio > 1)
                db = 20 * Math.log10(ratio);

            Log.d(TAG, "分贝值：" + db);
            // The loop ends on its own: once stopRecord nulls the recorder, the next run fails the
            // null check and posts nothing.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }

}
