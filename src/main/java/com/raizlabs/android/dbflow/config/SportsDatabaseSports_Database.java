/*
 * Registers eight model classes with DBFlow as tables of one on-disk database named Sports at
 * schema version 1, tied to the SportsDatabase class. The constructor first maps each model class
 * to this definition in the holder. It then, model by model, appends the class to models, maps its
 * SQL table name to the class and maps the class to its generated table adapter. The remaining
 * overrides return fixed settings the library reads when it opens the database.
 */
package com.raizlabs.android.dbflow.config;

import ru.pelrorex.api.model.Category;
import ru.pelrorex.api.model.Category_Table;
import ru.pelrorex.api.model.Fact;
import ru.pelrorex.api.model.Fact_Table;
import ru.pelrorex.bookmarks.BookmarkMeta;
import ru.pelrorex.bookmarks.BookmarkMeta_Table;
import ru.pelrorex.db.SportsDatabase;
import ru.pelrorex.domain.model.Favorite;
import ru.pelrorex.domain.model.Favorite_Table;
import ru.pelrorex.domain.model.MvpVotes;
import ru.pelrorex.domain.model.MvpVotes_Table;
import ru.pelrorex.domain.model.VideoLike;
import ru.pelrorex.domain.model.VideoLike_Table;
import ru.pelrorex.domain.model.Vote;
import ru.pelrorex.domain.model.Vote_Table;
import ru.pelrorex.push.PushMessage;
import ru.pelrorex.push.PushMessage_Table;

public final class SportsDatabaseSports_Database extends com.raizlabs.android.dbflow.config.DatabaseDefinition {
  public SportsDatabaseSports_Database(DatabaseHolder holder) {
    // Lets code that holds only a model class find this database through the holder.
    holder.putDatabaseForTable(MvpVotes.class, this);
    holder.putDatabaseForTable(Category.class, this);
    holder.putDatabaseForTable(Vote.class, this);
    holder.putDatabaseForTable(Favorite.class, this);
    holder.putDatabaseForTable(Fact.class, this);
    holder.putDatabaseForTable(VideoLike.class, this);
    holder.putDatabaseForTable(BookmarkMeta.class, this);
    holder.putDatabaseForTable(PushMessage.class, this);

    models.add(MvpVotes.class);
    // Most table names differ from their class names (mvp_votes, votes, pushes), so a lookup by
    // SQL name must go through this map; Category and BookmarkMeta keep their class names.
    modelTableNames.put("mvp_votes", MvpVotes.class);
    modelAdapters.put(MvpVotes.class, new MvpVotes_Table(holder, this));

    models.add(Category.class);
    modelTableNames.put("Category", Category.class);
    modelAdapters.put(Category.class, new Category_Table(holder, this));

    models.add(Vote.class);
    modelTableNames.put("votes", Vote.class);
    modelAdapters.put(Vote.class, new Vote_Table(holder, this));

    models.add(Favorite.class);
    modelTableNames.put("favorites", Favorite.class);
    modelAdapters.put(Favorite.class, new Favorite_Table(holder, this));

    models.add(Fact.class);
    modelTableNames.put("facts", Fact.class);
    modelAdapters.put(Fact.class, new Fact_Table(holder, this));

    models.add(VideoLike.class);
    modelTableNames.put("video_likes", VideoLike.class);
    modelAdapters.put(VideoLike.class, new VideoLike_Table(holder, this));

    models.add(BookmarkMeta.class);
    modelTableNames.put("BookmarkMeta", BookmarkMeta.class);
    modelAdapters.put(BookmarkMeta.class, new BookmarkMeta_Table(holder, this));

    models.add(PushMessage.class);
    modelTableNames.put("pushes", PushMessage.class);
    modelAdapters.put(PushMessage.class, new PushMessage_Table(holder, this));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return SportsDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // No foreign-key enforcement is requested for these tables.
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // This is the schema version handed to SQLite when the Sports file is opened; an existing file
    // with a lower stored version goes through the upgrade path.
    return 1;
  }

  @Override
  public final String getDatabaseName() {
    // This is the base name of the database file, which is kept on disk because isInMemory returns
    // false.
    return "Sports";
  }
}
