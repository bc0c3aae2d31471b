package ru.pelrorex.domain.manager;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.domain.model.Favorite;
import ru.pelrorex.domain.model.Favorite_Table;

/**
 * Reads and writes the favorites table. Types: 1 match, 2 team, 3 tournament, 4 player.
 */
public class FavoritesManager {

    @Inject
    public FavoritesManager() {
    }

    public void add(Favorite favorite) {
        // save inserts or updates according to Favorite's primary key.
        favorite.save();
    }

    public boolean hasFavorites(long categoryId) {
        return getFavoritesCount(categoryId) > 0;
    }

    /**
     * Teams, tournaments and players of the category; followed matches are not counted.
     */
    public long getFavoritesCount(long categoryId) {
        return listed(categoryId).count();
    }

    /**
     * The category's teams, tournaments and players, for the favourites list.
     */
    public List<Favorite> getAll(long categoryId) {
        // Ascending type order groups teams (2), then tournaments (3), then players (4).
        return listed(categoryId).orderBy(Favorite_Table.type, true).queryList();
    }

    public List<Favorite> getByType(int type, long categoryId) {
        return byType(type, categoryId).queryList();
    }

    /**
     * Tag ids or object ids of the favourites of a type in a category.
     */
    public long[] getIds(int type, long categoryId, boolean tagIds) {
        return toIds(byType(type, categoryId).queryList(), tagIds);
    }

    /**
     * As above, only those whose time (a match's kick-off) is after fromTime.
     */
    public long[] getIds(int type, long categoryId, boolean tagIds, long fromTime) {
        // The comparison is strict, so a match kicking off exactly at fromTime is left out.
        return toIds(byType(type, categoryId).and(Favorite_Table.time.greaterThan(fromTime)).queryList(), tagIds);
    }

    public boolean isFavorite(int type, long id, boolean isTagId) {
        // There is no category condition, so a favourite in any category counts.
        return SQLite.select().from(Favorite.class)
                .where(Favorite_Table.type.eq(type))
                .and((isTagId ? Favorite_Table.tagId : Favorite_Table.objectId).eq(id))
                .count() > 0;
    }

    private static Where<Favorite> byType(int type, long categoryId) {
        return SQLite.select().from(Favorite.class)
                .where(Favorite_Table.type.eq(type), Favorite_Table.categoryId.eq(categoryId));
    }

    private static Where<Favorite> listed(long categoryId) {
        return SQLite.select().from(Favorite.class)
                .where(Favorite_Table.categoryId.eq(categoryId), Favorite_Table.type.greaterThan(1));
    }

    private static long[] toIds(List<Favorite> favorites, boolean tagIds) {
        // An empty result gives an empty array, never null. Order follows the query.
        long[] ids = new long[favorites.size()];
        for (int i = 0; i < ids.length; i++) {
            Favorite favorite = favorites.get(i);
            ids[i] = tagIds ? favorite.getTagId() : favorite.getObjectId();
        }
        return ids;
    }
}
