/*
 * Picks the status text for a match. Ended hockey matches can show a shootout or overtime ending,
 * based on finalType. Other ended matches won on penalties show the penalty score if the home team
 * has one, or else a generic penalty ending. In every other case, including hockey with any other
 * finalType, the text comes from the status's own string resource.
 */
package ru.pelrorex.domain.format;

import android.content.res.Resources;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.domain.model.BaseMatch;
import ru.pelrorex.domain.model.Status;

public class StatusFormatter extends BaseFormatter {

    @Inject
    public StatusFormatter(Resources res) {
        super(res);
    }

    public String format(BaseMatch match) {
        String status = null;
        Status matchStatus = match.getStatus();
        if (match.isEnded()) {
            // Hockey matches never reach the penalty branch below.
            if (match.getCategoryId() == Categories.HOCKEY.id) {
                String finalType = match.getFinalType();
                if ("bullet".equals(finalType)) {
                    status = res.getString(R.string.match_status_ended_by_bullets);
                } else if ("overtime".equals(finalType)) {
                    status = res.getString(R.string.match_status_ended_in_overtime);
                }
            } else if (match.isPenaltyWin()) {
                BaseMatch.Team homeTeam = match.getHomeTeam();
                // Only the home team is checked for a penalty score; the guest's score is read
                // without a check.
                if (homeTeam.hasPenaltyScore()) {
                    int homePenaltyScore = homeTeam.getPenaltyScore();
                    int guestPenaltyScore = match.getGuestTeam().getPenaltyScore();
                    // Formats home score first, then guest score, into the pattern string.
                    status = res.getString(R.string.pattern_match_status_penalty, homePenaltyScore, guestPenaltyScore);
                } else {
                    status = res.getString(R.string.match_status_ended_by_penalty);
                }
            }
        }

        if (status == null) {
            status = res.getString(matchStatus.getNameResId());
        }

        return status;
    }
}
