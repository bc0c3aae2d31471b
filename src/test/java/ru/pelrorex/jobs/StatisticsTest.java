/*
 * Opens the main screen's statistics section and checks its football tournament list. The popular
 * league comes first, then a country row that expands to show its own league below it. Clicking a
 * tournament row starts TournamentActivity with that tournament's id.
 */
package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.tribuna.ua.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.pelrorex.domain.model.Countries;
import ru.pelrorex.ui.activities.MainActivity;
import ru.pelrorex.ui.activities.TournamentActivity;
import ru.pelrorex.ui.activities.base.TagActivityBase;
import ru.pelrorex.ui.drawer.Sidebar;

public class StatisticsTest extends AppTestBase {

    /**
     * Football: the popular Premier League opens its page; the national ones sit under their country, which
     * expands to them.
     */
    @Test
    public void popularAndByCountryTournamentsAreListedAndOpen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.getContentSwitcher().show(Sidebar.STATISTICS.id);
        // The country name comes from its resource, so the check matches whatever language is
        // configured.
        String ukraine = main.getString(Countries.get(1).nameResId);
        waitUntil(() -> ShownTexts.of(main.getWindow().getDecorView()).contains(ukraine));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
        assertEquals("[Premier League, " + ukraine + "]", ShownTexts.of(list).toString());
        assertFalse(ShownTexts.of(list).contains("Hockey League"));

        ShownTexts.row(list, 1).performClick();
        // Expanding is not immediate, so the test waits for the third row.
        waitUntil(() -> ShownTexts.of(list).size() == 3);
        assertEquals("[Premier League, " + ukraine + ", Premier League]", ShownTexts.of(list).toString());
        // Clicking a country only expands it; no activity starts.
        assertNull(shadowOf(main).peekNextStartedActivity());

        ShownTexts.row(list, 0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TournamentActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 tells a missing id apart from the expected 1.
        assertEquals(1, next.getLongExtra(TagActivityBase.KEY_ID, -1));
    }
}
