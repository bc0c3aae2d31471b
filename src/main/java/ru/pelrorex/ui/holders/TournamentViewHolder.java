/*
 * Tournament header row in a match list. bind shows the tournament name, an optional live text and
 * an expand or collapse arrow from a TournamentItem, and records whether the item is clickable.
 * The title, live text and arrow share one click handler that turns taps into position-based calls
 * on the match callback. Colours come from a SharedInfo resolved once from a context and handed to
 * each holder.
 */
package ru.pelrorex.ui.holders;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.Tournament;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.center.TournamentItem;
import ru.pelrorex.util.callbacks.match.MatchItemCallback;

public class TournamentViewHolder extends ItemViewHolder implements
        View.OnClickListener {

    private final SharedInfo info;
    private final MatchItemCallback callback;

    private Drawable expandIcon;
    private Drawable collapseIcon;

    private TextView titleText;
    private TextView liveText;
    private ImageView toggleButton;

    /**
     * Copied from the item on each bind so onClick can tell whether a title or live-text tap
     * should open the tournament.
     */
    private boolean isClickable;

    public TournamentViewHolder(View view, SharedInfo info, MatchItemCallback callback) {
        super(view);

        this.info = info;
        this.callback = callback;

        titleText = findView(view, R.id.games_tournament_name);
        liveText = findView(view, R.id.games_tournament_live_text);
        toggleButton = findView(view, R.id.games_toggle_button);

        Resources res = view.getResources();
        // Both arrow drawables are loaded once per holder and only swapped on bind.
        expandIcon = res.getDrawable(R.drawable.ic_arrow_expand);
        collapseIcon = res.getDrawable(R.drawable.ic_arrow_collapse);

        titleText.setOnClickListener(this);
        liveText.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
    }

    @Override
    public void bind(Item item) {
        TournamentItem tournamentItem = (TournamentItem) item;
        Tournament tournament = tournamentItem.getTournament();

        isClickable = tournamentItem.isClickable();

        titleText.setText(tournament.getName());
        // Clickable tournaments get the accent colour, the rest the default black text colour.
        titleText.setTextColor(isClickable ? info.activeColor : info.defaultColor);

        CharSequence text = tournamentItem.getLiveText();

        liveText.setText(text);
        // A null live text hides the view so it takes no space in the row.
        liveText.setVisibility(text != null ? View.VISIBLE : View.GONE);
        toggleButton.setImageDrawable(tournamentItem.isExpanded() ? collapseIcon : expandIcon);
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();

        if (position != RecyclerView.NO_POSITION) {
            // The arrow always toggles expansion, even for a tournament that is not clickable;
            // title and live-text taps count only when the last bind saw a clickable item.
            if (view == toggleButton) {
                callback.onExpandButtonClick(position);
            } else if (isClickable) {
                callback.onTournamentClick(position);
            }
        }
    }

    /**
     * Resolves the two title colours once so many holders can share them instead of looking them
     * up per row.
     */
    public static class SharedInfo {
        public final int activeColor;
        public final int defaultColor;

        public SharedInfo(Context context) {
            activeColor = ContextCompat.getColor(context, R.color.accent);
            defaultColor = ContextCompat.getColor(context, R.color.text_black);
        }
    }
}
