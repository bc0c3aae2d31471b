/*
 * Pairs a home page section with its display items; the doc type and titles are read from the
 * section on each call, and the list is kept as given.
 */
package ru.pelrorex.ui.items.index;

import java.util.List;

import ru.pelrorex.api.model.IndexPageSection;

/**
 * A home page section with its items built for display.
 */
public class IndexPageSectionContainer<T> {

    private final IndexPageSection section;
    private final List<T> items;

    public IndexPageSectionContainer(IndexPageSection section, List<T> items) {
        this.section = section;
        this.items = items;
    }

    public int getDocTypeId() {
        return section.getDocTypeId();
    }

    public String getTitle() {
        return section.getTitle();
    }

    public String getButtonTitle() {
        return section.getButtonTitle();
    }

    public List<T> getItems() {
        return items;
    }
}
