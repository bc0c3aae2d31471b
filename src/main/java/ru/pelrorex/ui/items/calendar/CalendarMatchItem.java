/*
 * Match row for the calendar list that reuses the base match data, uses the calendar match layout
 * and carries a section name, which stays null until set.
 */
package ru.pelrorex.ui.items.calendar;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.match.BaseMatchItem;

public class CalendarMatchItem extends BaseMatchItem {

    private String sectionName;

    @Override
    public int getViewType() {
        return R.layout.item_calendar_match;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
