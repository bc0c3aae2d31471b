/*
 * Draws a grid of 7 columns and ROWS rows: row 0 holds the short weekday names rotated to the
 * locale's first weekday, and the rows below hold the days of the month, shifted by the column of
 * day 1. setParams only stores the day, month and year and does not call invalidate, so a new
 * month shows at the next redraw. A tap is mapped back through the same offset arithmetic to a
 * Calendar for the listener.
 */
package ru.pelrorex.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tribuna.ua.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import ru.pelrorex.util.ResourcesUtils;

/**
 * One month as a grid: a row of weekday names, then the days in weeks starting on the locale's
 * first weekday. The given day is circled; a tap on a day reports it.
 */
public class MonthView extends View {

    /**
     * One header row plus six week rows, the most a month spans; e.g. 31 days starting in the last
     * column fill cells 6 to 36, which is six weeks.
     */
    private static final int ROWS = 7;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor;
    private final int headerColor;
    /**
     * The array is indexed by Calendar's day constants 1 to 7, Sunday being 1, so index 0 is
     * unused.
     */
    private final String[] weekdays = new DateFormatSymbols().getShortWeekdays();
    /**
     * Read once at construction from the default locale.
     */
    private final int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();

    private OnDayClickListener listener;
    private int selectedDay = -1;
    private int month;
    private int year;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = ContextCompat.getColor(context, R.color.text_black);
        headerColor = ContextCompat.getColor(context, R.color.text_gray);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ResourcesUtils.dpToPx(context, 14));
        selectionPaint.setColor(ContextCompat.getColor(context, R.color.accent));
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    /**
     * The day is circled, -1 for none; month is 0-based as in Calendar.
     */
    public void setParams(int selectedDay, int month, int year) {
        this.selectedDay = selectedDay;
        this.month = month;
        this.year = year;
    }

    private Calendar firstOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time and every other field, so only the set date counts.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar;
    }

    /**
     * Column of the first day of the month.
     */
    private int offset(Calendar first) {
        // Example: first weekday Monday (2) and a month starting on Sunday (1) give (1 - 2 + 7) %
        // 7 = 6, the last column.
        return (first.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) ROWS;
        // Half the sum of descent and ascent is negative, so subtracting it moves the baseline
        // down until the text is vertically centred on a given y.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;

        textPaint.setColor(headerColor);
        for (int i = 0; i < 7; i++) {
            // Example with first weekday 2: i = 0 gives index 2, Monday, and i = 6 gives 7 % 7 + 1
            // = 1, Sunday.
            String name = weekdays[(firstDayOfWeek - 1 + i) % 7 + 1];
            canvas.drawText(name, cellWidth * (i + 0.5f), cellHeight / 2 - textOffset, textPaint);
        }

        Calendar first = firstOfMonth();
        int offset = offset(first);
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int cell = offset + day - 1;
            float x = cellWidth * (cell % 7 + 0.5f);
            // Adding 1.5 skips the header row and puts y at the cell's middle; e.g. cell 6 sits in
            // column 6 of the first week row.
            float y = cellHeight * (cell / 7 + 1.5f);
            boolean selected = day == selectedDay;
            if (selected) {
                canvas.drawCircle(x, y, Math.min(cellWidth, cellHeight) / 2, selectionPaint);
            }
            // White text stands out on the accent circle of the selected day.
            textPaint.setColor(selected ? ContextCompat.getColor(getContext(), android.R.color.white) : textColor);
            canvas.drawText(String.valueOf(day), x, y - textOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            // A touch at the very right edge gives column 7, which the check below rejects.
            int column = (int) (event.getX() * 7 / getWidth());
            // Subtracting 1 makes the header row -1, so taps on it are ignored.
            int row = (int) (event.getY() * ROWS / getHeight()) - 1;
            Calendar day = firstOfMonth();
            // Inverse of cell = offset + day - 1; with offset 6, week row 0 column 6 gives day 1
            // and column 0 gives -5, which is rejected.
            int dayOfMonth = row * 7 + column - offset(day) + 1;
            if (row >= 0 && column < 7 && dayOfMonth >= 1 && dayOfMonth <= day.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                listener.onDayClick(this, day);
            }
        }
        // Always true, so the view keeps receiving the gesture up to ACTION_UP.
        return true;
    }

    public interface OnDayClickListener {
        void onDayClick(MonthView v, Calendar day);
    }
}
