/*
 * Records microphone audio to AMR files and reports progress while recording. start configures a
 * MediaRecorder, writes to a timestamped file under dir and begins a loop that posts updateTask
 * every updateInterval ms. Each tick passes a volume level and the elapsed time to the listener.
 * stop ends the recording, releases the recorder and returns the duration. Clearing recorder ends
 * the loop, because notifyProgress only reposts while it is non-null.
 */
package cn.calroto.fszx.util;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    //状态
    private int state;

    //录音文件
    private String filePath;

    /**
     * Kept after stop clears filePath, so getFilePath still returns the most recent recording.
     */
    private String lastFilePath;

    private long startTime;

    private long stopTime;

    private String dir;

    private final String tag = "fszx";

    //录音Handler
    private MediaRecorder recorder;

    /**
     * Bound to the constructing thread's Looper, so progress callbacks run on that thread, which
     * must have one.
     */
    private final Handler handler = new Handler();

    private Listener listener;

    private Runnable updateTask = new Runnable() {
        public void run() {
            notifyProgress();
        }
    };

    private int updateInterval = 100;

    public AudioRecorder() {
        this(Environment.getExternalStorageDirectory() + "/fszxSchool/");
    }

    /**
     * dir is joined directly to the file name in start, so it needs a trailing separator.
     */
    public AudioRecorder(String dir) {
        state = 1;
        File d = new File(dir);
        if (!d.exists()) {
            d.mkdirs();
        }
        this.dir = dir;
    }

    public interface Listener {
        // volume:音量 duration:时长
        void onProgress(int volume, long duration);

        void onFinish(String path);
    }


    public void start() {

        if (recorder == null) {
            recorder = new MediaRecorder();
        }

        try {
            // 设置麦克风
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置输出文件的格式
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            // 设置音频文件的编码
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // 设置输出文件的路径
            filePath = dir + DurationFormatter.timestamp() + ".amr";
            lastFilePath = filePath;
            recorder.setOutputFile(filePath);


            // prepare must follow the source, format, encoder and output settings, and must come
            // before start.
            recorder.prepare();
            recorder.start();

            startTime = System.currentTimeMillis();

            notifyProgress();
            LogUtil.logWarn("fan", "startTime" + startTime);
        } catch (IllegalStateException e) {
            LogUtil.logDebug(tag, "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
        } catch (IOException e) {
            LogUtil.logDebug(tag, "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
        }

    }

    public String getFilePath() {
        return lastFilePath;
    }

    public long stop() {
        if (null == recorder) {
            return 0;
        }

        stopTime = System.currentTimeMillis();

        try {
            recorder.stop();
            recorder.reset();
            recorder.release();
            recorder = null;

            listener.onFinish(filePath);
            filePath = "";

        } catch (RuntimeException e) {
            // MediaRecorder.stop throws when no valid audio was captured, such as a stop right
            // after start. The recorder is then released and the partial file deleted.
            if (recorder != null) {
                recorder.reset();
                recorder.release();
                recorder = null;
            }

            final File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            filePath = "";
        }

        // The time in ms from start to stop is returned even when the recording was discarded.
        return stopTime - startTime;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    private void notifyProgress() {
        if (recorder != null) {
            if (listener != null) {
                listener.onProgress(getVolumeLevel(100), System.currentTimeMillis() - startTime);
            }
            handler.postDelayed(updateTask, updateInterval);
        }
    }

    private int getVolumeLevel(int maxLevel) {
        int level = 1;
        try {
            // getMaxAmplitude reports the peak since the previous call, up to 32767. Multiplying
            // before dividing keeps precision, so a peak of 16384 gives 100 * 16384 / 32768 + 1 =
            // 51, and results range from 1 to 100.
            level = maxLevel * recorder.getMaxAmplitude() / 32768 + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return level;
    }
}
