/*
 * Specialises the calendar list for one team's fixtures. It swaps in a match holder whose score
 * badge is coloured by the result as seen by the team in teamTagId, and whose team names are set
 * as plain text. The result colours are read from resources once in the constructor and reached by
 * every holder through the inner class.
 */
package ru.pelrorex.ui.adapter.team;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.tribuna.ua.R;

import ru.pelrorex.ui.adapter.CalendarAdapter;
import ru.pelrorex.ui.graphics.ScoreDrawable;
import ru.pelrorex.ui.holders.MatchViewHolderBase;
import ru.pelrorex.ui.holders.calendar.CalendarMatchViewHolder;
import ru.pelrorex.ui.items.match.BaseMatchItem;
import ru.pelrorex.ui.views.ScoreView;
import ru.pelrorex.ui.views.text.RichTextView;

public class TeamCalendarAdapter extends CalendarAdapter
{
    /**
     * Tag id of the team whose side decides whether a result is coloured as a win or a loss.
     */
    protected final long teamTagId;

    protected final int winColor;
    protected final int loseColor;
    protected final int drawColor;
    protected final int defaultColor;

    public TeamCalendarAdapter(Context context, Callback callback, long teamTagId)
    {
        super(context, callback);

        this.teamTagId = teamTagId;

        Resources res = context.getResources();
        winColor = res.getColor(R.color.calendar_team_win);
        loseColor = res.getColor(R.color.calendar_team_lose);
        drawColor = res.getColor(R.color.calendar_team_draw);
        defaultColor = res.getColor(R.color.text_black);
    }

    @Override
    protected CalendarMatchViewHolder createMatchViewHolder(View view,
                                                            MatchViewHolderBase.SharedInfo sharedInfo,
                                                            MatchViewHolderBase.Callback viewHolderCallback)
    {
        // Hook from CalendarAdapter; every match row in this list gets the team-aware holder.
        return new TeamMatchViewHolder(view, sharedInfo, viewHolderCallback);
    }

    private class TeamMatchViewHolder extends CalendarMatchViewHolder
    {
        public TeamMatchViewHolder(View view,
                                   MatchViewHolderBase.SharedInfo sharedInfo,
                                   MatchViewHolderBase.Callback callback)
        {
            super(view, sharedInfo, callback);
        }

        @Override
        protected void bindScore(ScoreView scoreView, BaseMatchItem match)
        {
            // Background shows the result from this team's point of view
            BaseMatchItem.Team homeTeam = match.getHomeTeam();
            ScoreDrawable scoreDr = scoreView.getDrawable();
            // Only ended matches show a score. Other matches get the neutral colour and a cleared
            // score, so a recycled holder never keeps an earlier result.
            if (match.isEnded()) {
                int bgColor;
                // Example: with teamTagId 7 and a home team tagged 7, a HOME winner gives winColor
                // and a GUEST winner gives loseColor. If the home tag is 9, the two colours swap.
                // Any other winner value is shown as a draw.
                switch (match.getWinner()) {
                    case HOME:
                        bgColor = (teamTagId == homeTeam.getTagId()) ? winColor : loseColor;
                        break;
                    case GUEST:
                        bgColor = (teamTagId != homeTeam.getTagId()) ? winColor : loseColor;
                        break;
                    default:
                        bgColor = drawColor;
                        break;
                }
                scoreDr.setBackgroundColor(bgColor);
                // The score is always home then guest, whichever side this team played on.
                scoreDr.setScore(homeTeam.getScore(), match.getGuestTeam().getScore());
            } else {
                scoreDr.setBackgroundColor(defaultColor);
                scoreDr.clearScore();
            }
        }

        @Override
        protected void bindTeamName(RichTextView nameText, BaseMatchItem.Team team, boolean bold)
        {
            // The bold flag is ignored, so names keep the view's default style.
            nameText.setText(team.getName());
        }
    }
}
