package ru.pelrorex.ui.items;

/**
 * Section header of a table: a title and column captions; a total section is styled apart.
 */
public class SectionItem extends Item {

    private final int viewType;
    /**
     * Fixed at construction; the title and captions may be set later.
     */
    private final boolean total;
    private CharSequence title;
    /**
     * Column captions, kept as given, not copied.
     */
    private CharSequence[] values;

    public SectionItem(int viewType, boolean total) {
        this.viewType = viewType;
        this.total = total;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    public boolean isTotal() {
        return total;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence[] getValues() {
        return values;
    }

    public void setValues(CharSequence[] values) {
        this.values = values;
    }
}
