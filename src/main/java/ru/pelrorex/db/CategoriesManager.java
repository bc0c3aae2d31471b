package ru.pelrorex.db;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import ru.pelrorex.api.model.Category;
import ru.pelrorex.api.model.Category_Table;

/**
 * The cached category list (the Category table), ordered by id.
 */
public class CategoriesManager {

    public boolean isEmpty() {
        return SQLite.select().from(Category.class).count() == 0;
    }

    /**
     * Replaces the whole cache with the given list.
     */
    public void saveAll(List<Category> categories) {
        // An empty list leaves the cache empty, so isEmpty turns true.
        SQLite.delete(Category.class).execute();
        for (Category category : categories) {
            category.save();
        }
    }

    public Category byId(long id) {
        // querySingle gives null when no category has this id.
        return SQLite.select().from(Category.class).where(Category_Table.id.eq(id)).querySingle();
    }

    public List<Category> getAll() {
        return SQLite.select().from(Category.class).queryList();
    }
}
