/*
 * Builds match-related output: a share chooser intent, a two-team title with placeholders for
 * missing names, and a match duration in milliseconds.
 */
package ru.pelrorex.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.ShareCompat;
import android.text.Html;

import com.tribuna.ua.R;

import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.util.text.StringUtils;

public class MatchHelper {
	/**
	 * Minutes; getMatchDurationByCategory converts it to milliseconds.
	 */
	private static final int MATCH_DURATION_FOOTBALL = 120;

	public static Intent buildShareIntent(Activity activity, MatchOnline match) {
		String homeTeamTitle = match.getHomeTeam().getName();
		String guestTeamTitle = match.getGuestTeam().getName();
		// The share pattern receives the package name as its third argument.
		String textTitle = activity.getString(R.string.pattern_share_match, homeTeamTitle, guestTeamTitle, activity.getPackageName());
		// The plain-text extra is the pattern with its HTML stripped; the HTML form is attached as
		// well, for share targets that accept it.
		return ShareCompat.IntentBuilder.from(activity)
				.setType("text/plain")
				.setText(Html.fromHtml(textTitle).toString())
				.setHtmlText(textTitle)
				.createChooserIntent();
	}

	public static String getTeamNames(Resources res, String team1, String team2) {
		String homeTeam;
		String guestTeam;

		boolean homeEmpty = StringUtils.isEmpty(team1);
		boolean guestEmpty = StringUtils.isEmpty(team2);

		// When both names are empty, the generic match label is returned; a single empty name is
		// replaced by the placeholder for its side.
		if (homeEmpty && guestEmpty) {
			return res.getString(R.string.match);
		} else {
			homeTeam = (homeEmpty ? res.getString(R.string.team_no_title_1) : team1);
			guestTeam = (guestEmpty ? res.getString(R.string.team_no_title_2) : team2);
		}

		return res.getString(R.string.common_concat_with_divider, homeTeam, guestTeam);
	}

	/**
	 * Every category currently uses the football match duration.
	 */
	public static long getMatchDurationByCategory(long category) {
		int playTime;

		if (category == Categories.FOOTBALL.id) {
			playTime = MATCH_DURATION_FOOTBALL;
		} else {
			playTime = MATCH_DURATION_FOOTBALL;
		}

		// 120 minutes gives 7,200,000 ms, computed in int well within range and then widened to
		// long.
		return playTime * 60 * 1000;
	}
}
