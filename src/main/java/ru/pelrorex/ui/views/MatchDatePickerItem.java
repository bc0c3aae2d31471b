/*
 * One date cell of the match date picker: it inflates a layout with day-of-month and day-of-week
 * text views and fills them from a DatePickerItem. MatchDatePicker.setItems casts its date
 * children to this class and calls setValues on each one.
 */
package ru.pelrorex.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.DatePickerItem;
import ru.pelrorex.ui.util.Views;

public class MatchDatePickerItem extends LinearLayout {
    protected TextView mDayOfMonth;
    protected TextView mDayOfWeek;

    public MatchDatePickerItem(Context context) {
        super(context);
        init(context);
    }

    public MatchDatePickerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatchDatePickerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_match_date_picker_item, this);
        mDayOfMonth = Views.find(this, R.id.date_picker_day_of_month);
        mDayOfWeek = Views.find(this, R.id.date_picker_day_of_week);
    }

    /**
     * Both fields go straight to setText, so the item must not be null.
     */
    public void setValues(DatePickerItem item) {
        mDayOfMonth.setText(item.dayOfMonth);
        mDayOfWeek.setText(item.dayOfWeek);
    }
}
