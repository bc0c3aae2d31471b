/*
 * Exercises MatchActivity's tabs against sample matches: the header and follow menu item, the live
 * text and forecast vote, line-ups with a player pop-up, the tournament table, videos with likes,
 * the chat over HTTP and a web socket, team statistics and the MVP vote. open() builds the page
 * for a match id, waits for the tab bar, taps the tab at the given index and waits for an expected
 * text, replacing the activity field on each call. For a football match the tests use tabs 0 to 5
 * as live text, line-up, tournament, video, chat and statistics. Server-side effects are checked
 * by reading the sample server's JSON with get(server, path), apart from the app. The last test
 * feeds MatchViewAdapter directly.
 */
package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelrorex.jobs.SportsScreens.await;
import static ru.pelrorex.jobs.SportsScreens.find;
import static ru.pelrorex.jobs.SportsScreens.get;
import static ru.pelrorex.jobs.SportsScreens.layout;
import static ru.pelrorex.jobs.SportsScreens.row;
import static ru.pelrorex.jobs.SportsScreens.texts;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.tribuna.ua.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;
import okio.Buffer;
import ru.pelrorex.AppObjects;
import ru.pelrorex.api.model.match.MatchOnlineDTO;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.domain.model.EventMessage;
import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.domain.model.MatchOnlineState;
import ru.pelrorex.domain.model.MessageType;
import ru.pelrorex.ui.activities.MatchActivity;
import ru.pelrorex.ui.activities.PickMvpActivity;
import ru.pelrorex.ui.activities.PlayerActivity;
import ru.pelrorex.ui.activities.ProfileActivity;
import ru.pelrorex.ui.adapter.MatchViewAdapter;
import ru.pelrorex.ui.builders.MatchOnlineBuilder;

public class MatchPageTest extends AppTestBase {
    private MatchActivity activity;

    /** Opens the match page and waits for the match (and the given tab's text) to show. */
    private void open(long id, int tab, String shown) throws Exception {
        // newIntent carries the match id; setup() runs the lifecycle so loading starts at once.
        activity = Robolectric.buildActivity(MatchActivity.class, MatchActivity.newIntent(app(), id)).setup().get();
        // The tab bar gets its children only after the match has loaded, since their number
        // depends on the sport.
        await(() -> tabBar().getChildCount() > 0);
        // Index 0 taps nothing and leaves whichever tab the page selects itself, which the hockey
        // case relies on.
        if (tab > 0) {
            tabBar().getChildAt(tab).performClick();
        }
        // Each call runs layout before searching, so texts bound after the tap are seen.
        await(() -> find(layout(activity), shown) != null);
    }

    private ViewGroup tabBar() {
        return (ViewGroup) activity.findViewById(R.id.tab_bar);
    }

    @Test
    public void pageShowsTheTeamsScoreAndTheSportsTabsAndFollowsTheMatch() throws Exception {
        open(1005, 0, "Odesa Sailors");
        // The title joins the two team names with an en dash.
        assertEquals("Kyiv Lions – Odesa Sailors", activity.getTitle().toString());
        List<String> shown = texts(layout(activity));
        // Period and score share one text view, separated by a line break.
        assertTrue(shown.toString(), shown.contains("2nd half\n1:0"));
        // Football match 1005 gets six tabs, all enabled because it has data for each.
        assertEquals(6, tabBar().getChildCount());
        for (int i = 0; i < 6; i++) {
            assertTrue(tabBar().getChildAt(i).isEnabled());
        }

        // The menu item is passed straight to the handler, with no menu inflated.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.favorite));
        await(() -> new FavoritesManager().isFavorite(1, 1005, false));
        assertTrue(new FavoritesManager().isFavorite(1, 1005, false));

        // hockey has four tabs; an ended match without live text or line-ups opens on its table
        open(2001, 0, "Donetsk Bears");
        // With index 0 passed to open, the selected fourth tab was picked by the page itself.
        assertEquals(4, tabBar().getChildCount());
        assertFalse(tabBar().getChildAt(0).isEnabled());
        assertTrue(tabBar().getChildAt(3).isEnabled() && tabBar().getChildAt(3).isSelected());
        // "Pts" is a column header of the standings table shown on that tab.
        assertTrue(texts(layout(activity)).contains("Pts"));
    }

    @Test
    public void onlineTabShowsTheLiveTextAndCountsTheForecastOnTheServer() throws Exception {
        // Match 1006 starts later today, so its live text is still pre-match.
        open(1006, 0, "The teams are warming up.");
        // The draw button is found by its string resource, so the test holds in any language the
        // strings take.
        find(layout(activity), activity.getString(R.string.draws)).performClick();
        await(() -> get(server, "/stat/export/iphone/match_votes.json?id=1006").contains("\"draw\":1"));
        // The full tally with draw 1 and both other counts 0 shows exactly one vote was sent.
        assertEquals("{\"home_team\":0,\"draw\":1,\"guest_team\":0}", get(server, "/stat/export/iphone/match_votes.json?id=1006"));
    }

