/*
 * Checks the text the match-screen formatters build from matches parsed with the app's Gson. The
 * status is formatted from a match built by MatchBuilder. Referees, goals by period, and the
 * stadium with its TV channel are formatted straight from an online match.
 */
package ru.pelrorex.domain.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ru.pelrorex.RobolectricBase;
import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.api.model.match.MatchOnlineDTO;
import ru.pelrorex.di.modules.ApiModule;
import ru.pelrorex.ui.builders.MatchBuilder;

public class FormattersTest extends RobolectricBase {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final Gson gson = new ApiModule().provideGson();

    private String status(String json) {
        StatusFormatter formatter = new StatusFormatter(ctx.getResources());
        // The same StatusFormatter is given to MatchBuilder and used for the final text, so the
        // status is formatted from the domain match built out of the MatchDTO.
        return formatter.format(new MatchBuilder(ctx, formatter).build(gson.fromJson(json, MatchDTO.class)));
    }

    private MatchOnlineDTO online(String json) {
        return gson.fromJson(json, MatchOnlineDTO.class);
    }

    @Test
    public void statusOfAnEndedMatchTellsHowItWasDecided() {
        String teams = "\"command1\":{\"score\":1,\"penalty_score\":4},\"command2\":{\"score\":1,\"penalty_score\":3}";
        // Status 5 with a level score of 1:1 and penalty scores shows the shootout result
        // "Penalties 4:3". With a 2:1 score and no penalties, the next line shows plain "Full
        // time".
        assertEquals("Penalties 4:3", status("{\"category_id\":208,\"status\":5," + teams + "}"));
        assertEquals("Full time", status("{\"category_id\":208,\"status\":5,\"command1\":{\"score\":2},\"command2\":{\"score\":1}}"));
        // Status 4 shows its period even though penalty scores are present.
        assertEquals("2nd half", status("{\"category_id\":208,\"status\":4," + teams + "}"));
        // For category 209 with status 30, final_type chooses the text: "bullet" gives the
        // shootout wording and "overtime" the overtime wording.
        assertEquals("Ended after shootout", status("{\"category_id\":209,\"status\":30,\"final_type\":\"bullet\"," + teams + "}"));
        assertEquals("Ended in overtime", status("{\"category_id\":209,\"status\":30,\"final_type\":\"overtime\"," + teams + "}"));
    }

    @Test
    public void refereesAreListedUnderOneTitle() {
        RefereeFormatter formatter = new RefereeFormatter(ctx.getResources());
        assertEquals("Referees: A. Judge, B. Line", formatter.format(online("{\"referees\":[\"A. Judge\",\"B. Line\"]}")).toString());
        // Surrounding spaces are trimmed, and a single name gets the singular title.
        assertEquals("Referee: A. Judge", formatter.format(online("{\"referees\":[\" A. Judge \"]}")).toString());
        // A list holding only blank names gives null, the same as no referees.
        assertNull(formatter.format(online("{\"referees\":[\"  \"]}")));
        assertNull(formatter.format(online("{\"referees\":false}")));
    }

    @Test
    public void periodsBreakTheLineAfterTheThird() {
        GoalsByPeriodFormatter formatter = new GoalsByPeriodFormatter(ctx.getResources());
        // Five periods: three per line, joined by "  |  ", with a line break after the third.
        assertEquals("1:0  |  0:1  |  2:2\n0:0  |  1:0",
                formatter.format(new String[]{"1:0", "0:1", "2:2", "0:0", "1:0"}).toString());
        assertEquals("1:0", formatter.format(new String[]{"1:0"}).toString());
        // An empty array gives null, not an empty string.
        assertNull(formatter.format(new String[0]));
    }

    @Test
    public void stadiumComesWithTheFirstTvChannel() {
        StadiumFormatter formatter = new StadiumFormatter(ctx);
        // Without TV (false), only the stadium line with its title is shown.
        assertEquals("Stadium: Arena", formatter.format(online("{\"stadium\":{\"name\":\"Arena\"},\"tv\":false}")).toString());
        CharSequence tv = formatter.format(online("{\"stadium\":{\"name\":\"Arena\"},\"tv\":[{\"tv_name\":\"Sport 1\"},{\"tv_name\":\"Sport 2\"}]}"));
        // With TV the "Stadium:" title is dropped. Only the first channel follows, after three
        // spaces, and "Sport 2" is ignored.
        assertEquals("Arena   Sport 1", tv.toString());
        // "Arena" fills indices 0 to 4, so 6 to 7 is the middle of the three spaces, where exactly
        // one ImageSpan sits.
        assertEquals(1, ((Spanned) tv).getSpans(6, 7, ImageSpan.class).length);
    }
}
