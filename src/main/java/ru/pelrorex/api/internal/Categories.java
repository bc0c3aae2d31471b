/*
 * Maps a fixed set of category ids to string resources for their display names, builds Category
 * model objects from them, and finds a constant by its numeric id.
 */
package ru.pelrorex.api.internal;

import android.content.Context;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.Category;

public enum Categories{
    ALL(0l, R.string.category_all),
    HOCKEY(209l, R.string.category_hockey),
    TENNIS(212l, R.string.category_tennis),
    MAIN(20160511l, R.string.category_main),
    FOOTBALL(208l, R.string.category_football),
    BASKETBALL(210l, R.string.category_basketball),
    MAIN_NEWS(20112015l, R.string.category_main_news),
    PERSONAL_FEED(12072014l, R.string.category_personal);

    public final long id;
    public final int nameRes;

    Categories(long id, int nameRes){
        this.id = id;
        this.nameRes = nameRes;
    }

    /**
     * Copies the constant's id and resolves its name resource to text through the given Context.
     */
    public static Category create(Context ctx, Categories value){
        Category category = new Category();
        category.setId(value.id);
        category.setName(ctx.getString(value.nameRes));
        return category;
    }

    /**
     * Scans the constants in declaration order. For example, byId(209) gives HOCKEY, while an id
     * that no constant carries, such as 5, gives null, so callers must check the result.
     */
    public static Categories byId(long categoryId){
        Categories result = null;
        for (Categories item : values()){
            if (item.id == categoryId){
                result = item;
                break;
            }
        }
        return result;
    }

    public static boolean isFootball(long categoryId){
        return categoryId == FOOTBALL.id;
    }

    public static boolean isHockey(long categoryId){
        return categoryId == HOCKEY.id;
    }
}
