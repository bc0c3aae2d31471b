/*
 * Shows the line-up tab of a match after the base class reports the match. onMatchLoaded starts
 * the line-up, formation (not for hockey), vote-availability and best player standings tasks, and
 * keeps the token the executor returns for each. Each onEventMainThread handler drops events whose
 * token is not the latest one, stores its result and calls updateHeaders. updateHeaders rebuilds
 * the line-up adapter's header rows from the stored formation, availability flag and standings
 * count. The adapter calls back into bindHeader, loadTeamLogo and onPlayerClick; a player tap
 * loads his short card into a dialog, and a successful vote reloads the standings.
 */
package ru.pelrorex.ui.fragments.match;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.api.model.match.MatchArrangement;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.domain.model.PlayerPopUp;
import ru.pelrorex.task.match.MatchArrangementTask;
import ru.pelrorex.task.match.MatchLineUpTask;
import ru.pelrorex.task.mvp.MvpPlayersTask;
import ru.pelrorex.task.mvp.MvpVotingAvailabilityTask;
import ru.pelrorex.task.player.PlayerPopUpTask;
import ru.pelrorex.ui.activities.PlayerActivity;
import ru.pelrorex.ui.adapter.MvpAdapter;
import ru.pelrorex.ui.adapter.match.MatchLineUpAdapter;
import ru.pelrorex.ui.delegates.MvpVotingDelegate;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.items.HeaderItem;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.match.FootballGroundItem;
import ru.pelrorex.ui.util.Views;

/**
 * The line-up tab: the formations on the pitch (football), the best player vote and the players of
 * both teams; a player's tap shows his short card.
 */
public class MatchSetUpFragment extends BaseMatchFragment implements MatchLineUpAdapter.Callback {

    /**
     * Request code handed to the voting delegate; onActivityResult reloads the standings only for
     * this code together with a successful result.
     */
    private static final int REQUEST_MVP = 1;

    /**
     * Each request takes a fresh task from its provider, because withParams configures that single
     * run before it goes to the executor.
     */
    @Inject protected Provider<MatchArrangementTask> arrangementTasks;
    @Inject protected Provider<MatchLineUpTask> lineUpTasks;
    @Inject protected Provider<MvpVotingAvailabilityTask> mvpAvailabilityTasks;
    @Inject protected Provider<PlayerPopUpTask> playerPopUpTasks;
    @Inject protected Provider<MvpPlayersTask> mvpPlayersTasks;
    @Inject protected MvpVotingDelegate mvpVotingDelegate;
    @Inject protected ImageLoader imageLoader;

