/*
 * Fetches a short profile for one player and turns it into a PlayerPopUp of ready-to-show text.
 * The tag id is set with withParams, then run calls api.getShortInfo and waits on it through
 * ApiHelper.execute before build formats the fields. Each formatter gives null for an empty string
 * or a zero number, so that field of the pop-up is set to null instead of a filled pattern.
 * buildEvent supplies the Event type that carries the result.
 */
package ru.pelrorex.task.player;

import android.content.res.Resources;
import android.text.Html;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.PlayerApi;
import ru.pelrorex.api.model.ShortPlayerInfo;
import ru.pelrorex.domain.model.PlayerPopUp;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.util.PlayerHelper;
import ru.pelrorex.util.text.StringUtils;

public class PlayerPopUpTask extends TaskBase<PlayerPopUp> {

	private final PlayerApi api;
	private final Resources res;

	@Inject
    public PlayerPopUpTask(PlayerApi api, Resources res) {
		this.api = api;
		this.res = res;
	}

	/**
	 * Mutable per-task state read by run; if withParams is never called it stays at the Java
	 * default of 0.
	 */
	private long tagId;

	/**
	 * Returns this so the call can be chained with creating or submitting the task.
	 */
	public PlayerPopUpTask withParams(long tagId) {
		this.tagId = tagId;
		return this;
	}

	@Override
	protected Event buildEvent() {
		return new Event();
	}

	@Override
	public PlayerPopUp run(TaskContext context) throws Exception {
		// The tag id set by withParams is used, so withParams must be called before the task
		// runs.
		return build(ApiHelper.execute(api.getShortInfo(tagId)));
	}

	/**
	 * Stats are filled only when the response has a stat block; without it, goals, games and goal
	 * passes are never set on the pop-up.
	 */
	private PlayerPopUp build(ShortPlayerInfo info) {
		PlayerPopUp popUp = new PlayerPopUp();
		popUp.setName(formatName(info.getName()));
		popUp.setAge(PlayerHelper.getAgeString(res, info.getBirthDate()));
		popUp.setHeight(format(R.string.pattern_player_height, info.getHeight()));
		popUp.setWeight(format(R.string.pattern_player_weight, info.getWeight()));
		ShortPlayerInfo.Stat stat = info.getStat();
		if (stat != null) {
			popUp.setGoals(formatPlurals(R.plurals.goals, stat.getGoals()));
			popUp.setGames(formatPlurals(R.plurals.games, stat.getMatches()));
			popUp.setGoalPasses(format(R.string.pattern_player_goal_passes, stat.getGoalPasses()));
		}
		return popUp;
	}

	private CharSequence formatName(String playerName) {
		// Html.fromHtml turns markup and entities in the name into plain text, so "A &amp; B"
		// becomes "A & B".
		return !StringUtils.isEmpty(playerName) ? Html.fromHtml(playerName).toString() : null;
	}

	private CharSequence format(int patternRes, String value) {
		return !StringUtils.isEmpty(value) ? res.getString(patternRes, value) : null;
	}

	/**
	 * Zero counts as unknown: a weight of 0 yields null, while 80 yields the weight pattern filled
	 * with 80.
	 */
	private CharSequence format(int patternRes, int value) {
		return value != 0 ? res.getString(patternRes, value) : null;
	}

	/**
	 * The value is passed twice: once as the quantity that picks the plural form, and once as the
	 * format argument, so 5 both selects the form for 5 and is printed in it.
	 */
	private CharSequence formatPlurals(int patternRes, int value) {
		return value != 0 ? res.getQuantityString(patternRes, value, value) : null;
	}

	public static class Event extends BaseEvent<PlayerPopUp> {
	}
}
