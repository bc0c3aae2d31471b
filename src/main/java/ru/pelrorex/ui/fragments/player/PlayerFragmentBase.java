package ru.pelrorex.ui.fragments.player;

import android.os.Bundle;

import java.util.Observer;

import ru.pelrorex.api.model.player.PlayerInfo;
import ru.pelrorex.core.Observable;
import ru.pelrorex.ui.fragments.base.TabFragmentBase;

/**
 * A page of the player screen; its host gives the player's tag and info, which the pages observe.
 */
public abstract class PlayerFragmentBase extends TabFragmentBase {

    public interface Callback {
        long getTagId();

        Observable<PlayerInfo> getPlayerInfo();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A page made after the info arrived missed the notice, so it is given the info now.
        PlayerInfo info = getPlayerInfo().get();
        if (info != null && this instanceof Observer) {
            ((Observer) this).update(getPlayerInfo(), info);
        }
    }

    /**
     * Works only while attached: before attach and after detach getActivity() returns null, and
     * the host activity must implement Callback or the cast fails.
     */
    protected long getTagId() {
        return getCallback().getTagId();
    }

    protected Observable<PlayerInfo> getPlayerInfo() {
        return getCallback().getPlayerInfo();
    }

    /**
     * Casts on every call; the host is not stored.
     */
    private Callback getCallback() {
        return (Callback) getActivity();
    }
}
