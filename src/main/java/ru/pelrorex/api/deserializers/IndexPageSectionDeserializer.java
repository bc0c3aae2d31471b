/*
 * Custom Gson deserializer for one index-page section. It first binds the section's plain fields
 * with the injected Gson and looks up the DocType from the section's doc type id. It then parses
 * the raw "items" array into the list type that matches that DocType. Each branch stores its
 * result through its own setter, filling feed, matches, trends or polls. Unrecognised types get an
 * empty feed list and a debug log entry.
 */
package ru.pelrorex.api.deserializers;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ru.pelrorex.api.model.IndexPageSection;
import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.api.model.Poll;
import ru.pelrorex.api.model.Trend;
import ru.pelrorex.api.model.feed.Feed;
import ru.pelrorex.api.params.DocType;

public class IndexPageSectionDeserializer implements JsonDeserializer<IndexPageSection> {

    /**
     * Gson used for every nested parse. It is separate from the context passed to deserialize.
     */
    private Gson gson;

    public IndexPageSectionDeserializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public IndexPageSection deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Binds the other fields first, so that getDocTypeId is available before the items are
        // read.
        final IndexPageSection indexPageSection = gson.fromJson(json, typeOfT);
        final DocType type = DocType.byId(indexPageSection.getDocTypeId());

        // A missing "items" key yields null and leaves the section as Gson built it. In that case
        // an unrecognised type gets no empty feed either.
        final JsonArray items = json.getAsJsonObject().getAsJsonArray("items");
        if (items != null) {

            switch (type) {
                // All five feed-like doc types parse their items as Feed lists.
                case NEWS:
                case VIDEO:
                case MATERIAL:
                case BLOG_POST:
                case VIDEOGALLERY:
                    deserializeFeed(indexPageSection, items);
                    break;
                case MATCH:
                    deserializeMatches(indexPageSection, items);
                    break;
                case TRENDS:
                    deserializeTrends(indexPageSection, items);
                    break;
                case POLL:
                    deserializePolls(indexPageSection, items);
                    break;
                default:
                    createEmptySection(indexPageSection, type);
            }

        }
        return indexPageSection;
    }

    private void deserializeFeed(IndexPageSection section, JsonArray items) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds Feed objects rather than untyped maps.
        final Type listFeed = new TypeToken<List<Feed>>() {
        }.getType();
        final List<Feed> feed = gson.fromJson(items, listFeed);
        section.setFeed(feed);
    }

    private void deserializeMatches(IndexPageSection indexPageSection, JsonArray items) {
        // Match items arrive as an array of arrays, hence the nested list type. Each inner list
        // holds MatchDTO objects.
        final Type listMatches = new TypeToken<List<List<MatchDTO>>>() {
        }.getType();
        final List<List<MatchDTO>> result = gson.fromJson(items, listMatches);
        indexPageSection.setMatches(result);
    }

    private void deserializeTrends(IndexPageSection indexPageSection, JsonArray items) {
        final Type listTrends = new TypeToken<List<Trend>>() {
        }.getType();
        final List<Trend> result = gson.fromJson(items, listTrends);
        indexPageSection.setTrends(result);
    }

    private void deserializePolls(IndexPageSection indexPageSection, JsonArray items) {
        final Type listPolls = new TypeToken<List<Poll>>() {
        }.getType();
        final List<Poll> result = gson.fromJson(items, listPolls);
        indexPageSection.setPolls(result);
    }

    private void createEmptySection(IndexPageSection indexPageSection, DocType type) {
        Log.d("sportsru", "IndexPageSectionDeserializer: encountered not supported (yet?) type of items: " + type.id);
        // Sets an empty list rather than null, so the feed of an unrecognised section is non-null.
        indexPageSection.setFeed(new ArrayList<Feed>(0));
    }
}
