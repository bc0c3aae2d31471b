// Stand-in for DBFlow 3 (ORM, not served): a model that saves and deletes its own row through its table's adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public abstract class BaseModel {

    private transient ModelAdapter modelAdapter;

    /**
     * Inserts the row, or replaces the one with the same primary key.
     */
    @SuppressWarnings("unchecked")
    public void save() {
        getModelAdapter().save(this);
    }

    @SuppressWarnings("unchecked")
    public void delete() {
        getModelAdapter().delete(this);
    }

    private ModelAdapter getModelAdapter() {
        if (modelAdapter == null) {
            modelAdapter = FlowManager.getModelAdapter(getClass());
        }
        return modelAdapter;
    }
}
