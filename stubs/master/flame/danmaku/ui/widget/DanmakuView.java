// Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku.ui.widget.DanmakuView), not served by any
// registry: draws the parsed and the added danmaku on its own clock, scrolling ones across the view on
// rows, fixed ones at the top or bottom; a tap reports the danmaku under it or the view.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Draws each frame from onDraw and reads only row limits, speed, text scale, margin and stroke
 * from the context; its overlap and duplicate-merging settings are never read here, though the
 * library applies both.
 */
public class DanmakuView extends View implements IDanmakuView {
    private static final long DURATION_SCROLL = 3800;
    private static final long DURATION_FIXED = 3800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Danmakus danmakus = new Danmakus();
    private final Map<BaseDanmaku, RectF> shownRects = new HashMap<>();
    private final Set<BaseDanmaku> reported = new HashSet<>();
    private final GestureDetector gestureDetector;
    private DanmakuContext config;
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener onDanmakuClickListener;
    private boolean prepared;
    private boolean started;
    private boolean visible = true;
    private long startUptime;
    private boolean showFps;
    private long lastFrameUptime;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return onDanmakuClickListener != null;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onDanmakuClickListener == null) {
                    return false;
                }
                Danmakus hit = hitTest(e.getX(), e.getY());
                boolean handled = hit.size() > 0 && onDanmakuClickListener.onDanmakuClick(hit);
                if (!handled) {
                    handled = onDanmakuClickListener.onViewClick(DanmakuView.this);
                }
                return handled;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (onDanmakuClickListener == null) {
                    return;
                }
                Danmakus hit = hitTest(e.getX(), e.getY());
                if (hit.size() > 0) {
                    onDanmakuClickListener.onDanmakuLongClick(hit);
                }
            }
        });
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.onDanmakuClickListener = listener;
    }

    /** Parses the parser's danmaku with this view's clock and settings, then reports prepared. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        final float density = getResources().getDisplayMetrics().density;
        parser.setConfig(config).setTimer(timer).setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return density;
            }
        });
        // Parsing runs here on the calling thread, while the library parses on its own handler
        // thread.
        IDanmakus parsed = parser.getDanmakus();
        if (parsed instanceof Danmakus) {
            for (BaseDanmaku item : ((Danmakus) parsed).items) {
                danmakus.addItem(item);
            }
        }
        prepared = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public void showFPS(boolean show) {
        showFps = show;
    }

    /** Kept for the library's API: this stand-in always draws directly. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void start() {
        if (!prepared || started) {
            return;
        }
        started = true;
        startUptime = SystemClock.uptimeMillis() - timer.currMillisecond;
        invalidate();
    }

    public void show() {
        visible = true;
        invalidate();
    }

    public void hide() {
        visible = false;
        invalidate();
    }

    public void release() {
        started = false;
        prepared = false;
        danmakus.items.clear();
        shownRects.clear();
        reported.clear();
        mainHandler.removeCallbacksAndMessages(null);
        invalidate();
    }

    public long getCurrentTime() {
        return timer.currMillisecond;
    }

    public void addDanmaku(BaseDanmaku item) {
        if (item == null) {
            return;
        }
        item.setTimer(timer);
        danmakus.addItem(item);
        invalidate();
    }

    private float scrollFactor() {
        return config != null ? config.scrollSpeedFactor : 1f;
    }

    private Danmakus hitTest(float x, float y) {
        Danmakus hit = new Danmakus();
        for (Map.Entry<BaseDanmaku, RectF> entry : shownRects.entrySet()) {
            if (entry.getValue().contains(x, y)) {
                hit.addItem(entry.getKey());
            }
        }
        return hit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        timer.update(now - startUptime);
        if (callback != null) {
            callback.updateTimer(timer);
        }
        shownRects.clear();
        if (visible && config != null) {
            drawDanmakus(canvas);
        }
        if (showFps && lastFrameUptime > 0 && now > lastFrameUptime) {
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(30);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(String.format("fps %.2f", 1000f / (now - lastFrameUptime)), 10, getHeight() - 10, paint);
        }
        lastFrameUptime = now;
        postInvalidateOnAnimation();
    }

    private void drawDanmakus(Canvas canvas) {
        long current = timer.currMillisecond;
        int width = getWidth();
        List<BaseDanmaku> visibleItems = new ArrayList<>();
        for (BaseDanmaku item : danmakus.items) {
            long duration = item.getType() == BaseDanmaku.TYPE_SCROLL_RL || item.getType() == BaseDanmaku.TYPE_SCROLL_LR
                    ? (long) (DURATION_SCROLL * scrollFactor()) : DURATION_FIXED;
            if (item.getTime() <= current && current < item.getTime() + duration) {
                visibleItems.add(item);
            }
        }
        Map<Integer, Integer> rowsUsed = new HashMap<>();
        for (BaseDanmaku item : visibleItems) {
            float density = getResources().getDisplayMetrics().density;
            float textSize = (item.textSize > 0 ? item.textSize : 25f * (density - 0.6f)) * config.scaleTextSize;
            paint.setTextSize(textSize);
            String text = item.text == null ? "" : item.text;
            float textWidth = paint.measureText(text) + 2 * item.padding;
            float rowHeight = textSize + 2 * item.padding + config.margin;
            int type = item.getType();
            // Rows are handed out again every frame in time order, so a danmaku moves up a row
            // once an earlier one of its type leaves; the library keeps each danmaku on the row it
            // was placed in.
            int row = rowsUsed.containsKey(type) ? rowsUsed.get(type) : 0;
            Integer maxLines = config.maximumLines.get(type);
            if (maxLines != null && maxLines > 0 && row >= maxLines) {
                continue;
            }
            rowsUsed.put(type, row + 1);
            float progress = (timer.currMillisecond - item.getTime()) / (float) (DURATION_SCROLL * scrollFactor());
            float left;
            if (type == BaseDanmaku.TYPE_SCROLL_RL) {
                left = width - progress * (width + textWidth);
            } else if (type == BaseDanmaku.TYPE_SCROLL_LR) {
                left = progress * (width + textWidth) - textWidth;
            } else {
                left = (width - textWidth) / 2;
            }
            float top = type == BaseDanmaku.TYPE_FIX_BOTTOM ? getHeight() - (row + 1) * rowHeight : row * rowHeight;
            RectF rect = new RectF(left, top, left + textWidth, top + textSize + 2 * item.padding);
            float baseline = top + item.padding - paint.ascent();
            if (config.danmakuStyle == DanmakuContext.DANMAKU_STYLE_STROKEN && config.danmakuStyleValue > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(config.danmakuStyleValue);
                paint.setColor(item.textShadowColor);
                canvas.drawText(text, left + item.padding, baseline, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(item.textColor);
            canvas.drawText(text, left + item.padding, baseline, paint);
            if (item.borderColor != 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);
                paint.setColor(item.borderColor);
                canvas.drawRect(rect, paint);
            }
            shownRects.put(item, rect);
            if (reported.add(item) && callback != null) {
                callback.danmakuShown(item);
            }
        }
    }
}
