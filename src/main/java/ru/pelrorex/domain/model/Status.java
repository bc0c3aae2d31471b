/*
 * Maps integer match status codes to enum constants, each paired with a string resource for its
 * display name. forValue turns a code into a constant by binary search, and isEnded tells whether
 * a status counts as a finished match.
 */
package ru.pelrorex.domain.model;

import com.tribuna.ua.R;

/**
 * Constants must stay declared in ascending order of value, because forValue's halving search
 * relies on values() being sorted by value; here they run 0 to 31.
 */
public enum Status {
    UNKNOWN(0, R.string.match_status_unknown),
    NOT_STARTED(1, R.string.match_status_not_started),
    FIRST_HALF(2, R.string.match_status_1st_half),
    TIME_OUT(3, R.string.match_status_time_out),
    SECOND_HALF(4, R.string.match_status_2nd_half),
    FULL_TIME(5, R.string.match_status_full_time),
    EXTRA_TIME(6, R.string.match_status_extra_time),
    PENALTY_SHOOTOUT(7, R.string.match_status_penalty_shootout),
    GAME_NOT_STARTED(8, R.string.match_status_game_not_started),
    FULL_TIME_2(9, R.string.match_status_full_time_2),
    FIRST_PERIOD(10, R.string.match_status_1st_period),
    SECOND_PERIOD(11, R.string.match_status_2nd_period),
    THIRD_PERIOD(12, R.string.match_status_3rd_period),
    OVERTIME(13, R.string.match_status_overtime),
    SHOOTOUT(14, R.string.match_status_shootout),
    ENDED_RET(15, R.string.match_status_ended_ret),
    ENDED_WO(16, R.string.match_status_ended_wo),
    FIRST_SET(17, R.string.match_status_1st_set),
    SECOND_SET(18, R.string.match_status_2nd_set),
    THIRD_SET(19, R.string.match_status_3rd_set),
    FORTH_SET(20, R.string.match_status_4th_set),
    FIFTH_SET(21, R.string.match_status_5th_set),
    POSTPONED(22, R.string.match_status_postponed),
    CANCELLED(23, R.string.match_status_cancelled),
    FIRST_QUARTER(24, R.string.match_status_1st_quarter),
    SECOND_QUARTER(25, R.string.match_status_2nd_quarter),
    THIRD_QUARTER(26, R.string.match_status_3rd_quarter),
    FORTH_QUARTER(27, R.string.match_status_4th_quarter),
    LIVE(28, R.string.match_status_live),
    NOT_STARTED_2(29, R.string.match_status_not_started_2),
    FINISHED(30, R.string.match_status_finished),
    LIVE_2(31, R.string.match_status_live_2);

    private final int value;
    private final int nameResId;

    Status(int value, int nameResId) {
        this.value = value;
        this.nameResId = nameResId;
    }

    public int getValue() {
        return this.value;
    }

    public int getNameResId() {
        return nameResId;
    }

    /**
     * Find a value of this enum from its integer value.
     *
     * @param toFind integer value.
     * @return matching status or UNKNOWN.
     */
    public static Status forValue(int toFind) {
        // values() returns constants in declaration order, which is also ascending value order
        // here.
        Status[] statuses = values();
        int high = statuses.length;

        int low = 0;
        int mid = -1;
        while (high - low > 0) {
            // The + binds tighter than >>>, so this is (high + low) >>> 1, and the unsigned shift
            // keeps the midpoint non-negative. Trace for 5: mid 16 (16 > 5, high 16), mid 8 (high
            // 8), mid 4 (4 < 5, low 5), mid 6 (high 6), then mid 5 matches FULL_TIME.
            mid = high + low >>> 1;
            int value = statuses[mid].getValue();
            if (toFind == value) {
                return statuses[mid];
            }
            if (value > toFind) {
                high = mid;
                continue;
            }
            low = mid + 1;
        }

        // Reached only when no constant matched, e.g. 40 or -3, so UNKNOWN comes back; mid stays
        // -1 only for an empty array.
        return mid >= 0 && statuses[mid].getValue() == toFind ? statuses[mid] : UNKNOWN;
    }

    /**
     * Counts FULL_TIME, FULL_TIME_2, ENDED_RET, ENDED_WO and FINISHED as ended, while POSTPONED
     * and CANCELLED are not; a null status throws NullPointerException.
     */
    public static boolean isEnded(Status status) {
        return status.value == FULL_TIME.value
                || status.value == FULL_TIME_2.value
                || status.value == ENDED_RET.value
                || status.value == ENDED_WO.value
                || status.value == FINISHED.value;
    }
}
