package ru.pelrorex.task.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

import ru.pelrorex.AppObjects;
import ru.pelrorex.NoonZone;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.domain.model.FavoriteFactory;
import ru.pelrorex.domain.model.Match;
import ru.pelrorex.jobs.AppTestBase;
import ru.pelrorex.ui.util.DateTimeUtils;

/**
 * The followed matches of a day, against the stand-in server whose data puts match 1005 an hour before now and
 * 1006 three hours after it, both today.
 */
public class FavoriteMatchesTaskTest extends AppTestBase {
    @Rule
    public final NoonZone noon = new NoonZone();

    @Test
    public void asksInChunksAndGivesEachMatchOnceInTimeOrder() throws Exception {
        FavoritesManager favorites = new FavoritesManager();
        // 26 followed matches, 1006 in the first request of 20 and 1005 in the second
        favorites.add(FavoriteFactory.newInstance(1, 208, 1006, null, null, 0));
        // Ids 1 to 24 give no match for the day, so they add nothing to the result.
        for (long id = 1; id <= 24; id++) {
            favorites.add(FavoriteFactory.newInstance(1, 208, id, null, null, 0));
        }
        favorites.add(FavoriteFactory.newInstance(1, 208, 1005, null, null, 0));
        // a followed team that plays 1005 too, and a hockey match that is not asked for
        favorites.add(FavoriteFactory.newInstance(2, 208, 11, "Kyiv Lions", null, 111));
        // Another category than the 208 asked for is never requested.
        favorites.add(FavoriteFactory.newInstance(1, 209, 2001, null, null, 0));

        List<Match> matches = AppObjects.get(FavoriteMatchesTask.class)
                .withParams(208, DateTimeUtils.startOfCurrentDay()).run(null);

        // Sorted by time: 1005, an hour before now, comes ahead of 1006 though it was asked for
        // later.
        assertEquals(List.of(1005L, 1006L), matches.stream().map(Match::getId).collect(Collectors.toList()));
        // Only 1005's home team is followed, so only there is the team marked a favourite too.
        assertTrue(matches.get(0).isFavorite() && matches.get(0).getHomeTeam().isFavorite());
        assertTrue(matches.get(1).isFavorite() && !matches.get(1).getHomeTeam().isFavorite());
    }
}
