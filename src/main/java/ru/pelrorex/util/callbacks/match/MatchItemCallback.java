package ru.pelrorex.util.callbacks.match;

import android.widget.ImageView;

/**
 * Clicks in the match list rows, by adapter position.
 */
public interface MatchItemCallback {

    void onMatchClick(int position);

    void onSubscribeButtonClick(int position);

    void onCalendarIconClick(int position);

    void onTournamentClick(int position);

    void onExpandButtonClick(int position);

    /**
     * Lets the list's owner load a team logo from the URL into the row's view.
     */
    void loadTeamLogo(String url, ImageView view);
}
