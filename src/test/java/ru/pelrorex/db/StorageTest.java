/*
 * Runs the managers and DbHelper against a real DBFlow database. The checks cover several stores.
 * saveAll replaces categories and facts as a whole. Match votes, best-player votes and video likes
 * are stored once per object id. Push messages of one id are merged by the receive helper.
 * Bookmarks are keyed by id and type and listed newest first. Favourites are counted and filtered
 * by type, category and time.
 */
package ru.pelrorex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.pelrorex.RobolectricBase;
import ru.pelrorex.api.model.Category;
import ru.pelrorex.api.model.Fact;
import ru.pelrorex.bookmarks.BookmarkMeta;
import ru.pelrorex.bookmarks.BookmarksManager;
import ru.pelrorex.domain.manager.FactManager;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.domain.model.Favorite;
import ru.pelrorex.domain.model.FavoriteFactory;
import ru.pelrorex.push.PushMessage;
import ru.pelrorex.push.PushMessageHelper;
import ru.pelrorex.push.PushMessage_Table;

/**
 * Rows really written to and read from the "Sports" database through the managers.
 */
public class StorageTest extends RobolectricBase {

    @Before
    public void initDatabase() {
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
    }

    @Test
    public void categoriesAreReplacedAndFoundById() {
        CategoriesManager manager = new CategoriesManager();
        // A new database starts with no categories.
        assertTrue(manager.isEmpty());

        manager.saveAll(Arrays.asList(category(209, "Hockey"), category(208, "Football")));
        assertFalse(manager.isEmpty());
        assertEquals("Hockey", manager.byId(209).getName());
        assertEquals(2, manager.getAll().size());
        // getAll lists 208 (Football) before 209 (Hockey) although 209 was saved first, so
        // insertion order is not kept.
        assertEquals(208, manager.getAll().get(0).getId());

        manager.saveAll(Collections.singletonList(category(212, "Tennis")));
        // saveAll replaces the whole table: saving only Tennis (212) drops 208, leaving one row.
        assertNull(manager.byId(208));
        assertEquals(1, manager.getAll().size());
    }

    @Test
    public void aRandomFactComesFromTheLastSavedList() {
        FactManager manager = new FactManager();
        assertNull(manager.getRandom());

        manager.saveAll(facts("[{\"id\":1,\"text\":\"A\"},{\"id\":2,\"text\":\"B\"}]"));
        manager.saveAll(facts("[{\"id\":3,\"text\":\"C\"}]"));
        // The second saveAll replaces the first list, so C is the only fact left and the random
        // pick is certain. If A and B were still stored, this could fail.
        assertEquals("C", manager.getRandom());
    }

    @Test
    public void predictionsBestPlayersAndLikesAreKeptPerObject() {
        assertNull(DbHelper.getVote(7));
        DbHelper.saveVote(7, 1);
        // A second vote for match 7 overwrites the first: 3 is read back, and match 8 still has
        // none.
        DbHelper.saveVote(7, 3);
        assertEquals(3, DbHelper.getVote(7).getVote());
        assertNull(DbHelper.getVote(8));

        assertNull(DbHelper.getMvpVote(7));
        // The best-player vote is kept per match, like the score vote, here player 101 for match
        // 7.
        DbHelper.saveMvpVote(7, 101);
        assertEquals(101, DbHelper.getMvpVote(7).getPlayerId());

        assertFalse(DbHelper.isVideoLiked(5));
        DbHelper.saveVideoLike(5);
        // Liking video 5 twice does not fail and leaves it liked; video 6 stays unliked.
        DbHelper.saveVideoLike(5);
        assertTrue(DbHelper.isVideoLiked(5));
        assertFalse(DbHelper.isVideoLiked(6));
    }

    @Test
    public void pushesOfOneEventAreMergedUntilDismissed() {
        receive(42, "Goal");
        receive(42, "Card");
        // Two pushes for event 42 and one for 43. The receive helper merges by id, so 42 ends up
        // as one row.
        receive(43, "Kick-off");

        // The later text comes first: "Card" was received after "Goal", giving "Card\nGoal".
        assertEquals("Card\nGoal", find(42).getText());
        assertEquals("Kick-off", find(43).getText());

        // Deleting by id removes only that event's merged row; 43 stays.
        PushMessageHelper.delete(42);
        assertNull(find(42));
        assertEquals("Kick-off", find(43).getText());
    }

    @Test
    public void bookmarksAreKeyedByIdAndTypeNewestFirst() {
        BookmarksManager manager = new BookmarksManager();
        manager.save(bookmark(1, "news", 100));
        // The same id 1 under another type is a separate bookmark, not a replacement.
        manager.save(bookmark(1, "blog_post", 300));
        manager.save(bookmark(2, "news", 200));

        assertTrue(manager.isBookmarked(1, "news"));
        assertFalse(manager.isBookmarked(3, "news"));
        List<BookmarkMeta> all = manager.getAll();
        assertEquals(3, all.size());
        // Newest first by posted time: 300 (blog_post 1), then 200 (news 2), then 100 (news 1).
        assertEquals("blog_post", all.get(0).getType());
        assertEquals(2, all.get(1).getId());

        // Deletion needs both id and type, so blog_post 1 stays.
        manager.delete(1, "news");
        assertFalse(manager.isBookmarked(1, "news"));
        assertTrue(manager.isBookmarked(1, "blog_post"));
    }

