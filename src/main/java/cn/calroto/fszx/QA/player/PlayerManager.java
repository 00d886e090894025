/*
 * Plays one url at a time through a single MediaPlayer held by a lazily created singleton, and
 * reports starts and stops to registered PlayerListeners. play first stops whatever is current,
 * then builds a fresh player and prepares it asynchronously. Each player callback compares its
 * player with the mediaPlayer field, so callbacks from a replaced player do nothing. The playing
 * url and tag live in fields that stop clears after telling the listeners that match the old tag.
 */
package cn.calroto.fszx.QA.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

import cn.calroto.fszx.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one voice answer at a time for the Q&A pages. play(url, tag) stops what is playing and
 * starts url; listeners registered under tag hear the start, and those of the stopped tag hear the
 * stop.
 */
public class PlayerManager {
    /**
     * Created on the first getInstance call; the method is synchronized so two first calls cannot
     * create two instances.
     */
    private static PlayerManager instance;
    private final List<PlayerListener> listeners = new ArrayList<>();
    /**
     * Null when nothing is playing or preparing; stop returns early on null, so calling it twice
     * is harmless.
     */
    private MediaPlayer mediaPlayer;
    private String currentUrl;
    private String currentTag;

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public void addListener(PlayerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    public void play(String url, String tag) {
        stop();
        currentUrl = url;
        currentTag = tag;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A later play call has already released this player and replaced the field, so
                // its late prepare is ignored instead of starting a second sound.
                if (mp != mediaPlayer) return;
                mp.start();
                notifyStart();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer) stop();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.logWarn("PlayerManager", "play error " + what + "," + extra);
                if (mp == mediaPlayer) stop();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener as well.
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // If setDataSource or prepareAsync throws, the new player is released and listeners of
            // tag hear onPlayStop without ever hearing onPlayStart.
            stop();
        }
    }

    public void stop() {
        if (mediaPlayer == null) return;
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        try {
            // stop throws IllegalStateException when the player is still preparing; it is
            // swallowed so release below still runs.
            player.stop();
        } catch (IllegalStateException e) {
            // not started yet
        }
        player.release();
        // The tag is kept before the fields are cleared so the listeners of the playback that just
        // ended are the ones notified.
        String tag = currentTag;
        currentUrl = null;
        currentTag = null;
        // Iterating over a copy lets a listener add or remove listeners inside its callback
        // without a ConcurrentModificationException.
        for (PlayerListener listener : new ArrayList<>(listeners)) {
            if (listener.accepts(tag)) listener.onPlayStop();
        }
    }

    private void notifyStart() {
        for (PlayerListener listener : new ArrayList<>(listeners)) {
            if (listener.accepts(currentTag)) listener.onPlayStart(currentUrl);
        }
    }
}
