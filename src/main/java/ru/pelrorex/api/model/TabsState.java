/*
 * Holds one flag per tab of a match page, telling whether that tab has data. Gson fills each flag
 * from the JSON key named in its SerializedName annotation.
 */
package ru.pelrorex.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Which tabs of a match page have data.
 */
public class TabsState {

    /**
     * A missing key leaves the flag false, so the tab counts as unavailable.
     */
    @SerializedName("online")
    private boolean onlineTabAvailable;
    @SerializedName("arrangement")
    private boolean arrangementTabAvailable;
    @SerializedName("table")
    private boolean tableTabAvailable;
    @SerializedName("video")
    private boolean videoTabAvailable;
    @SerializedName("chat")
    private boolean chatTabAvailable;
    /**
     * The key comes from the annotation, so renaming a field does not change which JSON key fills
     * it.
     */
    @SerializedName("stat")
    private boolean statTabAvailable;

    public boolean isOnlineTabAvailable() {
        return onlineTabAvailable;
    }

    public boolean isArrangementTabAvailable() {
        return arrangementTabAvailable;
    }

    public boolean isTableTabAvailable() {
        return tableTabAvailable;
    }

    public boolean isVideoTabAvailable() {
        return videoTabAvailable;
    }

    public boolean isChatTabAvailable() {
        return chatTabAvailable;
    }

    public boolean isStatTabAvailable() {
        return statTabAvailable;
    }
}
