package ru.pelrorex.ui.fragments.match;

import android.os.Bundle;
import android.view.View;

import java.util.Observer;

import ru.pelrorex.core.Observable;
import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.ui.delegates.ChatDelegate;
import ru.pelrorex.ui.fragments.base.ZeroDataFragment;

/**
 * A tab of the match page. It reads the match from the page, which may still be loading it (after
 * the app was restored), and loads its own data once the match is there and again each time the
 * page loads the match anew.
 */
public abstract class BaseMatchFragment extends ZeroDataFragment implements Observer {

    /**
     * The match page, which holds the match and the live chat.
     */
    public interface Callback {
        Observable<MatchOnline> getMatch();

        void reloadMatch();

        ChatDelegate getChatDelegate();
    }

    protected MatchOnline match;
    private Observable<MatchOnline> matchHolder;

    protected Callback getCallback() {
        // The host activity must implement Callback; any other host fails with a
        // ClassCastException.
        return (Callback) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        matchHolder = getCallback().getMatch();
        // Observes before reading, so a match the page is still loading arrives later through
        // update; one already there is handled at once.
        matchHolder.addObserver(this);
        if (matchHolder.get() != null) {
            update(matchHolder, matchHolder.get());
        }
    }

    @Override
    public void onDestroyView() {
        // Removed with the view, so no match update reaches a tab without views.
        matchHolder.deleteObserver(this);
        super.onDestroyView();
    }

    @Override
    public void update(java.util.Observable observable, Object data) {
        // Expects a non-null MatchOnline; the progress style follows its category.
        match = (MatchOnline) data;
        setProgressStyle(match.getCategoryId());
        onMatchLoaded(match);
    }

    /**
     * Loads the tab's data of the given match; called once the view exists and on each new match.
     */
    protected abstract void onMatchLoaded(MatchOnline match);

    @Override
    protected void reload() {
        // Before a match is known, reload does nothing.
        if (match != null) {
            onMatchLoaded(match);
        }
    }

    @Override
    public void onRefresh() {
        reload();
    }
}
