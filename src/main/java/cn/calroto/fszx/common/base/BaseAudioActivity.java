/*
 * Hosts a player-controls fragment in the fragment_container view and drives that container's
 * BottomSheetBehavior, expanding the bar when an audio item is current and collapsing it
 * otherwise. onPostCreate sets up the controller, the fragment and the behavior unless
 * setInitOnCreate(false) was called first. expandSheet sets the expandRequested flag, and
 * onWindowFocusChanged, attachScrollListener and onScrollDelta all check that flag. Once a
 * listener is attached to the view a subclass returns from getScrollTarget, scrolling down
 * collapses the bar and scrolling up reopens it. StatusEvent messages arrive only after
 * registerEventBus; they either attach that listener or clear the request and collapse the bar.
 */
package cn.calroto.fszx.common.base;

import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import cn.calroto.fszx.R;
import cn.calroto.fszx.login.StatusEvent;
import cn.calroto.fszx.subscription.fragment.QuickControlsFragment;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController;
import cn.calroto.fszx.ui.view.FoNestedScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 底部带播放控制条的界面基类，内容滚动时展开或收起控制条
 */
public abstract class BaseAudioActivity extends BaseUserFragment implements NestedScrollView.OnScrollChangeListener {
    protected BottomSheetBehavior bottomSheetBehavior;
    protected FrameLayout fragmentContainer;
    protected AudioPlayController audioPlayController;
    /**
     * Read only in onPostCreate, so setInitOnCreate(false) must come before that point to skip
     * setup; when setup is skipped, bottomSheetBehavior and audioPlayController stay null.
     */
    private boolean initOnCreate = true;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (initOnCreate) {
            initQuickControls();
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            return;
        }
        // This guard also protects the audioPlayController call below, because both fields stay
        // null when setup was skipped.
        if (bottomSheetBehavior == null) {
            return;
        }
        if (audioPlayController.getCurrentItem() == null) {
            return;
        }
        // Only the first focus gain after a fresh or cleared request expands the bar and attaches
        // the listener; later focus changes return here.
        if (expandRequested) {
            return;
        }
        // expandSheet must run first because it sets expandRequested, and attachScrollListener
        // returns at once without that flag.
        expandSheet();
        attachScrollListener();
    }
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    protected boolean isExpandRequested() {
        return expandRequested;
    }
    /**
     * Delivered on the main thread, and only while registered through registerEventBus; codes
     * other than the two handled here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollViewChangeEvent(StatusEvent event) {
        if (event == null) {
            return;
        }
        if (event.code == 0xFFFFFFFF) {
            attachScrollListener();
        } else if (event.code == 2) {
            // Clearing the flag before collapsing makes onScrollDelta ignore later scrolls, so the
            // bar stays down until expandSheet runs again.
            expandRequested = false;
            collapseSheet();
        }
    }

    protected View scrollTarget;
    /**
     * Nothing is attached unless expansion was requested, an audio item is current and
     * getScrollTarget returns a view. For a RecyclerView each call adds another listener next to
     * any earlier ones, while a NestedScrollView's single listener is replaced.
     */
    public void attachScrollListener() {
        if (!expandRequested) {
            return;
        }
        if (audioPlayController.getCurrentItem() == null) {
            return;
        }
        this.scrollTarget = getScrollTarget();
        if (scrollTarget == null) {
            return;
        }
        if (scrollTarget instanceof FoNestedScrollView) {
            FoNestedScrollView fsv = (FoNestedScrollView) scrollTarget;
            fsv.addOnScrollChangeListener(this);
        } else if (scrollTarget instanceof NestedScrollView) {
            NestedScrollView nsv = (NestedScrollView) scrollTarget;
            nsv.setOnScrollChangeListener(this);
        } else if (scrollTarget instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) scrollTarget;
            rv.addOnScrollListener(new RecyclerView.OnScrollListener(){
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    onScrollDelta(dx,dy);
                }
            });
        }
    }

    /**
     * Returns null here, so no listener is attached until a subclass returns the view whose
     * scrolling should toggle the bar.
     */
    public View getScrollTarget() {
        return null;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Converts absolute positions to deltas: for example, scrollY 300 after oldScrollY 120
        // gives dy 180, which collapses the bar.
        onScrollDelta(scrollX - oldScrollX, scrollY - oldScrollY);
    }

    private void onScrollDelta(float dx, float dy) {
        if (!expandRequested) {
            return;
        }
        // Only mostly vertical movement counts: dx 5 with dy -40 expands the bar, while dx 30 with
        // dy 10, or any dy of 0, changes nothing.
        if (Math.abs(dy) > Math.abs(dx)) {
            if (dy > 0) {
                collapseSheet();
            } else if (dy < 0) {
                expandSheet();
            }
        }
    }

    private void initQuickControls() {
        // The controller comes from the shared AudioPlayer instance, so it is set even when the
        // layout has no fragment_container.
        audioPlayController = AudioPlayer.getInstance().getController();
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        if (fragmentContainer != null) {
            QuickControlsFragment fragment = QuickControlsFragment.newInstance();

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();

            bottomSheetBehavior = BottomSheetBehavior.from(fragmentContainer);
            // A peek height of 0 leaves no part of the bar visible in the collapsed state.
            bottomSheetBehavior.setPeekHeight(0);
        }
    }
    private boolean expandRequested;
    /**
     * The flag is set even without a behavior. Expansion happens only from the collapsed state, so
     * dragging or settling states are left alone.
     */
    public void expandSheet() {
        expandRequested = true;
        if (bottomSheetBehavior != null) {
            // 4: 收起, 3: 展开
            if (bottomSheetBehavior.getState() == 4) {
                bottomSheetBehavior.setState(3);
            }
        }
    }

    /**
     * Unlike expandSheet, this leaves expandRequested unchanged, so a later upward scroll can
     * reopen the bar.
     */
    public void collapseSheet() {
        if (bottomSheetBehavior != null) {
            if (bottomSheetBehavior.getState() == 3) {
                bottomSheetBehavior.setState(4);
            }
        }
    }
    /**
     * 有当前音频时展开底部播放条，没有时收起
     */
    protected void refreshPlayerBar() {
        // Returns quietly when setup was skipped through setInitOnCreate(false).
        if (audioPlayController == null) {
            return;
        }
        if (audioPlayController.getCurrentItem() != null) {
            expandSheet();
        } else {
            collapseSheet();
        }
    }

    /**
     * 重新挂上底部播放条，让它重新读取播放状态
     */
    protected void refreshPlayerState() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            // Detaching and then attaching in one transaction rebuilds the fragment's view while
            // keeping the same fragment; allowing state loss lets this commit run after state has
            // been saved.
            getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commitAllowingStateLoss();
        }
    }

    public void setInitOnCreate(boolean initOnCreate) {
        this.initOnCreate = initOnCreate;
    }
}
