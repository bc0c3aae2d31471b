/*
 * Holds three counts; calculate() fills the percentages and the getters read them, so before
 * calculate() every getter returns 0.
 */
package ru.pelrorex.util;

/**
 * Turns three counts into whole percentages that add up to 100 (largest remainders get the
 * rounding); all three stay 0 when every count is 0.
 */
public class PercentCalculator {

    private final int[] values;
    private final int[] percents = new int[3];

    public PercentCalculator(int v1, int v2, int v3) {
        this.values = new int[]{v1, v2, v3};
    }

    public void calculate() {
        // Summed as long so three large ints cannot overflow.
        long total = (long) values[0] + values[1] + values[2];
        if (total <= 0) return;

        long[] remainders = new long[3];
        int left = 100;
        for (int i = 0; i < 3; i++) {
            long scaled = values[i] * 100L;
            percents[i] = (int) (scaled / total);
            remainders[i] = scaled % total;
            left -= percents[i];
        }
        // left is the sum of fractional parts, below 3; e.g. 1,1,1 gives 33 each, left 1, and ties
        // go to the lowest index: 34, 33, 33.
        for (; left > 0; left--) {
            int max = 0;
            for (int i = 1; i < 3; i++) {
                if (remainders[i] > remainders[max]) max = i;
            }
            percents[max]++;
            // -1 stops the same index from getting a second point.
            remainders[max] = -1;
        }
    }

    public int getP1() {
        return percents[0];
    }

    public int getP2() {
        return percents[1];
    }

    public int getP3() {
        return percents[2];
    }
}