    @Test
    public void lineUpShowsBothTeamsAndAPlayersPopUp() throws Exception {
        open(1005, 1, "Yuriy Polishchuk");
        assertTrue(texts(layout(activity)).contains("Kyiv Lions"));
        // Line-up rows show the shirt number and the player's name in one text.
        find(layout(activity), "9 Yuriy Tkach").performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popUp = ShadowDialog.getLatestDialog();
        List<String> shown = texts(popUp.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Yuriy Tkach"));
        ((android.support.v7.app.AlertDialog) popUp).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The pop-up's positive button starts the player's page; Robolectric records the start
        // instead of showing it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(205, next.getLongExtra(PlayerActivity.KEY_TAG_ID, 0));
    }

    @Test
    public void tournamentTabShowsTheSeasonsTable() throws Exception {
        open(1005, 2, "Kharkiv Metal");
        List<String> shown = texts(layout(activity));
        // Only texts after the table's "Pts" header are searched, so team names in the page header
        // are skipped.
        shown = shown.subList(shown.indexOf("Pts") + 1, shown.size());
        int lions = shown.indexOf("Kyiv Lions");
        // The slice from lions - 1 to lions + 8 takes 9 texts: the position "1" before the name
        // and the seven numbers after it.
        assertEquals(shown.toString(), List.of("1", "Kyiv Lions", "2", "1", "1", "0", "3", "2", "4"),
                shown.subList(lions - 1, lions + 8));
        // Sailors rank below Metal, so they show later in the table.
        assertTrue(shown.indexOf("Odesa Sailors") > shown.indexOf("Kharkiv Metal"));
    }

    @Test
    public void videoTabShowsTheVideosAndALikeIsCounted() throws Exception {
        open(1005, 3, "Goal, 12'");
        View row = row(find(layout(activity), "Goal, 12'"));
        // The like count starts at 3 and the tap should raise it to 4 both on screen and on the
        // server.
        assertNotNull(find(row, "3"));
        row.findViewById(R.id.video_likes_icon).performClick();
        await(() -> find(layout(activity), "4") != null);
        assertTrue(get(server, "/stat/export/iphone/match_videos.json?id=1005").contains("\"likes\":4"));
    }

    @Test
    public void chatShowsTheHistoryAndMessagesBroadcastThroughTheSocket() throws Exception {
        // Chat posting needs a signed-in user, so the test signs in through the profile screen
        // first and waits for its signed-in view.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((EditText) profile.findViewById(R.id.email)).setText("fan@example.org");
        ((EditText) profile.findViewById(R.id.password)).setText("secret1");
        profile.findViewById(R.id.login_button).performClick();
        await(() -> profile.findViewById(R.id.you_authorized_as) != null);

        // Integer division rounds the current time down to a whole minute, e.g. 125,000 ms becomes
        // 120,000.
        long minute = System.currentTimeMillis() / 60000 * 60000;
        open(1005, 4, "Sailors look tired.");
        List<String> shown = texts(layout(activity));
        // A message's time text comes right after its text; 3,000,000 ms is 50 minutes and
        // 3,060,000 is 51, since the server's start, to which the data were shifted, came before
        // this reading and may fall in the previous minute.
        String time = shown.get(shown.indexOf("Come on, Lions!") + 1);
        // sent 50 minutes before the data's now, which the server moved to its start
        assertTrue(time, time.equals(clock(minute - 3000000)) || time.equals(clock(minute - 3060000)));
        ((EditText) activity.findViewById(R.id.chat_input)).setText("Lions forever!");
        activity.findViewById(R.id.chat_send).performClick();
        await(() -> find(chat(), "Lions forever!") != null);
        // The sent message is checked on the server's chat list too, not only in the app's list.
        assertTrue(get(server, "/stat/export/iphone/chat_messages.json?match_id=1005").contains("Lions forever!"));

        // A chat frame as another user would broadcast it on the match's channel.
        String other = "{\"event\":\"chat_message\",\"channel\":\"match_1005\",\"message\":"
                + "{\"user_id\":2,\"user_name\":\"Critic\",\"text\":\"Not so fast.\"}}";
        // A separate OkHttp web socket client connects to the server's /socket and sends the frame
        // on open; the app's own connection must then receive it for the chat to show it.
        WebSocketCall.create(new OkHttpClient(), new Request.Builder().url(server.url("/socket")).build())
                .enqueue(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket socket, Response response) {
                        try {
                            socket.sendMessage(RequestBody.create(WebSocket.TEXT, other));
                        } catch (java.io.IOException e) {
                            // onOpen cannot throw a checked exception, so a send failure is
                            // rethrown as an assertion error.
                            throw new AssertionError(e);
                        }
                    }

                    // The remaining callbacks are required by the listener interface; this client
                    // only sends.
                    @Override
                    public void onFailure(java.io.IOException e, Response response) {
                    }

                    @Override
                    public void onMessage(ResponseBody message) {
                    }

                    @Override
                    public void onPong(Buffer payload) {
                    }

                    @Override
                    public void onClose(int code, String reason) {
                    }
                });
        await(() -> find(chat(), "Not so fast.") != null);
        assertNotNull(find(chat(), "Not so fast."));
    }

    /** The chat's messages, without the line being written. */
    private View chat() {
        // Laid out again on each read so that newly added chat rows are found.
        layout(activity);
        return activity.findViewById(R.id.list);
    }

    private static String clock(long time) {
        // Formats with only the time of day, in the default locale and zone, to match the chat's
        // time texts.
        return android.text.format.DateUtils.formatDateTime(app(), time, android.text.format.DateUtils.FORMAT_SHOW_TIME);
    }

    @Test
    public void statsTabShowsTheTeamsNumbersAndTheirMeetings() throws Exception {
        open(1001, 5, "Fouls");
        List<String> shown = texts(layout(activity));
        int fouls = shown.indexOf("Fouls");
        // A statistics row reads home value, label, away value, here 11, "Fouls", 14.
        assertEquals(shown.toString(), List.of("11", "Fouls", "14"), shown.subList(fouls - 1, fouls + 2));
        // the one earlier meeting, won by the Lions in Lviv
        assertTrue(shown.toString(), java.util.Collections.indexOfSubList(shown, List.of("1", "Wins", "0", "Draws", "0", "Wins")) > 0);
    }

    @Test
    public void mvpVoteIsCountedByTheServer() throws Exception {
        open(1005, 1, "Best player of the match");
        // The vote button starts PickMvpActivity for a result; the recorded intent is used to
        // build that screen.
        activity.findViewById(R.id.mvp_vote).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PickMvpActivity.class.getName(), pick.getComponent().getClassName());
        PickMvpActivity mvp = Robolectric.buildActivity(PickMvpActivity.class, pick).setup().get();
        await(() -> find(layout(mvp), "Oleh Hnatyuk") != null);
        row(find(layout(mvp), "Oleh Hnatyuk")).performClick();
        // Picking a player posts the vote and finishes the picker; waiting on isFinishing avoids
        // reading the server too early.
        await(mvp::isFinishing);
        assertTrue(mvp.isFinishing());
        assertTrue(get(server, "/stat/export/iphone/mvp_rating.json?id=1005").contains("\"name\":\"Oleh Hnatyuk\""));
        // The other player's absence shows the vote went to the picked one only.
        assertFalse(get(server, "/stat/export/iphone/mvp_rating.json?id=1005").contains("Oleh Koval"));
    }

    /**
     * Updates that come before the list has built its rows add no static row twice: before the match a
     * vote bar, board, banner and footer, then, with event messages, one tabs row in the footer's place.
     */
    @Test
    public void updatesBeforeTheRowsAreBuiltAddEachStaticRowOnce() {
        // Builds the model through the app's own builder and Gson from a DTO given as JSON with
        // unquoted keys.
        MatchOnline match = AppObjects.get(MatchOnlineBuilder.class).build(AppObjects.get(Gson.class).fromJson(
                "{id: 7, category_id: 208, status: 1, time: 1000000, tournament_id: 1, command1: {id: 11, name: 'Lions'},"
                        + " command2: {id: 13, name: 'Sailors'}}", MatchOnlineDTO.class));
        MatchOnlineState state = new MatchOnlineState();
        // Only the last constructor argument is given; the adapter is used here without any
        // screen.
        MatchViewAdapter adapter = new MatchViewAdapter(null, null, null, null, null, null, 208);
        adapter.scatter(match, state);
        adapter.scatter(match, state);
        // Two scatters of the same match and state still give 4 rows, so the second call added
        // nothing.
        assertEquals(4, adapter.getItemCount());

        state.setEventMessages(List.of(new EventMessage(MessageType.GOAL, "10", "Goal", false)));
        adapter.scatter(match, state);
        adapter.scatter(match, state);
        // With one event message, two scatters give 5 rows: the footer's place taken by one tabs
        // row, with no static row repeated.
        assertEquals(5, adapter.getItemCount());
    }
}
