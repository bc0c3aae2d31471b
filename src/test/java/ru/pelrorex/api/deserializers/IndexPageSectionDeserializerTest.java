/*
 * Parses a JSON array of home-page sections with the app's Gson from ApiModule and checks how
 * doc_type_id decides which list a section's items go to. Type 1 fills the feed, 7 the matches as
 * a list of groups, 8 the trends and 9 the polls. Type 4 still gets a feed, but an empty one, and
 * a section with no items key gets a null feed. The section's own title and button title are read
 * alongside its list.
 */
package ru.pelrorex.api.deserializers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

import ru.pelrorex.RobolectricBase;
import ru.pelrorex.api.model.IndexPageSection;
import ru.pelrorex.di.modules.ApiModule;

public class IndexPageSectionDeserializerTest extends RobolectricBase {
    @Test
    public void eachSectionTypeFillsItsOwnList() {
        // Six sections, read back below by index 0 to 5. In section 1 the items are nested arrays:
        // a group of matches 1 and 2, then a group holding only match 3.
        String json = "[{\"doc_type_id\":1,\"title\":\"Main news\",\"button_title\":\"All news\",\"items\":[{\"id\":9,\"title\":\"Lions lead\"}]},"
                + "{\"doc_type_id\":7,\"items\":[[{\"id\":1},{\"id\":2}],[{\"id\":3}]]},"
                + "{\"doc_type_id\":8,\"items\":[{\"id\":101,\"name\":\"Premier League\",\"applink\":\"app://t/101\"}]},"
                + "{\"doc_type_id\":9,\"items\":[{\"id\":1,\"title\":\"Who wins?\",\"votes\":75,\"variants\":[{\"id\":11,\"title\":\"Lions\",\"votes_percent\":53}]}]},"
                + "{\"doc_type_id\":4,\"items\":[{\"id\":41}]},"
                + "{\"doc_type_id\":3,\"title\":\"Tribune\"}]";
        List<IndexPageSection> sections = new ApiModule().provideGson().fromJson(json, new TypeToken<List<IndexPageSection>>() {}.getType());

        assertEquals("Main news", sections.get(0).getTitle());
        assertEquals("All news", sections.get(0).getButtonTitle());
        assertEquals("Lions lead", sections.get(0).getFeed().get(0).getTitle());
        // The outer list holds the two groups, so get(0).get(1) is the second match of the first
        // group (id 2) and get(1).get(0) is the only match of the second group (id 3).
        assertEquals(2, sections.get(1).getMatches().size());
        assertEquals(2, sections.get(1).getMatches().get(0).get(1).getId());
        assertEquals(3, sections.get(1).getMatches().get(1).get(0).getId());
        assertEquals("Premier League", sections.get(2).getTrends().get(0).getName());
        assertEquals("app://t/101", sections.get(2).getTrends().get(0).getApplink());
        // Poll fields come through by their JSON names, as votes 75 and votes_percent 53 of the
        // first variant.
        assertEquals(75, sections.get(3).getPolls().get(0).getVotes());
        assertEquals(53, sections.get(3).getPolls().get(0).getVariants().get(0).getVotesPercent());
        // a type the home page does not show gets an empty feed; a section without items no lists
        assertTrue(sections.get(4).getFeed().isEmpty());
        assertNull(sections.get(5).getFeed());
    }
}
