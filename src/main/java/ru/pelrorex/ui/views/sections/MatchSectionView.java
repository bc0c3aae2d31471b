/*
 * Builds its own rows. create joins all groups' items into matches in group order, inflates one
 * row per match and binds it through IndexPageMatchViewHolder. Each holder gets this view as its
 * callback and the row's index. The views are then handed to ListSectionView.create. withGroups
 * must be called before create, since a null groups list throws NullPointerException. Only the
 * match-click callback does anything; the others are left empty.
 */
package ru.pelrorex.ui.views.sections;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;

import ru.pelrorex.ui.holders.BaseMatchViewHolder;
import ru.pelrorex.ui.holders.IndexPageMatchViewHolder;
import ru.pelrorex.ui.items.center.MatchItem;
import ru.pelrorex.ui.items.index.MatchGroup;
import ru.pelrorex.util.callbacks.ICallback;
import ru.pelrorex.util.callbacks.match.MatchItemCallback;

/**
 * Home page section of matches: the matches of all groups in order, a tap opens the match.
 */
public class MatchSectionView extends ListSectionView implements MatchItemCallback {

    private final List<MatchItem> matches = new ArrayList<>();
    private List<MatchGroup> groups;
    private ICallback<MatchItem> onMatchClick;

    public MatchSectionView(Context context) {
        super(context);
        // No divider follows the last match.
        withRemovingLastDivider(true);
    }

    public MatchSectionView withGroups(List<MatchGroup> groups) {
        this.groups = groups;
        return this;
    }

    public MatchSectionView withOnMatchClick(ICallback<MatchItem> onMatchClick) {
        this.onMatchClick = onMatchClick;
        return this;
    }

    /**
     * Overridden only so that chained calls keep the MatchSectionView type.
     */
    @Override
    public MatchSectionView withButton(CharSequence button) {
        super.withButton(button);
        return this;
    }

    public MatchSectionView withOnSectionButtonClick(ICallback<Void> onButtonClick) {
        withButtonPressedCallback(onButtonClick);
        return this;
    }

    @Override
    public MatchSectionView create() {
        // matches is rebuilt on every create, so positions always refer to the latest rows.
        matches.clear();
        for (MatchGroup group : groups) {
            matches.addAll(group.getItems());
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // One SharedInfo is shared by all rows built in this create.
        BaseMatchViewHolder.SharedInfo sharedInfo = new BaseMatchViewHolder.SharedInfo(getContext());
        View[] views = new View[matches.size()];
        for (int i = 0; i < views.length; i++) {
            // The container is given only for layout params, with attachToRoot false. super.create
            // adds the rows itself.
            views[i] = inflater.inflate(R.layout.item_index_page_match, getContainer(), false);
            // i is the row's index in matches, and it is the value onMatchClick looks up.
            new IndexPageMatchViewHolder(views[i], sharedInfo, this, i).bind(matches.get(i));
        }
        withItems(views);
        super.create();
        return this;
    }

    @Override
    public void onMatchClick(int position) {
        if (onMatchClick != null) {
            // The position indexes matches as built by the last create.
            onMatchClick.handle(matches.get(position));
        }
    }

    @Override
    public void onSubscribeButtonClick(int position) {
    }

    @Override
    public void onCalendarIconClick(int position) {
    }

    @Override
    public void onTournamentClick(int position) {
    }

    @Override
    public void onExpandButtonClick(int position) {
    }

    /**
     * Index rows show no logos.
     */
    public void loadTeamLogo(String url, ImageView view) {
    }
}
