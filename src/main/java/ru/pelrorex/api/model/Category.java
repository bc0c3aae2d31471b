package ru.pelrorex.api.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A news category, as categories.json gives it and as the Category table keeps it.
 */
public class Category extends BaseModel {

    /**
     * Package-private so Category_Table, in this package, reads and writes them directly.
     */
    long id;
    String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
