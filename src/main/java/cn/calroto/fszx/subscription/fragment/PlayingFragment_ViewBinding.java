/*
 * Connects the views of a PlayingFragment to its fields. The constructor looks up twenty-two views
 * by id in the source view and assigns each one, with its type, to a field of the target. unbind
 * sets all those fields back to null and drops the target, so each binding object can be unbound
 * only once and a second call throws.
 */
package cn.calroto.fszx.subscription.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.widget.NeedleImageView;
import cn.calroto.fszx.ui.widget.RotateImageView;

/**
 * Binds the views of a PlayingFragment to its fields by id.
 */
public class PlayingFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null marks the bindings as already cleared.
     */
    private PlayingFragment target;

    public PlayingFragment_ViewBinding(PlayingFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from source or the view has a
        // different type. The quoted text names the field in that error.
        target.mIVCover = Utils.findRequiredViewAsType(source, R.id.playing_cover, "field 'mIVCover'", RotateImageView.class);
        target.mIVNeedle = Utils.findRequiredViewAsType(source, R.id.playing_needle, "field 'mIVNeedle'", NeedleImageView.class);
        target.mIVPlay = Utils.findRequiredViewAsType(source, R.id.playing_play, "field 'mIVPlay'", ImageView.class);
        target.mIVPre = Utils.findRequiredViewAsType(source, R.id.playing_pre, "field 'mIVPre'", ImageView.class);
        target.mIVNext = Utils.findRequiredViewAsType(source, R.id.playing_next, "field 'mIVNext'", ImageView.class);
        target.ivTimer = Utils.findRequiredViewAsType(source, R.id.iv_timer, "field 'ivTimer'", ImageView.class);
        target.mIVAlbum = Utils.findRequiredViewAsType(source, R.id.playing_album, "field 'mIVAlbum'", ImageView.class);
        target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
        target.mTVPlayed = Utils.findRequiredViewAsType(source, R.id.playing_played, "field 'mTVPlayed'", TextView.class);
        target.tvTimeRemaining = Utils.findRequiredViewAsType(source, R.id.tv_time_remaining, "field 'tvTimeRemaining'", TextView.class);
        target.mTVDuration = Utils.findRequiredViewAsType(source, R.id.playing_duration, "field 'mTVDuration'", TextView.class);
        target.mTVTimes = Utils.findRequiredViewAsType(source, R.id.playing_times, "field 'mTVTimes'", TextView.class);
        target.mTVPlayMode = Utils.findRequiredViewAsType(source, R.id.tv_play_mode, "field 'mTVPlayMode'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.playing_seekbar, "field 'mSeekBar'", SeekBar.class);
        // The 15-second faster and slower buttons are bound as plain ImageViews, like the other
        // controls; this constructor attaches no listeners.
        target.mIV15sFaster = Utils.findRequiredViewAsType(source, R.id.playing_15sfaster, "field 'mIV15sFaster'", ImageView.class);
        target.ivPlayMode = Utils.findRequiredViewAsType(source, R.id.iv_play_mode, "field 'ivPlayMode'", ImageView.class);
        target.mIV15sSlower = Utils.findRequiredViewAsType(source, R.id.playing_15sslower, "field 'mIV15sSlower'", ImageView.class);
        // The five menu rows are bound as RelativeLayouts, so their layout type must match for the
        // cast to succeed.
        target.rlMenuContent = Utils.findRequiredViewAsType(source, R.id.rl_menu_content, "field 'rlMenuContent'", RelativeLayout.class);
        target.rlMenuSpeed = Utils.findRequiredViewAsType(source, R.id.rl_menu_speed, "field 'rlMenuSpeed'", RelativeLayout.class);
        target.rlMenuShut = Utils.findRequiredViewAsType(source, R.id.rl_menu_shut, "field 'rlMenuShut'", RelativeLayout.class);
        target.rlMenuMode = Utils.findRequiredViewAsType(source, R.id.rl_menu_mode, "field 'rlMenuMode'", RelativeLayout.class);
        target.rlMenuList = Utils.findRequiredViewAsType(source, R.id.rl_menu_list, "field 'rlMenuList'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the view fields can still be reset
        // below.
        PlayingFragment target = this.target;
        // A second unbind finds target null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields, so the object counts as unbound from this point on.
        this.target = null;

        // Nulling every bound field lets the fragment drop its references to these views.
        target.mIVCover = null;
        target.mIVNeedle = null;
        target.mIVPlay = null;
        target.mIVPre = null;
        target.mIVNext = null;
        target.ivTimer = null;
        target.mIVAlbum = null;
        target.mTVTitle = null;
        target.mTVPlayed = null;
        target.tvTimeRemaining = null;
        target.mTVDuration = null;
        target.mTVTimes = null;
        target.mTVPlayMode = null;
        target.mSeekBar = null;
        target.mIV15sFaster = null;
        target.ivPlayMode = null;
        target.mIV15sSlower = null;
        target.rlMenuContent = null;
        target.rlMenuSpeed = null;
        target.rlMenuShut = null;
        target.rlMenuMode = null;
        target.rlMenuList = null;
    }
}
