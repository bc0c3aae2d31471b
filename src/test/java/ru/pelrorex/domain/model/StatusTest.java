/*
 * Checks that Status.forValue maps each constant's own code back to that constant and codes
 * outside the set (-1, 99) to UNKNOWN, and which statuses isEnded counts as ended.
 */
package ru.pelrorex.domain.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StatusTest {
    @Test
    public void everyCodeFindsItsStatusAndOthersAreUnknown() {
        for (Status status : Status.values()) {
            // Loops over values(), so a newly added constant is checked without editing the test.
            assertEquals(status, Status.forValue(status.getValue()));
        }
        assertEquals(Status.UNKNOWN, Status.forValue(-1));
        assertEquals(Status.UNKNOWN, Status.forValue(99));
    }

    @Test
    public void retirementAndWalkoverCountAsEnded() {
        assertTrue(Status.isEnded(Status.ENDED_RET));
        assertTrue(Status.isEnded(Status.ENDED_WO));
        assertTrue(Status.isEnded(Status.FINISHED));
        // OVERTIME is not counted as ended.
        assertFalse(Status.isEnded(Status.OVERTIME));
    }
}
