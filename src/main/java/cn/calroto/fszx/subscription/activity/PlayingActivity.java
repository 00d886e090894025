/*
 * Hosts the playback screen in a PlayingFragment and closes itself when there is nothing to play
 * or when a ChannelEvent arrives. onCreate and onRestoreInstanceState both finish the activity if
 * the AudioPlayer play list is empty, and onCreate also releases the player. onDestroy undoes the
 * EventBus registration made in onCreate.
 */
package cn.calroto.fszx.subscription.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.calroto.fszx.R;
import cn.calroto.fszx.login.ChannelEvent;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.media.background.PlayerShutdown;
import cn.calroto.fszx.subscription.fragment.PlayingFragment;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.util.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放界面
 */

public class PlayingActivity extends BaseActivity3 {
  public static void start(Context context) {
    // Stores an empty string as LAUNCH_KEY.
    startWithKey(context, "");
  }

  public static void startWithKey(Context context, String key) {
    Intent intent = new Intent(context, PlayingActivity.class);
    intent.putExtra("LAUNCH_KEY", key);
    context.startActivity(intent);
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent so getIntent returns the newest launch key when the activity is
    // reused.
    setIntent(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration happens before the empty-list check, so the unregister in onDestroy still
    // matches when the activity finishes early.
    EventBusUtil.register(this);
    if (AudioPlayer.getInstance().isPlayListEmpty()) {
      PlayerShutdown.release();
      if (!isFinishing()) finish();
      return;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBusUtil.unregister(this);
  }

  @Override
  public void initViews(Bundle args) {
    args = new Bundle();
    // After recreation the container already holds a PlayingFragment, which is reused instead of
    // adding a second one. The passed args are replaced by an empty bundle.
    if (getSupportFragmentManager().findFragmentById(R.id.rl_playing_container) instanceof PlayingFragment) {
      playingFragment = (PlayingFragment) getSupportFragmentManager().findFragmentById(R.id.rl_playing_container);
      return;
    }
    playingFragment = new PlayingFragment();
    playingFragment.setArguments(args);
    // commitAllowingStateLoss lets the add go through even after the activity state has been
    // saved.
    getSupportFragmentManager().beginTransaction()
      .add(R.id.rl_playing_container, playingFragment)
      .commitAllowingStateLoss();
  }

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (AudioPlayer.getInstance().isPlayListEmpty()) {
      if (!isFinishing()) finish();
      return;
    }
  }

  protected PlayingFragment playingFragment;

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAudioEnd(ChannelEvent event) {
    finish();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_playing;
  }
}
