// Stand-in for DBFlow 3 (ORM, not served): the holder its annotation processor would generate, registering the app's one database.
package com.raizlabs.android.dbflow.config;

public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        // The holder that DBFlow generates also registers its type converters; this one registers
        // none.
        new SportsDatabaseSports_Database(this);
    }
}
