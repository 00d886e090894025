/*
 * Voice input screen that records a clip, plays it back and hands a file path to a submit
 * listener, driven by a state held as one of three strings. Taps on the voice icon move the state
 * through setState, which shows or hides the time, re-record and submit views, starts or stops the
 * AudioRecorder and MediaPlayer, and posts panel text over EventBus. When the recorder reports a
 * finished file, a VoiceInfo row is saved through LitePal under itemKey, and findLatestVoice later
 * reads those rows to restore the finished state or to pick the file to play. Phone-state
 * broadcasts and loss of audio focus both force the finished state, which stops all audio.
 */
package cn.calroto.fszx.input.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.event.flag.FlagText;
import cn.calroto.fszx.event.flag.InputPanelEvent;
import cn.calroto.fszx.common.base.BaseFragment;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.input.bean.VoiceInfo;
import cn.calroto.fszx.util.AudioRecorder;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.NetworkUtils;
import cn.calroto.fszx.util.ToastUtil;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class VoiceFragment extends BaseFragment {


    @BindView(R.id.tv_anew) TextView tv_anew;
    @BindView(R.id.iv_voice) GifImageView iv_voice;
    @BindView(R.id.tv_time) TextView tv_time;
    @BindView(R.id.tv_submit) TextView tv_submit;

    /**
     * setState compares against these values with equals and with its switch, so any other string
     * hides tv_time, tv_anew and tv_submit and starts or stops nothing.
     */
    private static final String VOICE_PREPARE="VOICE_PREPARE";
    private static final String VOICE_TRANSCRIBE="VOICE_TRANSCRIBE";
    private static final String VOICE_ACCOMPLISH="VOICE_ACCOMPLISH";


    /**
     * Read from the "TAG" argument and used to group saved rows; when there are no arguments it
     * stays null, and the lookups that concatenate it with "" then query for the text "null".
     */
    private String itemKey;
    /**
     * Set by the recorder's finish callback or restored from the latest saved row; submit passes
     * this value, while playback reads the path again from the database.
     */
    private String filePath;//文件地址
    private String state=VOICE_PREPARE;//当前状态: VOICE_PREPARE/VOICE_TRANSCRIBE/VOICE_ACCOMPLISH
    /**
     * True from startRecording until stopRecording or stopAll, so recorder.stop is called at most
     * once per start.
     */
    private boolean recording;//是否正在录制


    /** 用于播放录音 */
    private MediaPlayer mediaPlayer;
    /** 录音器 */
    private AudioRecorder recorder;

    /** 是否已注册电话状态广播 */
    private boolean receiverRegistered;

    /** Wakelock */
    private PowerManager powerManager=null;
    /**
     * Created once in initWakeLock, acquired when recording starts, released when it stops, and
     * dropped in onDestroy.
     */
    private PowerManager.WakeLock wakeLock=null;

    private AudioManager audioManager;

    /* 音频录制时长逻辑 */
    private Handler handler;
    /**
     * Grows by 100 on each timer tick and goes back to 0 only in stopTimer.
     */
    private int elapsedMillis = 0;
    private Runnable timerTask=new Runnable() {
        @Override public void run() {
            elapsedMillis += 100;
            String recordTime;
            // For example 5300 ms gives "5''3" (seconds, then tenths), and 75000 ms gives "1'15''"
            // (minutes, then seconds).
            if (elapsedMillis / 1000 < 60) {//秒.毫秒
                recordTime = (elapsedMillis / 1000) + "''" + ((elapsedMillis % 1000) / 100);
            } else {//分'秒''
                recordTime = (elapsedMillis / 60000) + "'" + ((elapsedMillis % 60000) / 1000) + "''";
            }
            tv_time.setText(recordTime);
            // The first tick creates this handler on the thread running the tick and reschedules
            // through it; stopTimer can cancel only posts made through this field.
            if (handler == null) {
                handler = new Handler();
                handler.postDelayed(this, 100);
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * This is the platform's phone-state-changed action; the receiver is registered only if
     * READ_PHONE_STATE was already granted when the view was created.
     */
    String phoneStateAction = "android.intent.action.PHONE_STATE";
    private BroadcastReceiver phoneStateReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any phone-state broadcast ends recording or playback by moving to the finished
            // state; the idle prepare state is left as it is.
            if (!VOICE_PREPARE.equals(state)) setState(VOICE_ACCOMPLISH);
        }
    };

    /**
     * Transient or permanent focus loss ends recording or playback through the finished state;
     * other focus changes are only logged.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            LogUtil.logWarn("TAG-A","I:"+focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    setState(VOICE_ACCOMPLISH);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    setState(VOICE_ACCOMPLISH);
                    break;
            }
        }
    };

    private InputFragment.TextListener submitListener;
    private InputFragment.PageChangeListener stateListener;



    /**
     * Views are bound before initPlayerAndRecorder because its setState call writes to them, and
     * itemKey is read first because findLatestVoice uses it. audioManager is fetched last, so
     * focus calls made during that setup return early on the null check.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        activity = getActivity();
        View view = View.inflate(activity, R.layout.fragment_input_voice, null);
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initWakeLock();
        if (getArguments() != null){
            itemKey =getArguments().getString("TAG");
        }
        initPlayerAndRecorder();

        //注册手机状态广播
        if (!receiverRegistered && hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            registerPhoneStateReceiver();
            receiverRegistered = true;
        }

        //获取音频服务
        audioManager = (AudioManager) activity.getSystemService(activity.AUDIO_SERVICE);

        return view;
    }

    /**
     * Only focus is given up here; the player, recorder, wake lock, receiver and EventBus
     * subscription are released in onDestroy.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        abandonAudioFocus();
    }
    private void requestPlaybackFocus() {
        if (audioManager == null) {
            return;
        }
        // The result of the request is ignored, so playback goes on even if focus is refused.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }
    private void requestRecordFocus() {
        if (audioManager == null) {
            return;
        }
        // Uses the same stream and gain type as playback; recording also starts whatever the
        // result.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }
    private void abandonAudioFocus() {
        if (audioManager == null) {
            return;
        }
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    /**
     * Releases any earlier player before creating a new one, so calling this again does not leave
     * the old player holding its resources.
     */
    private void initPlayerAndRecorder() {
        /** 初始化音频播放器 */
        if (mediaPlayer!=null) mediaPlayer.release();
        mediaPlayer=new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override public void onCompletion(MediaPlayer mp) {
                // After a clip finishes, the icon goes back to play and the panel text back to the
                // finished message, the same as a manual stop in onVoicePlay.
                stopPlayback();
                Glide.with(activity).load(R.drawable.ask_btn_play).into(iv_voice);
                EventBus.getDefault().post(new InputPanelEvent("TEXT","录制完成"));
            }
        });

        /** 初始化录音器 */
        recorder=new AudioRecorder();
        recorder.setListener(new AudioRecorder.Listener() {
            @Override
            public void onProgress(int progress, long millis) {

            }

            // Runs when the recorder reports a finished file; the row saved next takes its path
            // from recorder.getFilePath rather than from this argument.
            @Override
            public void onFinish(String filePath) {
                VoiceFragment.this.filePath= filePath;
                /** 保存语音信息 */
                saveVoiceInfo();
            }
        });

        /** 查找最新的语音信息并设置状态以及View */
        if (findLatestVoice(itemKey)!=null){
            setState(VOICE_ACCOMPLISH);
            filePath=findLatestVoice(itemKey).getFile_path();
        }



        /** 检查权限 */
        requestMissingPermissions();
    }

    /**
     * Tapping cycles the states: prepare starts recording, recording stops it and moves to
     * finished, and finished toggles playback, or falls back to prepare when no file is found. The
     * page listener is told about page 0 before the permission check, so it fires even when the
     * tap is refused.
     */
    @OnClick(R.id.iv_voice) public void onVoicePlay() {
        if (stateListener!=null) stateListener.onPageSelected(0);
        if (!hasRecordAndStoragePermission()){
            ToastUtil.show("权限获取失败");
            requestMissingPermissions();
            return;
        }
        switch (state){
            case VOICE_PREPARE:{
                setState(VOICE_TRANSCRIBE);
                break;
            }
            case VOICE_TRANSCRIBE:{
                // tv_time gets its not-started text back before it is hidden, so the next
                // recording shows that text until the first tick 100 ms later.
                tv_time.setText(R.string.not_start);
                setState(VOICE_ACCOMPLISH);
                break;
            }
            case VOICE_ACCOMPLISH:{
                //检查是否有文件
                if (!checkVoiceFile(itemKey)){
                    setState(VOICE_PREPARE);
                }else{
                    //播放或暂停
                    if (mediaPlayer.isPlaying()){
                        stopPlayback();
                        Glide.with(activity).load(R.drawable.ask_btn_play).into(iv_voice);
                        EventBus.getDefault().post(new InputPanelEvent("TEXT","录制完成"));
                    }else {
                        // Plays the path from the newest valid database row, not the filePath
                        // field.
                        playFile(findLatestVoice(itemKey).getFile_path());
                        Glide.with(activity).load(R.drawable.ask_btn_stop).into(iv_voice);
                        EventBus.getDefault().post(new InputPanelEvent("TEXT","播放中"));
                    }
                }
                break;
            }

        }
    }
    public void resetToPrepare(){
        setState(VOICE_PREPARE);
    }
    /**
     * Visibility is set before the side effects: the time label shows only while recording, and
     * the re-record and submit buttons only in the finished state.
     */
    void setState(String state){
        this.state=state;
        //显示或隐藏,重新录制和发送按钮
        tv_time.setVisibility(state.equals(VOICE_TRANSCRIBE)?View.VISIBLE:View.GONE);
        tv_anew.setVisibility(state.equals(VOICE_ACCOMPLISH)?View.VISIBLE:View.GONE);
        tv_submit.setVisibility(state.equals(VOICE_ACCOMPLISH)?View.VISIBLE:View.GONE);

        switch (state) {
            case VOICE_PREPARE:{
                // Stops playback and any recording before the record icon is shown, so the prepare
                // state never has audio running.
                stopAll();
                EventBus.getDefault().post(new InputPanelEvent("TEXT","点击开始录音"));
                Glide.with(getContext()).load(R.drawable.ask_btn_tape).into(iv_voice);
                break;
            }
            case VOICE_TRANSCRIBE:{
                startRecording();
                EventBus.getDefault().post(new InputPanelEvent("TEXT","录制中"));
                try{
                    //GifDrawble实现了Drawble和Gift动画
                    GifDrawable drawable = new GifDrawable(getResources(), R.drawable.sound_recording);
                    iv_voice.setImageDrawable(drawable);
                }catch (IOException e) {
                    e.printStackTrace();
                }
                // The first tick runs 100 ms later on the main looper; after that the task
                // reschedules itself through the handler field.
                Handler timerTaskHandler=new Handler(Looper.getMainLooper());
                timerTaskHandler.postDelayed(timerTask, 100);
                break;
            }
            case VOICE_ACCOMPLISH:{
                stopAll();
                EventBus.getDefault().post(new InputPanelEvent("TEXT","录制完成"));
                Glide.with(getContext()).load(R.drawable.ask_btn_play).into(iv_voice);
                break;
            }
            default:
        }
    }

    /** 重新录制 */
    @OnClick(R.id.tv_anew) public void onVoiceAnew() {
        setState(VOICE_PREPARE);
    }

    /** 提交语音 */
    @OnClick(R.id.tv_submit) public void onVoiceSubmit() {
        // Nothing happens without a listener; otherwise audio stops before the network check and
        // the confirm dialog, and confirming passes filePath, which stays null if nothing was
        // recorded or restored.
        if (submitListener!=null){
            stopAll();
            if (!NetworkUtils.isNetworkAvailable(activity)){
                ToastUtil.show("网络不给力");
            }else {
                DialogUtil.showConfirm(activity, "您确定要发送语音吗？",
                        new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        VoiceFragment.this.submitListener.onTextChange(filePath);
                    }
                });
            }
        }
    }

    private void playFile(String filePath) {
        try {
            // reset is needed before setDataSource can be called again on the reused player;
            // prepare blocks until the file is ready, and an IOException is only logged while the
            // caller has already switched the icon.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            requestPlaybackFocus();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void stopPlayback() {
        // Focus is given up only when something was actually playing.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            abandonAudioFocus();
        }
    }

    /** 录音相关 */
    private void startRecording() {
        // Playback and any earlier recording are stopped first, then the wake lock and focus are
        // taken before the recorder starts.
        stopPlayback();
        if (recording) stopRecording();
        acquireWakeLock();
        requestRecordFocus();
        recorder.start();
        recording=true;
    }
    private void stopRecording() {
        // recording is cleared even when nothing was running, so the call is harmless when
        // repeated.
        if (recording) {
            stopTimer();
            releaseWakeLockIfHeld();
            abandonAudioFocus();
            recorder.stop();
        }
        recording=false;
    }
    /**
     * Unlike stopPlayback, this gives up focus every time, whether or not anything was playing or
     * recording.
     */
    private void stopAll(){
        if (mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
        if (recording) {
            stopTimer();
            releaseWakeLockIfHeld();
            recorder.stop();
            recording=false;
        }
        abandonAudioFocus();
    }
    private void stopTimer() {
        // elapsedMillis is reset only when a handler exists, meaning at least one tick has run.
        if (handler != null) {
            handler.removeCallbacks(timerTask);
            handler = null;
            elapsedMillis = 0;
        }
    }

    /** 检查权限 */
    private boolean hasRecordAndStoragePermission(){
        int recordAudioPermission=ContextCompat.checkSelfPermission(activity, Manifest
            .permission.RECORD_AUDIO);
        int writerPermission=ContextCompat.checkSelfPermission(activity, Manifest
            .permission.WRITE_EXTERNAL_STORAGE);
        // Both recording and external-storage write permission must be granted; either one missing
        // makes the tap show a toast and request again.
        boolean hasRecordAndStoragePermission=recordAudioPermission== PackageManager.PERMISSION_GRANTED&&writerPermission== PackageManager.PERMISSION_GRANTED;
        return hasRecordAndStoragePermission;
    }
    private boolean hasPermission(String Permission){
        int phoneStatePermission=ContextCompat.checkSelfPermission(activity, Permission);
        boolean hasPermission=phoneStatePermission== PackageManager.PERMISSION_GRANTED;
        return hasPermission;
    }

    /** 注册手机广播 */
    private void registerPhoneStateReceiver(){
        IntentFilter filter=new IntentFilter();
        filter.addAction(phoneStateAction);
        getActivity().registerReceiver(phoneStateReceiver, filter);
    }

    /** 保存语音信息 */
    private void saveVoiceInfo(){
        VoiceInfo voiceInfo=new VoiceInfo();
        voiceInfo.setUser_id(UserManager.getUserId(activity));
        // The state and duration are stored as 0 here.
        voiceInfo.setFile_state(0);
        voiceInfo.setFile_duration(0);
        voiceInfo.setItem_key(""+itemKey);
        // The name is the text after the last "/": "/sdcard/v/a.amr" gives "a.amr", and a path
        // with no slash gives lastIndexOf -1, so the whole path is kept.
        voiceInfo.setFile_name(recorder.getFilePath().substring(recorder.getFilePath().lastIndexOf("/")+1));
        voiceInfo.setFile_path(recorder.getFilePath());
        // saveThrows throws if the save fails, and nothing here catches it, so the error reaches
        // the recorder's callback.
        voiceInfo.saveThrows();
    }

    /**
     * Walks the matching rows from the last one back and returns the first whose file exists and
     * is not empty. For rows [A valid, B missing] it skips B and returns A; when no row is valid,
     * or there are no rows, it returns null.
     */
    public VoiceInfo findLatestVoice(String item_key){
        List<VoiceInfo> voiceInfos= DataSupport.where("item_key == ?",""+item_key).find(VoiceInfo.class);
        if (voiceInfos==null || voiceInfos.size()==0){
            return null;
        }else {
            for (int i=voiceInfos.size()-1;i>=0;i--){
                File file=new File(voiceInfos.get(i).getFile_path());
                if (!file.exists()||file.length()==0){
                    if (i==0) return null;
                }else {
                    return voiceInfos.get(i);
                }
            }
        }
        return voiceInfos.get(voiceInfos.size()-1);
    }
    /**
     * Each existing file is deleted first, then every row for the key; any exception along the way
     * is only logged.
     */
    public void deleteVoices(String item_key){
        try {
            List<VoiceInfo> voiceInfos = DataSupport.where("item_key == ?", item_key).find(VoiceInfo.class);
            for (int i=0;i<voiceInfos.size();i++){
                File file=new File(voiceInfos.get(i).getFile_path());
                if(file.exists()){
                    boolean deleteFile= file.delete();
                    LogUtil.logDebug("Voice Delete:"+deleteFile);
                }
            }
            DataSupport.deleteAll(VoiceInfo.class,"item_key = ?",item_key);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When there is no valid row, findLatestVoice returns null and the getFile_path call throws,
     * which is caught here and turned into the prepare state plus a toast. The later check tests
     * only that the file exists, not its length.
     */
    private boolean checkVoiceFile(String itemKey){
        String filePath=null;

        try{
            filePath = findLatestVoice(itemKey).getFile_path();
        }catch (Exception e){
            setState(VOICE_PREPARE);
            Toast.makeText(activity,"录制失败！",Toast.LENGTH_SHORT).show();
            return false;
        }
        File voiceFile=new File(filePath);
        if (!voiceFile.exists()){
            Toast.makeText(activity,"文件未找到！",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /** Wakelock */
    private void initWakeLock(){
        powerManager=(PowerManager)activity.getSystemService(activity.POWER_SERVICE);
        if (powerManager!=null){
            // FULL_WAKE_LOCK keeps the screen and CPU on while it is held.
            wakeLock=powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        }
    }
    /**
     * Called only from onDestroy; after it, acquireWakeLock and releaseWakeLockIfHeld do nothing
     * because wakeLock is null.
     */
    private void releaseWakeLockAndPowerManager(){
        if (wakeLock != null){
            if(wakeLock.isHeld()){
                wakeLock.release();
            }
            wakeLock=null;
        }
        if (powerManager!=null){
            powerManager=null;
        }
    }
    private void releaseWakeLockIfHeld(){
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
    private void acquireWakeLock(){
        if (wakeLock != null && !wakeLock.isHeld()) {
            // The one-hour timeout releases the lock by itself if recording is never stopped.
            wakeLock.acquire(60 * 60 * 1000L /*1 hour*/);
        }
    }


    /** Listener */
    public void setOnSubmitListener(InputFragment.TextListener listener){
        submitListener=listener;
    }
    public void setOnStateListener(InputFragment.PageChangeListener listener){
        stateListener=listener;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Audio is stopped before the wake lock is dropped, and the receiver is unregistered only
        // if onCreateView registered it.
        stopAll();
        releaseWakeLockAndPowerManager();
        EventBus.getDefault().unregister(this);
        if (receiverRegistered){
            getActivity().unregisterReceiver(phoneStateReceiver);
            receiverRegistered = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void toVoiceChange(
        FlagText flagText) {
        // 类型固定为"TYPE"，此分支不会执行
        switch ("TYPE"){
            case "STATE":
                setState(flagText.getText());
                break;
        }
    }


    /** 检查是否有无录音权限，以及持久化权限 */
    private boolean requestMissingPermissions() {
        boolean hasWriteStoragePermission = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hashRecordPermission = hasPermission(Manifest.permission.RECORD_AUDIO);
        boolean hasPhoneStatePermission=hasPermission(Manifest.permission.READ_PHONE_STATE);
        int pmsRequestCode = 0x08;
        List<String> permissions = new ArrayList<>();
        if (!hasWriteStoragePermission) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!hashRecordPermission) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!hasPhoneStatePermission){
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (permissions.size() == 0) {
            return true;
        }
        String[] temp = new String[permissions.size()];
        for (int size = 0; size < permissions.size(); size++) {
            temp[size] = permissions.get(size);
        }
        ActivityCompat.requestPermissions(getActivity(), temp, pmsRequestCode);
        return false;
    }
    /**
     * Each result is logged by permission name, where 0 is PackageManager.PERMISSION_GRANTED; the
     * request code is not checked, and nothing else is done with the results.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length != 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == 0) {
                    LogUtil.logWarn("TAG-A", permissions[i] + "权限获取成功");
                } else {
                    LogUtil.logWarn("TAG-A", permissions[i] + "权限获取失败");
                }
            }
        }
    }

}
