// Stand-in for HighLight 1.8 (isanwenyu fork; zhy.com.highlight.HighLight), not served by any registry:
// a guide overlay over an anchor view group that darkens everything but the highlighted views and shows
// a tip layout beside each; in "next" mode one highlight at a time.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.view.HightLightView;

public class HighLight implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Context mContext;
    private final List<ViewPosInfo> mViewRects = new ArrayList<>();
    private View mAnchor;
    private boolean autoRemove = true;
    private boolean isNext;
    private boolean mShowing;
    private HightLightView mHightLightView;
    private HighLightInterface.OnClickCallback clickCallback;
    private HighLightInterface.OnLayoutCallback mOnLayoutCallback;

    public static class ViewPosInfo {
        public int layoutId = -1;
        public RectF rectF;
        public MarginInfo marginInfo;
        public View view;
        public OnPosCallback onPosCallback;
        public LightShape lightShape;
    }

    public static class MarginInfo {
        public float topMargin;
        public float leftMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    public interface LightShape {
        void shape(Bitmap bitmap, ViewPosInfo viewPosInfo);
    }

    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    public HighLight(Context context) {
        mContext = context;
        mAnchor = ((Activity) context).findViewById(android.R.id.content);
        mAnchor.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public HighLight anchor(View anchor) {
        mAnchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mAnchor = anchor;
        mAnchor.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return this;
    }

    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighLight enableNext() {
        isNext = true;
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    public HighLight setOnLayoutCallback(HighLightInterface.OnLayoutCallback onLayoutCallback) {
        mOnLayoutCallback = onLayoutCallback;
        return this;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        View view = mAnchor.findViewById(viewId);
        if (view == null) {
            return this;
        }
        int[] anchorLocation = new int[2];
        int[] viewLocation = new int[2];
        mAnchor.getLocationInWindow(anchorLocation);
        view.getLocationInWindow(viewLocation);
        float left = viewLocation[0] - anchorLocation[0];
        float top = viewLocation[1] - anchorLocation[1];
        ViewPosInfo info = new ViewPosInfo();
        info.layoutId = decorLayoutId;
        info.view = view;
        info.rectF = new RectF(left, top, left + view.getWidth(), top + view.getHeight());
        info.marginInfo = new MarginInfo();
        info.onPosCallback = onPosCallback;
        info.lightShape = lightShape;
        if (onPosCallback != null) {
            onPosCallback.getPos(mAnchor.getWidth() - info.rectF.right, mAnchor.getHeight() - info.rectF.bottom,
                    info.rectF, info.marginInfo);
        }
        mViewRects.add(info);
        return this;
    }

    public HighLight show() {
        if (mHightLightView != null) {
            return this;
        }
        HightLightView hightLightView = new HightLightView(mContext, mViewRects, isNext);
        hightLightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoRemove) {
                    remove();
                }
                if (clickCallback != null) {
                    clickCallback.onClick();
                }
            }
        });
        ((ViewGroup) mAnchor).addView(hightLightView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHightLightView = hightLightView;
        mShowing = true;
        return this;
    }

    /** Moves to the next highlight; after the last one the overlay is removed. */
    public HighLight next() {
        if (mHightLightView == null) {
            throw new NullPointerException("The HightLightView is null,you must invoke show() before this!");
        }
        if (!mHightLightView.next()) {
            remove();
        }
        return this;
    }

    public HighLight remove() {
        if (mHightLightView != null && mHightLightView.getParent() != null) {
            ((ViewGroup) mHightLightView.getParent()).removeView(mHightLightView);
        }
        mHightLightView = null;
        mShowing = false;
        return this;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public boolean isNext() {
        return isNext;
    }

    @Override
    public void onGlobalLayout() {
        mAnchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (mOnLayoutCallback != null) {
            mOnLayoutCallback.onLayouted();
        }
    }
}
