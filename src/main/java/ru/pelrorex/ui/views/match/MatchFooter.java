/*
 * Fills the footer rows of a view that already exists; it does not create views itself. The
 * constructor finds the two rows, attaches the calendar icon once and forwards taps on the stadium
 * row. Each bind then sets the texts and recolours that same icon in place. For this reason the
 * icon is kept as a field instead of being looked up again.
 */
package ru.pelrorex.ui.views.match;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.domain.model.MatchOnlineState;
import ru.pelrorex.ui.holders.MatchOnlineViewHolder;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.DrawableUtils;

/**
 * Footer shown before the kick-off: stadium (with the calendar icon, accent when the match is in
 * the device calendar) and referee. A tap on the stadium line asks to add or remove the calendar
 * event.
 */
public class MatchFooter implements MatchOnlineViewHolder.Bindable {

    private final TextView stadium;
    private final TextView referee;
    private final Drawable calendarIcon;
    private final int activeColor;
    private final int defaultColor;

    public MatchFooter(View view, final Callback callback, long categoryId) {
        stadium = Views.find(view, R.id.text1);
        referee = Views.find(view, R.id.text2);
        Resources res = view.getResources();
        // mutate() gives this footer its own drawable state, so recolouring it does not change
        // other drawables loaded from the same resource.
        calendarIcon = res.getDrawable(R.drawable.ic_calendar_alpha).mutate();
        activeColor = res.getColor(R.color.accent);
        defaultColor = res.getColor(R.color.text_gray);
        stadium.setCompoundDrawablesWithIntrinsicBounds(null, null, calendarIcon, null);
        // The tap is only forwarded. Whether the event gets added or removed is up to the
        // callback.
        stadium.setOnClickListener(v -> callback.onCalendarClick());
    }

    @Override
    public void bind(MatchOnline match, MatchOnlineState state) {
        MatchOnlineState.ViewState viewState = state.getViewState();
        stadium.setText(viewState.getStadium());
        referee.setText(viewState.getReferee());
        // Only a null referee hides the row. An empty string keeps it visible with no text.
        referee.setVisibility(viewState.getReferee() != null ? View.VISIBLE : View.GONE);
        // The icon colour follows hasCalendarEvent on every bind, so it changes as soon as the
        // state does.
        DrawableUtils.setColor(calendarIcon, match.hasCalendarEvent() ? activeColor : defaultColor);
    }

    public interface Callback {
        void onCalendarClick();
    }
}
