package ru.pelrorex.domain.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A followed object: type 1 match, 2 team, 3 tournament, 4 player. One row per type and object
 * id; flag ids are kept as "1,2".
 */
public class Favorite extends BaseModel {

    /**
     * Package-private so Favorite_Table can read and write the fields directly.
     */
    int type;
    long objectId;
    long tagId;
    long categoryId;
    String name;
    String flags;
    String logo;
    long time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getObjectId() {
        return objectId;
    }

    public long getTagId() {
        return tagId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    /**
     * Null or empty gives an empty array. "1,2," gives {1, 2} because split drops trailing empty
     * parts. A non-numeric part throws NumberFormatException.
     */
    public int[] getFlagIds() {
        if (flags == null || flags.isEmpty()) {
            return new int[0];
        }
        String[] parts = flags.split(",");
        int[] ids = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ids[i] = Integer.parseInt(parts[i]);
        }
        return ids;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Kick-off of a followed match in ms; 0 for other types.
     */
    public long getTime() {
        return time;
    }

    /**
     * The same followed object, as lists of loaded favourites compare a new one with them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Favorite)) return false;
        Favorite other = (Favorite) o;
        // Only type and objectId are compared, the same pair as the table's primary key. Name,
        // logo and time do not affect equality.
        return type == other.type && objectId == other.objectId;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, folding the long the way Long.hashCode does.
        return 31 * type + (int) (objectId ^ (objectId >>> 32));
    }
}
