/*
 * Builds Match objects from MatchDTO JSON through MatchBuilder and checks how the winner is set.
 * Status 5 with level scores goes to the side with more penalty goals, level scores without
 * penalties give a draw, and status 4 has no winner yet but does have a status text.
 */
package ru.pelrorex.ui.builders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import ru.pelrorex.AppObjects;
import ru.pelrorex.RobolectricBase;
import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.domain.model.Match;
import ru.pelrorex.domain.model.Winner;

public class MatchBuilderTest extends RobolectricBase {

    /**
     * The JSON uses lenient Gson syntax with unquoted names and single quotes. home and guest are
     * spliced into each team object after a comma, so each must be a valid field list without a
     * trailing comma.
     */
    private static Match build(int status, String home, String guest) {
        return AppObjects.get(MatchBuilder.class).build(AppObjects.get(Gson.class).fromJson("{id: 5, category_id: 208,"
                + " status: " + status + ", time: 1000000, tournament_id: 1, tournament_name: 'Cup',"
                + " command1: {id: 11, tag_id: 111, name: 'Lions', " + home + "},"
                + " command2: {id: 13, tag_id: 113, name: 'Sailors', " + guest + "}}", MatchDTO.class));
    }

    @Test
    public void anEndedMatchHasItsWinnerAfterPenaltiesOrADraw() {
        // 1:1 after play and 3:4 on penalties, so the guest wins and the win is marked as on
        // penalties.
        Match shootOut = build(5, "score: 1, penalty_score: 3", "score: 1, penalty_score: 4");
        assertEquals(Winner.GUEST, shootOut.getWinner());
        assertTrue(shootOut.isPenaltyWin());
        assertEquals("Cup", shootOut.getTournament().getName());
        assertEquals("Sailors", shootOut.getGuestTeam().getName());

        Match draw = build(5, "score: 2", "score: 2");
        assertEquals(Winner.DRAW, draw.getWinner());
        assertFalse(draw.isPenaltyWin());

        Match live = build(4, "score: 2", "score: 0");
        // At status 4 the 2:0 lead gives no winner.
        assertNull(live.getWinner());
        assertTrue(live.getStatusText().length() > 0);
    }
}
