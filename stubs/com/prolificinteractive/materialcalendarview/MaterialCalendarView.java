// Stand-in for MaterialCalendarView 2.x (com.prolificinteractive.materialcalendarview.MaterialCalendarView),
// not served by any registry: a month page (title with previous/next arrows, weekday row, day grid) with
// the selected days drawn on a circle of the selection colour, days outside the minimum/maximum dimmed.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class MaterialCalendarView extends View {
    public static final int SELECTION_MODE_NONE = 0;

    private static final int ROWS = 6;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Set<CalendarDay> selectedDates = new HashSet<>();
    private final int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
    private int selectionMode = 1;
    private CalendarDay minDate;
    private CalendarDay maxDate;
    /** Year and month (1-12) of the page shown. */
    private int shownYear;
    private int shownMonth;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        shownYear = today.get(Calendar.YEAR);
        shownMonth = today.get(Calendar.MONTH) + 1;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        selectionPaint.setColor(Color.GRAY);
    }

    public void setSelectionColor(int color) {
        selectionPaint.setColor(color);
        invalidate();
    }

    /** Sets how taps select days; with SELECTION_MODE_NONE taps select nothing and the selection is cleared. */
    public void setSelectionMode(int mode) {
        selectionMode = mode;
        if (mode == SELECTION_MODE_NONE) {
            clearSelection();
        }
    }

    public void clearSelection() {
        selectedDates.clear();
        invalidate();
    }

    public void setDateSelected(CalendarDay day, boolean selected) {
        if (day == null) {
            return;
        }
        if (selected) {
            selectedDates.add(day);
        } else {
            selectedDates.remove(day);
        }
        invalidate();
    }

    /**
     * In this stub useSmoothScroll is ignored and the page jumps straight to the day's month,
     * whereas the library can animate its month pager there.
     */
    public void setCurrentDate(CalendarDay day, boolean useSmoothScroll) {
        if (day == null) {
            return;
        }
        shownYear = day.getYear();
        shownMonth = day.getMonth();
        invalidate();
    }

    public State state() {
        return new State();
    }

    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private CalendarDay minimumDate = minDate;
        private CalendarDay maximumDate = maxDate;

        public StateBuilder setMinimumDate(CalendarDay calendar) {
            minimumDate = calendar;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay calendar) {
            maximumDate = calendar;
            return this;
        }

        public void commit() {
            minDate = minimumDate;
            maxDate = maximumDate;
            if (minDate != null && (shownYear * 12 + shownMonth) < (minDate.getYear() * 12 + minDate.getMonth())) {
                shownYear = minDate.getYear();
                shownMonth = minDate.getMonth();
            } else if (maxDate != null && (shownYear * 12 + shownMonth) > (maxDate.getYear() * 12 + maxDate.getMonth())) {
                shownYear = maxDate.getYear();
                shownMonth = maxDate.getMonth();
            }
            invalidate();
        }
    }

    private float cellSize() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
        }
        float cell = (width - getPaddingLeft() - getPaddingRight()) / 7f;
        int height = (int) (cell * (ROWS + 2)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private boolean canGoPrevious() {
        return minDate == null || (shownYear * 12 + shownMonth) > (minDate.getYear() * 12 + minDate.getMonth());
    }

    private boolean canGoNext() {
        return maxDate == null || (shownYear * 12 + shownMonth) < (maxDate.getYear() * 12 + maxDate.getMonth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;

        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(shownYear, shownMonth - 1, 1);
        textPaint.setColor(Color.BLACK);
        String title = new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(month.getTime());
        canvas.drawText(title, left + cell * 3.5f, top + cell / 2 - textOffset, textPaint);
        textPaint.setColor(canGoPrevious() ? Color.DKGRAY : Color.LTGRAY);
        canvas.drawText("<", left + cell / 2, top + cell / 2 - textOffset, textPaint);
        textPaint.setColor(canGoNext() ? Color.DKGRAY : Color.LTGRAY);
        canvas.drawText(">", left + cell * 6.5f, top + cell / 2 - textOffset, textPaint);

        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            int dayOfWeek = (firstDayOfWeek - 1 + i) % 7 + 1;
            canvas.drawText(weekdays[dayOfWeek], left + cell * (i + 0.5f), top + cell * 1.5f - textOffset, textPaint);
        }

        int offset = (month.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            int index = offset + d - 1;
            float cx = left + cell * (index % 7 + 0.5f);
            float cy = top + cell * (index / 7 + 2.5f);
            CalendarDay day = CalendarDay.from(shownYear, shownMonth, d);
            if (selectedDates.contains(day)) {
                canvas.drawCircle(cx, cy, cell * 0.45f, selectionPaint);
            }
            boolean enabled = (minDate == null || !day.isBefore(minDate)) && (maxDate == null || !day.isAfter(maxDate));
            textPaint.setColor(enabled ? Color.BLACK : Color.LTGRAY);
            canvas.drawText(String.valueOf(d), cx, cy - textOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // Moves and other gestures go to the base View, so in this stub a swipe never changes the
        // month, unlike the library, whose months page by swiping.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float cell = cellSize();
        // A tap below the title row returns here without selecting the day under it, whereas the
        // library selects a tapped day in its default single selection mode.
        if (event.getY() - getPaddingTop() > cell) {
            return true;
        }
        float x = event.getX() - getPaddingLeft();
        if (x < cell && canGoPrevious()) {
            shownMonth--;
            if (shownMonth == 0) {
                shownMonth = 12;
                shownYear--;
            }
            invalidate();
        } else if (x > cell * 6 && canGoNext()) {
            shownMonth++;
            if (shownMonth == 13) {
                shownMonth = 1;
                shownYear++;
            }
            invalidate();
        }
        return true;
    }
}
