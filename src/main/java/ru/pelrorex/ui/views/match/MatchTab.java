package ru.pelrorex.ui.views.match;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.widget.ImageView;

/**
 * Icon tab of the match page; the icon is a selector on the selected state.
 */
public class MatchTab extends AppCompatImageView {

    private final int tabId;

    public MatchTab(Context context, int tabId, int iconResId) {
        super(context);
        this.tabId = tabId;
        setImageResource(iconResId);
        setScaleType(ImageView.ScaleType.CENTER);
    }

    public int getTabId() {
        return tabId;
    }

    /**
     * A disabled tab is not shown.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled tab is set to GONE. In the weighted tab bar, the remaining tabs then share
        // its width.
        setVisibility(enabled ? VISIBLE : GONE);
    }
}
