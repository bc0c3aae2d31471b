/*
 * Every overload ends in the six-argument builder, which sets the common fields and joins the flag
 * ids. The others fix the type, tag and logo for their source.
 */
package ru.pelrorex.domain.model;

import ru.pelrorex.api.model.SearchTagResult;
import ru.pelrorex.extensions.FlagExtensions;

/**
 * Builds favourites from what the screens have at hand. Types: 1 match, 2 team, 3 tournament,
 * 4 player.
 */
public class FavoriteFactory {

    /**
     * A searched team or player; the caller sets the type.
     */
    public static Favorite newInstance(long categoryId, SearchTagResult result) {
        // Type 0 is a placeholder; the caller must set 2 or 4 before saving, because type is part
        // of the key.
        return newInstance(0, categoryId, result.getId(), result.getName(), FlagExtensions.toIds(result.getFlags()),
                result.getTagId(), result.getLogo());
    }

    public static Favorite newInstance(long categoryId, Tournament tournament) {
        // Tournaments get type 3, no tag and no logo.
        return newInstance(3, categoryId, tournament.getId(), tournament.getName(),
                FlagExtensions.toIds(tournament.getFlags()), 0);
    }

    /**
     * A followed match, kept until a week after its kick-off.
     */
    public static Favorite newInstance(BaseMatch<?> match) {
        // A match keeps no name, flags or logo. Its time is set here because no builder takes it.
        Favorite favorite = newInstance(1, match.getCategoryId(), match.getId(), null, null, 0);
        favorite.time = match.getTime();
        return favorite;
    }

    public static Favorite newInstance(int type, long categoryId, long objectId, String name, Integer[] flagIds,
                                       long tagId, String logo) {
        Favorite favorite = newInstance(type, categoryId, objectId, name, flagIds, tagId);
        favorite.logo = logo;
        return favorite;
    }

    /**
     * Flags are joined with commas, so ids {1, 2} give "1,2" and an empty array gives "". A null
     * array leaves flags null, which getFlagIds reads as no flags.
     */
    public static Favorite newInstance(int type, long categoryId, long objectId, String name, Integer[] flagIds,
                                       long tagId) {
        Favorite favorite = new Favorite();
        favorite.type = type;
        favorite.categoryId = categoryId;
        favorite.objectId = objectId;
        favorite.name = name;
        favorite.tagId = tagId;
        if (flagIds != null) {
            StringBuilder flags = new StringBuilder();
            for (Integer id : flagIds) {
                if (flags.length() > 0) {
                    flags.append(',');
                }
                flags.append(id);
            }
            favorite.flags = flags.toString();
        }
        return favorite;
    }
}
