/*
 * Builds the team, score and tournament stat views in code or from a list-row layout, then
 * measures or lays them out as a screen would, to check that their parts exist and get a size.
 * Every view is made on the Robolectric application context.
 */
package ru.pelrorex.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tribuna.ua.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ru.pelrorex.AppObjects;
import ru.pelrorex.RobolectricBase;
import ru.pelrorex.domain.model.BaseMatch;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.views.tournament.TournamentStatCellLayout;

/** The match and table views made in code, as a screen may make them, and measured in a list row. */
public class ViewsInCodeTest extends RobolectricBase {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void teamAndScoreViewsMadeInCodeShowTheirParts() {
        // A TeamView made with only a context must still have its name view after measuring under
        // 300x300 AT_MOST.
        TeamView team = new TeamView(ctx);
        team.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        assertTrue(team.getNameView() != null);

        NewTeamView newTeam = new NewTeamView(ctx);
        // NewTeamView is given the app's ImageLoader from AppObjects before scatter is called.
        newTeam.setImageLoader(AppObjects.get(ImageLoader.class));
        BaseMatch.Team lions = new BaseMatch.Team();
        lions.setName("Lions");
        newTeam.scatter(lions, true, true, true);
        // Scattering a team named Lions with all three flags true is expected to show the name
        // with an asterisk appended.
        assertEquals("Lions*", newTeam.getName().getText().toString());

        ScoreView score = new ScoreView(ctx);
        // ScoreView is added to a FrameLayout at 120x40 and laid out at that size. It must then
        // use one non-null drawable both as its background and as getDrawable.
        new FrameLayout(ctx).addView(score, 120, 40);
        score.layout(0, 0, 120, 40);
        assertTrue(score.getBackground() == score.getDrawable() && score.getDrawable() != null);
    }

    @Test
    public void statCellsInAListRowTakeTheHeightOfTheirCells() {
        // Inflating against a FrameLayout parent without attaching gives the row that parent's
        // layout params while it stays detached.
        View row = LayoutInflater.from(ctx).inflate(R.layout.item_tournament_stat_player_fouls, new FrameLayout(ctx), false);
        TournamentStatCellLayout cells = (TournamentStatCellLayout) row.findViewById(R.id.cell_layout);
        // The height is set to WRAP_CONTENT and measured with an UNSPECIFIED height, as in a
        // scrolling list, so a positive result must come from the cells inside.
        cells.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        cells.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(cells.getMeasuredHeight() > 0);
    }
}
