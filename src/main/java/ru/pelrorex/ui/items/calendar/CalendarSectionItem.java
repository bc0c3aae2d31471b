/*
 * Section header row in the calendar list that holds a fixed name and always uses the calendar
 * section layout.
 */
package ru.pelrorex.ui.items.calendar;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.Item;

public class CalendarSectionItem extends Item {

    public final String name;

    public CalendarSectionItem(String name) {
        this.name = name;
    }

    @Override
    public int getViewType() {
        return R.layout.item_calendar_section;
    }
}
