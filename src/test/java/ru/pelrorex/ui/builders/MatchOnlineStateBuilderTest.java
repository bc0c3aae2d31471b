/*
 * Builds a live match from MatchOnlineDTO with MatchOnlineBuilder, then a MatchOnlineState from
 * that match, the fans' votes and a broadcast. It checks how the state merges goals, assigns
 * events to sides, turns votes into percentages and sets its view flags.
 */
package ru.pelrorex.ui.builders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

import ru.pelrorex.AppObjects;
import ru.pelrorex.RobolectricBase;
import ru.pelrorex.api.model.Broadcast;
import ru.pelrorex.api.model.MatchResult;
import ru.pelrorex.api.model.match.MatchOnlineDTO;
import ru.pelrorex.domain.model.EventMessage;
import ru.pelrorex.domain.model.Goal;
import ru.pelrorex.domain.model.MatchOnlineState;

public class MatchOnlineStateBuilderTest extends RobolectricBase {

    @Test
    public void mergesBothTeamsGoalsByMinuteAndPutsEventsOnTheirTeamsSide() {
        Gson gson = AppObjects.get(Gson.class);
        MatchOnlineDTO dto = gson.fromJson("{id: 7, category_id: 208, status: 4, time: 1000000, playoff_type: 1,"
                + " tournament_id: 1, tournament_name: 'Cup', messages: false, stadium: {name: 'Arena'},"
                + " command1: {id: 11, tag_id: 111, name: 'Lions', score: 1, goals: [{minute: 50, player: 'H1'}]},"
                + " command2: {id: 13, tag_id: 113, name: 'Sailors', score: 2,"
                + " goals: [{minute: 10, player: 'G1'}, {minute: 50, player: 'G2'}]}}", MatchOnlineDTO.class);
        // team_id 13 is the guest's id and 11 the home's, which decides each event's side.
        Broadcast broadcast = gson.fromJson("{messages: [{minute: 38, type: 'yellow_card', team_id: 13, text: 'Yellow card'},"
                + " {minute: 40, type: 'text', team_id: 11, text: ''}, {minute: 0, type: 'text', team_id: 11, text: 'Kick-off'}]}",
                Broadcast.class);
        MatchResult votes = gson.fromJson("{home_team: 1, draw: 1, guest_team: 2}", MatchResult.class);

        MatchOnlineState state = AppObjects.get(MatchOnlineStateBuilder.class)
                .build(AppObjects.get(MatchOnlineBuilder.class).build(dto), votes, broadcast);

        List<Goal> goals = state.getGoals();
        // Goals from both teams are merged by minute: G1 at 10, then H1 and G2 both at 50. At the
        // tied minute the home goal comes first.
        assertEquals(List.of("G1", "H1", "G2"), goals.stream().map(Goal::getPlayer).collect(Collectors.toList()));
        assertEquals(List.of(true, false, true), goals.stream().map(Goal::isGuest).collect(Collectors.toList()));

        List<EventMessage> events = state.getEventMessages();
        // Two of the three broadcast messages become events.
        assertEquals(2, events.size());
        assertTrue(events.get(0).isGuest());
        assertEquals("Yellow card", events.get(0).getText().toString());
        assertFalse(events.get(1).isGuest());
        // The home event's minute is null, not a number.
        assertNull(events.get(1).getMinute());

        assertTrue(state.getLiveMessages().isEmpty());
        // Votes of 1, 1 and 2 out of 4 become the percentages 25, 25 and 50.
        assertEquals(List.of(25, 25, 50), List.of(state.getVotes().getHome(), state.getVotes().getDraw(), state.getVotes().getGuest()));
        assertFalse(state.getViewState().isTournamentClickable());
    }
}