    @Test
    public void favouritesAreListedByTypeAndCategory() {
        FavoritesManager manager = new FavoritesManager();
        long now = System.currentTimeMillis();
        assertFalse(manager.hasFavorites(208));

        // In these calls 2 and 3 are the types that getByType and isFavorite filter on, and 208 or
        // 209 is the category. 11, 12 and 21 are the ids that isFavorite(..., false) looks up, and
        // 111 and 112 are the ids that getIds(..., true) returns.
        Favorite team = FavoriteFactory.newInstance(2, 208, 11, "Team", new Integer[]{1, 2}, 111, "logo");
        manager.add(team);
        manager.add(FavoriteFactory.newInstance(2, 208, 12, "Team 2", null, 112));
        manager.add(FavoriteFactory.newInstance(3, 208, 21, "Cup", new Integer[]{3}, 0));
        manager.add(FavoriteFactory.newInstance(2, 209, 13, "Hockey team", null, 113));
        // Two match favourites in 208, one a day ahead and one eight days back, for the
        // time-bounded getIds below.
        manager.add(match(31, 208, now + 86400000L));
        manager.add(match(32, 208, now - 8 * 86400000L));
        // Adding the same team again (type 2, category 208, id 11) must not add a row; the counts
        // below would go up by one if it did.
        manager.add(FavoriteFactory.newInstance(2, 208, 11, "Team", new Integer[]{1, 2}, 111, "logo"));

        assertTrue(manager.hasFavorites(208));
        // Category 208 holds team 11, team 12, cup 21 and matches 31 and 32, yet the count is 3.
        // The count and getAll(208) leave the two matches out, and 209 is another category.
        assertEquals(3, manager.getFavoritesCount(208));
        assertEquals(3, manager.getAll(208).size());
        List<Favorite> teams = manager.getByType(2, 208);
        assertEquals(2, teams.size());
        assertTrue(teams.contains(team));
        assertEquals("logo", teams.get(teams.indexOf(team)).getLogo());
        assertEquals(2, teams.get(teams.indexOf(team)).getFlagIds().length);

        // The order of the returned ids is not fixed, so they are sorted before comparing.
        long[] tagIds = manager.getIds(2, 208, true);
        Arrays.sort(tagIds);
        assertEquals("[111, 112]", Arrays.toString(tagIds));
        // Type 1 picks the matches, and false returns plain ids. With the bound now minus 7 days,
        // match 31 (a day ahead) is kept and match 32 (eight days back) is dropped.
        assertEquals("[31]", Arrays.toString(manager.getIds(1, 208, false, now - 7 * 86400000L)));
        assertTrue(manager.isFavorite(2, 111, true));
        assertTrue(manager.isFavorite(3, 21, false));
        // Type 2 with id 21 is not found: id 21 is stored only under type 3.
        assertFalse(manager.isFavorite(2, 21, false));

        // Deleting the model row itself is enough; the manager's later queries no longer see it
        // and the count drops from 3 to 2.
        team.delete();
        assertFalse(manager.isFavorite(2, 111, true));
        assertEquals(2, manager.getFavoritesCount(208));
    }

    /**
     * Loads the row for the id and, if one exists, puts the new text above the old one; otherwise
     * it starts a new row with that id. Example: "Goal", then "Card", gives "Card\nGoal".
     */
    private static void receive(long id, String text) {
        // As PushService merges messages of one match.
        PushMessage message = SQLite.select().from(PushMessage.class)
                .where(PushMessage_Table.id.eq(id)).querySingle();
        if (message != null) {
            text = text + "\n" + message.getText();
        } else {
            message = new PushMessage();
            message.setId(id);
        }
        message.setText(text);
        // A single save covers both cases, inserting a new row or updating the one that was
        // loaded.
        message.save();
    }

    private static PushMessage find(long id) {
        return SQLite.select().from(PushMessage.class).where(PushMessage_Table.id.eq(id)).querySingle();
    }

    /**
     * Facts are read with a plain Gson, not the app's configured one.
     */
    private static List<Fact> facts(String json) {
        return new Gson().fromJson(json, new TypeToken<List<Fact>>() {}.getType());
    }

    private static Category category(long id, String name) {
        Category category = new Category();
        category.setId(id);
        category.setName(name);
        return category;
    }

    private static BookmarkMeta bookmark(long id, String type, long postedTime) {
        BookmarkMeta meta = new BookmarkMeta();
        meta.setId(id);
        meta.setType(type);
        meta.setPostedTime(postedTime);
        meta.setTitle("Title " + id);
        return meta;
    }

    /**
     * Builds a match favourite through the factory's Match overload. Its category and time are
     * what the type 1 getIds call filters on.
     */
    private static Favorite match(long id, long categoryId, long time) {
        ru.pelrorex.domain.model.Match match = new ru.pelrorex.domain.model.Match();
        match.setId(id);
        match.setCategoryId(categoryId);
        match.setTime(time);
        return FavoriteFactory.newInstance(match);
    }
}
