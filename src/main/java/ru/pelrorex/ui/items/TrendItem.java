package ru.pelrorex.ui.items;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.Trend;

/**
 * Trend row of the home page with its place in the list, counted from 1.
 */
public class TrendItem extends Item {

    private final Trend trend;
    /**
     * The top trend has place 1.
     */
    private final int place;

    public TrendItem(Trend trend, int place) {
        // The row id is the trend's id, so the trend must not be null.
        super(trend.getId());
        this.trend = trend;
        this.place = place;
    }

    @Override
    public int getViewType() {
        return R.layout.item_trend;
    }

    public Trend getTrend() {
        return trend;
    }

    /**
     * Name and image are read through to the trend, so they follow any change to it.
     */
    public String getName() {
        return trend.getName();
    }

    public String getImage() {
        return trend.getImage();
    }

    public int getPlace() {
        return place;
    }
}
