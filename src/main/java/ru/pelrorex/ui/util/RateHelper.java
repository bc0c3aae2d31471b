/*
 * Formats an integer rating as text colored by its sign, with an optional plus sign for positive
 * values.
 */
package ru.pelrorex.ui.util;

import android.content.Context;

import com.tribuna.ua.R;

import ru.pelrorex.util.text.TextUtils;

public class RateHelper {
	public static CharSequence spannableRate(Context ctx, int rate, boolean hasSignPlus) {
		CharSequence out;
		String text;
		int resColor;

		text = makeRateString(rate);

		// Zero gets its own color and never a sign; negative values already carry their minus sign
		// from the number.
		if (rate > 0) {
			resColor = R.color.rate_good;
			if (hasSignPlus) {
				text = "+" + text;
			}
		} else if (rate < 0) {
			resColor = R.color.rate_bad;
		} else {
			resColor = R.color.rate_zero;
		}

		out = TextUtils.getSpannableWithColoredText(ctx, text, resColor);

		return out;
	}

	private static String makeRateString(int rate) {
		String out;

		// Example: 1500 is passed to abbreviateThousands as 1.5; values below 1000, including all
		// negatives, are printed as plain integers.
		if (rate >= 1000) {
			out = TextUtils.abbreviateThousands((float) rate / 1000);
		} else {
			out = String.valueOf(rate);
		}

		return out;
	}

	public enum Direction {
		GOOD, BAD
	}
}
