package ru.pelrorex.ui.builders.index;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.model.Trend;
import ru.pelrorex.ui.items.TrendItem;

/**
 * Numbers the trends of the home page from 1 in the order they come.
 */
public class TrendsBuilder {

    @Inject
    public TrendsBuilder() {}

    public List<TrendItem> build(List<Trend> trends) {
        List<TrendItem> items = new ArrayList<>(trends.size());
        for (int i = 0; i < trends.size(); i++) {
            // Places start at 1 and follow the list order, so the third trend is numbered 3.
            items.add(new TrendItem(trends.get(i), i + 1));
        }
        return items;
    }
}
