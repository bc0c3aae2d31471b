package ru.pelrorex.ui.delegates;

import android.support.v4.app.Fragment;

import javax.inject.Inject;

import ru.pelrorex.analytics.Analytics;
import ru.pelrorex.ui.activities.PickMvpActivity;

/**
 * The line-up's entry to MVP voting.
 */
public class MvpVotingDelegate {
    private final Analytics analytics;

    @Inject
    public MvpVotingDelegate(Analytics analytics) {
        this.analytics = analytics;
    }

    /**
     * Opens the vote; the fragment gets RESULT_OK with the request code once the user voted.
     */
    public void startVoting(Fragment fragment, long matchId, long categoryId, int requestCode) {
        // Tracked before the vote screen opens, so it counts opened votes, not cast ones.
        analytics.track("mvp_vote", matchId);
        // Started through the fragment so the result reaches the fragment's onActivityResult.
        fragment.startActivityForResult(PickMvpActivity.newIntent(fragment.getContext(), matchId, categoryId), requestCode);
    }
}
