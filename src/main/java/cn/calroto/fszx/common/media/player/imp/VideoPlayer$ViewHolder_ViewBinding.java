/*
 * Binds every view field of VideoPlayer.ViewHolder from a root view by resource id, and routes
 * clicks on four views to the holder's startClick, coverClick, startClick2 and fullScreenAction
 * methods. The constructor must run before any holder field is read. unbind then reverses both
 * halves: it nulls the holder's view fields and detaches the four click listeners. The binding
 * keeps its own references to the clicked views so it can still reach them after the holder's
 * fields are cleared. A second unbind call throws.
 */
package cn.calroto.fszx.common.media.player.imp;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

/**
 * One instance serves one holder; the holder reference doubles as the "still bound" flag checked
 * by unbind.
 */
public class VideoPlayer$ViewHolder_ViewBinding implements Unbinder
{
  /**
   * Non-null from construction until the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private VideoPlayer.ViewHolder holder;
  /**
   * References to the four click targets, kept only so unbind can remove their listeners; two of
   * them have no matching holder field.
   */
  private View startButtonView;
  private View coverView;
  private View startButton2View;
  private View fullScreenView;
  
  /**
   * Every listed id must exist in source with the expected type, otherwise the lookup throws and
   * binding stops partway, leaving earlier fields set.
   */
  public VideoPlayer$ViewHolder_ViewBinding(final VideoPlayer.ViewHolder holder, View source)
  {
    this.holder = holder;
    holder.surfaceView = ((SurfaceView) Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class));
    holder.ivBackground = ((ImageView) Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class));
    holder.progressBar = ((ProgressBar) Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class));
    
    holder.tv_position_time = ((TextView) Utils.findRequiredViewAsType(source, R.id.tv_position_time, "field 'tv_position_time'", TextView.class));
    holder.tv_total_time = ((TextView) Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class));
    holder.rl_video = ((RelativeLayout) Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class));
    // Looked up as a plain View first because the same view becomes both a holder field and a
    // click target; the description string names both for the error message.
    View view = Utils.findRequiredView(source, R.id.iv_controler_start, "field 'iv_controler_start' and method 'startClick'");
    holder.iv_controler_start = ((ImageView) Utils.castView(view, R.id.iv_controler_start, "field 'iv_controler_start'", ImageView.class));
    this.startButtonView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables, so a fast
    // double tap calls startClick once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick (View v) {holder.startClick();}
    });
    holder.ll_controler_bar = ((LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_controler_bar, "field 'll_controler_bar'", LinearLayout.class));
    
    holder.iv_controler_full_screen = ((ImageView) Utils.findRequiredViewAsType(source, R.id.iv_controler_full_screen, "field 'iv_controler_full_screen'", ImageView.class));
    holder.seekBar_controler = ((SeekBar) Utils.findRequiredViewAsType(source, R.id.seekBar_controler, "field 'seekBar_controler'", SeekBar.class));
    
    holder.iv_controler_start2 = ((ImageView) Utils.findRequiredViewAsType(source, R.id.iv_controler_start2, "field 'iv_controler_start2'", ImageView.class));
    holder.rl_control_screen = ((RelativeLayout) Utils.findRequiredViewAsType(source, R.id.rl_control_screen, "field 'rl_control_screen'", RelativeLayout.class));
    
    view = Utils.findRequiredView(source, R.id.fl_control_cover, "field 'fl_control_cover' and method 'coverClick'");
    holder.fl_control_cover = ((FrameLayout) Utils.castView(view, R.id.fl_control_cover, "field 'fl_control_cover'", FrameLayout.class));
    this.coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick (View v) {holder.coverClick();}
    });
    
    holder.ll_loading = ((LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class));
    
    holder.tv_tip = ((TextView) Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class));
    
    
    // This view and fl_fullscreen are bound for clicks only; the holder has no field for them, so
    // the binding's own reference is the only handle to them.
    view = Utils.findRequiredView(source, R.id.fl_controler_start2, "method 'startClick2'");
    this.startButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick (View v) {holder.startClick2();}
    });
    
    
    view = Utils.findRequiredView(source, R.id.fl_fullscreen, "method 'fullScreenAction'");
    this.fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick (View v) {holder.fullScreenAction();}
    });
  }
  
  @Override
  public void unbind()
  {
    // Copying to a local and nulling the field first means a repeated unbind hits the null check
    // and throws rather than clearing twice.
    VideoPlayer.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;
    
    holder.surfaceView = null;
    holder.ivBackground = null;
    holder.progressBar = null;
    holder.tv_position_time = null;
    holder.tv_total_time = null;
    holder.rl_video = null;
    holder.iv_controler_start = null;
    holder.ll_controler_bar = null;
    holder.iv_controler_full_screen = null;
    holder.seekBar_controler = null;
    holder.iv_controler_start2 = null;
    holder.rl_control_screen = null;
    holder.fl_control_cover = null;
    holder.ll_loading = null;
    holder.tv_tip = null;
    
    // Removing the listeners stops a later click from calling into a holder whose view fields are
    // now null.
    this.startButtonView.setOnClickListener(null);
    this.startButtonView = null;
    this.coverView.setOnClickListener(null);
    this.coverView = null;
    this.startButton2View.setOnClickListener(null);
    this.startButton2View = null;
    this.fullScreenView.setOnClickListener(null);
    this.fullScreenView = null;
  }
}
