/*
 * Shared data of a player table row, set field by field by whoever builds the rows; subclasses
 * only supply the view type.
 */
package ru.pelrorex.ui.items;

/**
 * Player row of a table: tag id for the click, number, name, flags, column values and stripe.
 */
public abstract class PlayerItemBase extends Item {

    /**
     * Stays 0 until setTagId is called.
     */
    private long tagId;
    private String number;
    private String name;
    /**
     * Arrays are kept as given, not copied, so changing one after setValues or setFlagIds changes
     * what the row shows.
     */
    private int[] flagIds;
    private CharSequence[] values;
    /**
     * Set by the row builder; nothing here derives it from the position.
     */
    private boolean odd;

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int[] getFlagIds() {
        return flagIds;
    }

    public void setFlagIds(int[] flagIds) {
        this.flagIds = flagIds;
    }

    public CharSequence[] getValues() {
        return values;
    }

    public void setValues(CharSequence[] values) {
        this.values = values;
    }

    public boolean isOdd() {
        return odd;
    }

    public void setOdd(boolean odd) {
        this.odd = odd;
    }
}