    private MatchLineUpAdapter adapter;
    private MvpAdapter mvpAdapter;
    /**
     * Stored only when both teams have a formation; null makes updateHeaders leave out the pitch
     * header.
     */
    private MatchArrangement arrangement;
    /**
     * Set from the latest availability event; a failed event keeps the previous value.
     */
    private boolean mvpAvailable;
    /**
     * Tag of the player whose card was last requested; showPopUp reads it so that the dialog's
     * player page button opens that same player.
     */
    private long popUpTagId;
    /**
     * Token of the latest run of each task; a handler ignores events with any other token, so
     * older results of the same event type are dropped.
     */
    private int lineUpToken, arrangementToken, mvpAvailabilityToken, mvpPlayersToken, popUpToken;

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapters belong to the fragment, not its view, so a recreated view gets the same
        // adapters with their items in onViewCreated.
        adapter = new MatchLineUpAdapter(getContext(), this);
        // A player of the best player standings opens the vote, while it is open.
        mvpAdapter = new MvpAdapter(playerId -> {
            if (mvpAvailable) {
                startMvpVoting();
            }
        }, imageLoader);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView list = Views.find(view, R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onMatchLoaded(MatchOnline match) {
        long id = match.getId();
        // The category id goes with the line-up request; for hockey no formation is requested, so
        // arrangement stays null and no pitch header is added.
        lineUpToken = executor.execute(lineUpTasks.get().withParams(id, match.getCategoryId()));
        if (!Categories.isHockey(match.getCategoryId())) {
            arrangementToken = executor.execute(arrangementTasks.get().withParams(id));
        }
        // Availability and standings load side by side; the first result builds the headers and
        // the later one rebuilds them with both values.
        mvpAvailabilityToken = executor.execute(mvpAvailabilityTasks.get().withParams(id));
        loadMvpRating();
    }

    private void loadMvpRating() {
        // Reads the base class's match field rather than a parameter, so a match must be loaded;
        // onActivityResult checks this before calling.
        mvpPlayersToken = executor.execute(mvpPlayersTasks.get().withParams(match.getId(), match.getCategoryId()));
    }

    public void onEventMainThread(MatchLineUpTask.Event event) {
        // If handleEvent from the base class returns true, the handler stops and the list keeps
        // its items.
        if (event.getToken() != lineUpToken || handleEvent(event)) {
            return;
        }
        adapter.setItems(event.getValue());
        // An empty line-up turns on the zero view, but updateHeaders turns it off again as soon as
        // there is at least one header.
        updateZeroView(adapter.getItemCount() > 0);
    }

    public void onEventMainThread(MatchArrangementTask.Event event) {
        // A failed formation event keeps the previous formation and headers.
        if (event.getToken() == arrangementToken && !event.isError()) {
            MatchArrangement value = event.getValue();
            // A formation is drawn only when both teams have one.
            arrangement = value != null && value.getCommand1() != null && value.getCommand2() != null ? value : null;
            updateHeaders();
        }
    }

    public void onEventMainThread(MvpVotingAvailabilityTask.Event event) {
        if (event.getToken() == mvpAvailabilityToken && !event.isError()) {
            // Boolean.TRUE.equals turns a null value as well as false into false.
            mvpAvailable = Boolean.TRUE.equals(event.getValue());
            updateHeaders();
        }
    }

    public void onEventMainThread(MvpPlayersTask.Event event) {
        if (event.getToken() == mvpPlayersToken && !event.isError()) {
            // The standings fill their own adapter, which is shown inside the best player header;
            // updateHeaders then adds that header once the list is non-empty.
            mvpAdapter.setItems(event.getValue());
            updateHeaders();
        }
    }

    public void onEventMainThread(PlayerPopUpTask.Event event) {
        // isAdded keeps a late result from building a dialog once the fragment has left its
        // activity.
        if (event.getToken() != popUpToken || !isAdded()) {
            return;
        }
        if (event.isError()) {
            showErrorDialog(R.string.error_try_later);
        } else {
            showPopUp(event.getValue());
        }
    }

    private void updateHeaders() {
        // Built from scratch on each call: at most two headers, the pitch first and the best
        // player block second.
        List<Item> headers = new ArrayList<>(2);
        if (arrangement != null) {
            headers.add(new FootballGroundItem());
        }
        // The best player block stays while voting is open or while there are standings, e.g.
        // after voting has closed with ten rated players.
        if (mvpAvailable || mvpAdapter.getItemCount() > 0) {
            headers.add(new HeaderItem(R.layout.item_match_mvp));
        }
        adapter.setHeaderItems(headers.toArray(new Item[headers.size()]));
        // With any header the list is not empty, so the zero view is turned off even if the
        // line-up itself came back empty; the getView check skips this when no view exists.
        if (getView() != null && headers.size() > 0) {
            updateZeroView(true);
        }
    }

    @Override
    public void bindHeader(View headerView, int type) {
        if (type == R.layout.item_match_arrangement) {
            bindArrangement((ViewGroup) headerView);
        } else if (type == R.layout.item_match_mvp) {
            RecyclerView mvpList = Views.find(headerView, R.id.mvp_list);
            // The header may be bound more than once; the nested list is set up only on the first
            // bind, and nested scrolling is turned off so that the outer list does the scrolling.
            if (mvpList.getAdapter() == null) {
                mvpList.setLayoutManager(new LinearLayoutManager(getContext()));
                mvpList.setNestedScrollingEnabled(false);
                mvpList.setAdapter(mvpAdapter);
            }
            View voteButton = Views.find(headerView, R.id.mvp_vote);
            // After voting closes the button is hidden, while the standings above it stay visible.
            voteButton.setVisibility(mvpAvailable ? View.VISIBLE : View.GONE);
            voteButton.setOnClickListener(v -> startMvpVoting());
        }
    }

    /**
     * Home team from its goalkeeper down to the centre line, then the guest team from the centre
     * line down to its goalkeeper.
     */
    private void bindArrangement(ViewGroup ground) {
        // Views from an earlier bind are removed first so the rows are not added twice.
        ground.removeAllViews();
        LinearLayout field = new LinearLayout(getContext());
        field.setOrientation(LinearLayout.VERTICAL);
        ground.addView(field, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (List<MatchArrangement.Player> line : arrangement.getCommand1().getLines()) {
            addLine(field, line);
        }
        // Copied before reversing so the guest team's own list keeps its order. Example: guest
        // lines A, B, C are drawn as C, B, A, mirroring the home team's order on the other half.
        List<List<MatchArrangement.Player>> guestLines = new ArrayList<>(arrangement.getCommand2().getLines());
        Collections.reverse(guestLines);
        for (List<MatchArrangement.Player> line : guestLines) {
            addLine(field, line);
        }
    }

    private void addLine(LinearLayout field, List<MatchArrangement.Player> line) {
        Context context = field.getContext();
        LinearLayout row = new LinearLayout(context);
        // Height 0 with weight 1 gives every line the same share of the pitch height, e.g. eight
        // lines over both teams take an eighth each.
        field.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        for (final MatchArrangement.Player player : line) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.WHITE);
            text.setSingleLine();
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setText(player.getNumber() + " " + player.getName());
            text.setOnClickListener(v -> onPlayerClick(player.getTagId()));
            // Width 0 with weight 1 splits the row equally among the line's players, e.g. four
            // defenders get a quarter each; a long number and name is cut with an ellipsis on its
            // single line.
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    public void bindAd(View adView) {
    }

    @Override
    public void loadTeamLogo(boolean isHome, ImageView target) {
        // The adapter's flag chooses between the home and guest team of the loaded match, whose
        // logo URL goes to the image loader.
        imageLoader.loadTeamLogo((isHome ? match.getHomeTeam() : match.getGuestTeam()).getLogoUrl(), target);
    }

    @Override
    public void onPlayerClick(long tagId) {
        // A tag of 0 is ignored, and so is any tap when testNetworkConnection returns false.
        if (tagId != 0 && testNetworkConnection()) {
            // The tag is stored next to the new token, so a second tap replaces both and only the
            // last requested card is shown, with its own player.
            popUpTagId = tagId;
            popUpToken = executor.execute(playerPopUpTasks.get().withParams(tagId));
        }
    }

    private void showPopUp(PlayerPopUp popUp) {
        StringBuilder text = new StringBuilder();
        // Null stats are skipped and the rest are joined by newlines, e.g. only age and goals give
        // exactly two lines with no blank line between them.
        for (CharSequence line : new CharSequence[]{popUp.getAge(), popUp.getHeight(), popUp.getWeight(),
                popUp.getGames(), popUp.getGoals(), popUp.getGoalPasses()}) {
            if (line != null) {
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
        }
        // Copied into a final local so the button opens this card's player even if another tap
        // changes popUpTagId before it is pressed.
        final long tagId = popUpTagId;
        new AlertDialog.Builder(getContext())
                .setTitle(popUp.getName())
                .setMessage(text)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.player_page, (dialog, which) ->
                        startActivity(PlayerActivity.newIntent(getContext(), tagId)))
                .show();
    }

    private void startMvpVoting() {
        mvpVotingDelegate.startVoting(this, match.getId(), match.getCategoryId(), REQUEST_MVP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The match check protects loadMvpRating, which reads the match field; a cancelled vote
        // leaves the standings as they are.
        if (requestCode == REQUEST_MVP && resultCode == Activity.RESULT_OK && match != null) {
            loadMvpRating();
        }
    }
}
