/*
 * Draws a horizontal bar split into home, draw and guest shares whose widths move from about a
 * third each to their final widths as onAnimationFrame passes a completion from 0 to 1. Once
 * setFinished(true) is called, draw uses completion 1. The first draw computes the final widths
 * with balance, which raises small shares to a minimum width, and lays out the percent titles and
 * an optional check mark; both results are cached. Titles and the mark appear only near the end of
 * the animation.
 */
package ru.pelrorex.ui.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.tribuna.ua.R;

public class VoteDashboardDrawable extends Drawable {
	private final int homeColor;
	private final int drawColor;
	private final int guestColor;
	private final int titleColor;
	private final int minBarWidth;
	private final int padding;
	private final int drawablePadding;

	private final Paint paint;
	private final Drawable drawable;

	/**
	 * Index 0, 1 and 2 mean home, draw and guest in values, titles, endBarWidths and titleX alike.
	 */
	private int[] values = new int[3];
	private int[] endBarWidths;
	private int startBarWidth;
	private int userVote = 0;

	private String[] titles = new String[3];
	private float baseline;
	private float[] titleX;

	private boolean finished;
	private float animationCompletion;

	public VoteDashboardDrawable(final Context context) {
		this.homeColor = ContextCompat.getColor(context, R.color.team_home);
		this.drawColor = ContextCompat.getColor(context, R.color.match_voting_draw);
		this.guestColor = ContextCompat.getColor(context, R.color.team_guest);
		this.titleColor = ContextCompat.getColor(context, R.color.text_black);

		Resources res = context.getResources();
		this.paint = newPaint(res.getDimensionPixelSize(R.dimen.vote_dashboard_text_size));
		this.drawable = ContextCompat.getDrawable(context, R.drawable.ic_check_mark);
		this.minBarWidth = res.getDimensionPixelOffset(R.dimen.vote_dashboard_min_bar_width);
		this.padding = res.getDimensionPixelOffset(R.dimen.default_margin_hor);
		this.drawablePadding = res.getDimensionPixelOffset(R.dimen.vote_dashboard_drawable_padding);
	}

	/**
	 * Titles are rebuilt from the new values, but cached bar widths and title positions are not
	 * cleared here.
	 */
	public void setVotes(int home, int draw, int guest, int userVote) {
		values[0] = home;
		values[1] = draw;
		values[2] = guest;
		this.userVote = userVote;

		for (int i = 0; i < values.length; i++) {
			titles[i] = values[i] + "%";
		}
	}

	/**
	 * The next draw reruns arrangeTitles, which recomputes every position from endBarWidths, so
	 * the draw title's shift for vote 3 does not add up across calls.
	 */
	public void setUserVote(int userVote) {
		this.userVote = userVote;
		// The check mark's place is worked out again on the next draw.
		this.titleX = null;
	}

