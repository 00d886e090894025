/*
 * Emulates view alpha, pivot and scale on older platforms by installing itself as the view's
 * animation and producing a Transformation when the view draws. attach finds or creates the single
 * instance for a view. The setters store values, then redraw the view for alpha, or the union of
 * its old and new bounds in the parent for pivot and scale. applyTransformation and computeBounds
 * both use buildMatrix, so the area drawn and the area invalidated match.
 */
package cn.calroto.fszx.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Applies alpha, pivot and scale to a view through a zero-length animation,
 * for devices without the native view properties.
 */
public final class ViewTransformer extends Animation {
	
    /** Whether the legacy implementation is needed (before Honeycomb). */
    public static final boolean USE_LEGACY = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    /**
     * Keys are weak so a dropped view can be collected. The transformer reaches its view only
     * through a WeakReference, because a value that strongly referenced its key would keep the
     * entry alive.
     */
    private static final WeakHashMap<View, ViewTransformer> animators =
            new WeakHashMap<View, ViewTransformer>();

    /**
     * Attaches a transformer to a view by setting its animation to this instance.
     */
    public static ViewTransformer attach(View view) {
        ViewTransformer transformer = animators.get(view);
        // A cached transformer is reused only while it is still the view's animation. If something
        // replaced it, a new one is created, which installs itself with all values back at their
        // defaults.
        if (transformer == null || transformer != view.getAnimation()) {
            transformer = new ViewTransformer(view);
            animators.put(view, transformer);
        }
        return transformer;
    }

    private final WeakReference<View> viewRef;
    private final Camera camera = new Camera();

    private float alpha = 1f;
    private float pivotX;
    private float pivotY;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float rotationX;
    private float rotationY;
    private float rotationZ;
    private float translationX;
    private float translationY;

    private boolean hasPivot;

    private final RectF prevBounds = new RectF();
    private final RectF dirtyBounds = new RectF();
    private final Matrix matrix = new Matrix();

    /**
     * Constructs the animation with required access to views.
     */
    private ViewTransformer(View view) {
        // Zero duration with fill-after makes the transformation apply at once and stay applied.
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        viewRef = new WeakReference<View>(view);
    }

    public void setAlpha(float alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;

            // Alpha does not change the transformed bounds, so only the view itself is redrawn.
            View view = viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public void setPivotX(float pivotX) {
        // The first pivot call always runs because hasPivot starts false. After either axis is
        // set, neither axis is centered any more: on a 100 by 60 view, setPivotX(10) leaves pivotY
        // at 0 instead of 30.
        if (hasPivot && this.pivotX == pivotX) {
            return;
        }

        // Bounds are captured before the change so invalidateBounds can redraw the union of the
        // old and new areas.
        saveBounds();
        this.hasPivot = true;
        this.pivotX = pivotX;
        invalidateBounds();
    }

    public void setPivotY(float pivotY) {
        if (hasPivot && this.pivotY == pivotY) {
            return;
        }

        saveBounds();
        this.hasPivot = true;
        this.pivotY = pivotY;
        invalidateBounds();
    }

    public void setScaleX(float scaleX) {
        if (this.scaleX != scaleX) {
            saveBounds();
            this.scaleX = scaleX;
            invalidateBounds();
        }
    }

    public void setScaleY(float scaleY) {
        if (this.scaleY != scaleY) {
            saveBounds();
            this.scaleY = scaleY;
            invalidateBounds();
        }
    }

    private void saveBounds() {
        View view = viewRef.get();
        if (view != null) {
            computeBounds(prevBounds, view);
        }
    }

    private void invalidateBounds() {
        View target = viewRef.get();
        if (target == null) {
            return;
        }

        View parent = (View)target.getParent();
        if (parent == null) {
            return;
        }

        RectF dirty = this.dirtyBounds;
        computeBounds(dirty, target);
        dirty.union(prevBounds);

        // Floor and ceil push fractional edges outward, so partly covered pixels are redrawn too.
        parent.invalidate(
                (int)Math.floor(dirty.left),
                (int)Math.floor(dirty.top),
                (int)Math.ceil(dirty.right),
                (int)Math.ceil(dirty.bottom));
    }

    private void computeBounds(RectF bounds, View view) {
        bounds.set(0, 0, view.getWidth(), view.getHeight());

        Matrix m = this.matrix;
        m.reset();
        buildMatrix(m, view);
        m.mapRect(bounds);

        // The matrix works in view-local coordinates; the offset moves the box into the parent
        // coordinates that parent.invalidate expects.
        bounds.offset(view.getLeft(), view.getTop());

        // Straighten the bounds.
        if (bounds.right < bounds.left) {
            final float t = bounds.right;
            bounds.right = bounds.left;
            bounds.left = t;
        }
        if (bounds.bottom < bounds.top) {
            final float t = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = t;
        }
    }

    private void buildMatrix(Matrix m, View view) {
        float w = view.getWidth();
        float h = view.getHeight();
        float px = hasPivot ? pivotX : w / 2f;
        float py = hasPivot ? pivotY : h / 2f;
        float rx = rotationX;
        float ry = rotationY;
        float rz = rotationZ;
        boolean is3DRotation = rx != 0f || ry != 0f || rz != 0f;

        if (is3DRotation) {
            Camera camera = this.camera;
            camera.save();
            camera.rotateX(rx);
            camera.rotateY(ry);
            camera.rotateZ(-rz);
            camera.getMatrix(m);
            camera.restore();

            // Camera rotates about the origin, so translations to the pivot and back surround it.
            m.preTranslate(-px, -py);
            m.postTranslate(px, py);
        }

        float sx = scaleX;
        float sy = scaleY;
        boolean scale = sx != 1f || sy != 1f;
        if (scale) {
            // Scaling is about the origin and the translation then returns the pivot. With width
            // 100, pivot 50 and scaleX 2, the pivot moves to 100, and -(50/100)*(200-100) = -50
            // brings it back to 50.
            m.postScale(sx, sy);
            // The pivot itself is not scaled; the normalized pivot is used.
            m.postTranslate(
                    -(px / w) * (sx * w - w),
                    -(py / h) * (sy * h - h));
        }

        m.postTranslate(translationX, translationY);
    }

    @Override
    protected void applyTransformation(float it, Transformation t) {
        final View view = viewRef.get();
        if (view != null) {
            t.setAlpha(alpha);
            buildMatrix(t.getMatrix(), view);
        }
    }
}
