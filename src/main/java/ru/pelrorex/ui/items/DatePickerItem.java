package ru.pelrorex.ui.items;

/**
 * Texts of one day in the match date picker.
 */
public class DatePickerItem {

    /**
     * Both texts arrive already formatted; the item does no date work.
     */
    public final String dayOfMonth;
    public final String dayOfWeek;

    public DatePickerItem(String dayOfMonth, String dayOfWeek) {
        this.dayOfMonth = dayOfMonth;
        this.dayOfWeek = dayOfWeek;
    }
}
