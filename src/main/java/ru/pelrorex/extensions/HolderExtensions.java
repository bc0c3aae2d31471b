/*
 * Binds a row of flag images into a container that is reused across binds. Views are added when
 * too few exist and leftovers are hidden when too many do, and then exactly one child per flag
 * resource is shown.
 */
package ru.pelrorex.extensions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

public class HolderExtensions {

    /**
     * flags holds drawable resource ids. Example: 3 children and 1 flag hides children 1 and 2,
     * then shows child 0 with flags[0]; an empty array hides every child.
     */
    public static void bindFlags(ViewGroup flagsContainer, int[] flags) {
        int requiredFlagsCount = flags.length;
        int presentFlagsCount = flagsContainer.getChildCount();

        // check that count of flags is not enough
        if (presentFlagsCount < requiredFlagsCount) {
            // View inflation
            LayoutInflater inflater = LayoutInflater.from(flagsContainer.getContext());
            for (int i = presentFlagsCount; i < requiredFlagsCount; i++) {
                // Inflated with attachToRoot false and then appended, so child index i lines up
                // with flags[i] for the final loop.
                View v = inflater.inflate(R.layout.layout_player_flag, flagsContainer, false);
                v.setBackgroundResource(flags[i]);
                flagsContainer.addView(v);
            }
        } else {
            // Uncheck flags that are not displayed but left from previous usages
            for (int i = requiredFlagsCount; i < presentFlagsCount; i++) {
                View v = flagsContainer.getChildAt(i);
                // Resource id 0 removes the background, so a hidden leftover keeps no stale flag
                // image.
                v.setBackgroundResource(0);
                v.setVisibility(View.GONE);
            }
        }

        // Set backgrounds to required flags
        for (int i = 0; i < requiredFlagsCount; i++) {
            View v = flagsContainer.getChildAt(i);
            v.setBackgroundResource(flags[i]);
            v.setVisibility(View.VISIBLE);
        }
    }
}
