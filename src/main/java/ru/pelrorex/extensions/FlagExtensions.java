package ru.pelrorex.extensions;

import ru.pelrorex.api.model.Flag;
import ru.pelrorex.domain.model.Countries;

/**
 * Flags as favourites keep them (their ids) and as rows draw them (flag drawables); no flags give
 * none.
 */
public class FlagExtensions {

    public static Integer[] toIds(Flag[] flags) {
        if (flags == null) {
            // A fresh empty array, so callers never get null.
            return new Integer[0];
        }
        Integer[] ids = new Integer[flags.length];
        for (int i = 0; i < flags.length; i++) {
            // Each element must be non-null; the ids keep the flags' order.
            ids[i] = flags[i].getId();
        }
        return ids;
    }

    /**
     * The flag drawable of each flag's country, for HolderExtensions.bindFlags.
     */
    public static int[] toFlagIds(Flag[] flags) {
        if (flags == null) {
            return new int[0];
        }
        int[] ids = new int[flags.length];
        for (int i = 0; i < flags.length; i++) {
            // Each flag id must be known to Countries; the order of the flags is kept.
            ids[i] = Countries.get(flags[i].getId()).flagResId;
        }
        return ids;
    }
}