	public void onAnimationFrame(float completion) {
		this.animationCompletion = completion;
		invalidateSelf();
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	@Override
	public void draw(final Canvas canvas) {
		this.draw(canvas, this.finished ? 1 : this.animationCompletion);
	}

	@Override
	public void setAlpha(final int alpha) {

	}

	@Override
	public void setColorFilter(final ColorFilter colorFilter) {

	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	private Paint newPaint(float textSize) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		return paint;
	}

	private void draw(final Canvas canvas, final float completion) {
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		if (this.endBarWidths == null) {
			this.endBarWidths = buildBarWidths(width);
			this.startBarWidth = width / 3;
		}

		if (this.titleX == null) {
			this.titleX = new float[3];
			arrangeTitles(width, height);
		}

		Paint paint = this.paint;

		paint.setColor(this.homeColor);
		// Each bar moves linearly from a third of the width to its final width: width 300 and
		// final home width 150 give endX 100 + 0.5 * 50 = 125 at completion 0.5.
		float endX = this.startBarWidth + completion * (this.endBarWidths[0] - this.startBarWidth);
		canvas.drawRect(0, 0, endX, height, paint);

		paint.setColor(this.drawColor);
		float drawEndX = endX + (this.startBarWidth + completion * (this.endBarWidths[1] - this.startBarWidth));
		canvas.drawRect(endX, 0, drawEndX, height, paint);

		paint.setColor(this.guestColor);
		// Guest takes whatever is left, so integer rounding from balance ends up in this bar.
		canvas.drawRect(drawEndX, 0, width, height, paint);

		// Titles are placed for the final widths, so they wait until the bars are 90% of the way
		// there.
		if (completion >= .9F) {
			paint.setColor(this.titleColor);

			for (int i = 0; i < this.titles.length; i++) {
				String title = this.titles[i];
				canvas.drawText(title, this.titleX[i], this.baseline, paint);
			}

			if (userVote != 0) {
				this.drawable.draw(canvas);
			}
		}
	}

	private int[] buildBarWidths(int totalWidth) {
		int[] barWidths = values.clone();
		balance(barWidths, new boolean[barWidths.length], totalWidth, minBarWidth);
		return barWidths;
	}

	private void arrangeTitles(int width, int height) {
		Paint.FontMetrics fm = this.paint.getFontMetrics();
		// Subtracting the midpoint of ascent and descent centres the glyphs vertically in the bar.
		this.baseline = height / 2 - (fm.ascent + fm.descent) / 2;
		this.titleX[0] = this.padding;
		float drawTextLength = this.paint.measureText(this.titles[1]);
		this.titleX[1] = this.endBarWidths[0] + (this.endBarWidths[1] - drawTextLength) / 2;
		float guestTextLength = this.paint.measureText(this.titles[2]);
		this.titleX[2] = width - this.padding - guestTextLength;

		if (this.userVote == 0) {
			return;
		}

		int dw = this.drawable.getIntrinsicWidth();
		int dh = this.drawable.getIntrinsicHeight();
		int left = 0;

		// Vote 1 puts the mark after the home title, 2 before the guest title, and 3 in front of
		// the draw title, which moves right by half the mark and its padding so the pair stays
		// centred.
		switch (this.userVote) {
			case 1:
				float homeTextLength = this.paint.measureText(this.titles[0]);
				left = (int) (this.titleX[0] + homeTextLength + this.drawablePadding);
				break;
			case 2:
				left = (int) this.titleX[2] - (this.drawablePadding + dw);
				break;
			case 3:
				int overTextPadding = (drawablePadding + dw) / 2;
				left = (int) this.titleX[1] - overTextPadding;
				this.titleX[1] += overTextPadding;
				break;
		}

		// Centres the mark vertically: height 40 and dh 24 give top 32 - 24 = 8.
		int top = (height + dh) / 2 - dh;
		this.drawable.setBounds(left, top, left + dw, top + dh);
	}

	// Scales the values proportionally to fill target; values below minValue are pinned to it
	// and the rest is rebalanced over the remaining width.
	private static void balance(final int[] source, final boolean[] except, final int target, final int minValue) {
		// A pass recurses only after pinning a new index, so there are at most as many passes as
		// entries. With target 300, values 50, 30, 20 and minValue 70, guest scales to 60 and is
		// pinned at 70; then 230 is shared over a sum of 80, giving 143 and 86, which add up to
		// 299 with 70.
		int sum = sum(source, except);
		int length = source.length;

		// When every counted value is zero, each entry gets target / length, for example 100 each
		// for 300.
		if (sum == 0) {
			for (int i = 0; i < length; i++) {
				source[i] = target / length;
			}
		} else {
			int newTarget = target;

			for (int i = 0; i < length; i++) {
				if (!except[i]) {
					int value = source[i] * target / sum;
					if (value < minValue) {
						value = minValue;
						except[i] = true;
						newTarget -= minValue;
					}

					source[i] = value;
				}
			}

			if (newTarget != target) {
				balance(source, except, newTarget, minValue);
			}
		}
	}

	private static int sum(final int[] source, final boolean[] except) {
		int sum = 0;

		for (int i = 0; i < source.length; i++) {
			if (!except[i]) {
				sum += source[i];
			}
		}

		return sum;
	}
}
