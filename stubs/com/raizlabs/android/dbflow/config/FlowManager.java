// Stand-in for DBFlow 3 (ORM, not served): holds the context and the generated holder, and finds a model's adapter.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {

    private static FlowConfig config;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /**
     * Registers every database of the app; called again (a new process or test), it starts over
     * with fresh definitions that open their files in the new context.
     */
    public static synchronized void init(FlowConfig flowConfig) {
        config = flowConfig;
        holder = new GeneratedDatabaseHolder();
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init was not called.");
        }
        return config.getContext();
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        getContext();
        DatabaseDefinition definition = holder.getDatabaseForTable(table);
        if (definition == null) {
            // DBFlow throws its own InvalidDBConfiguration here; this stub throws
            // IllegalArgumentException instead.
            throw new IllegalArgumentException("No database holds the table " + table.getName());
        }
        return definition;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }
}
