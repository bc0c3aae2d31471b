// Stand-in for the data behind the site API, the push API and the chat: every answer is computed from the loaded data and the request.
package ru.pelrorex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.api.params.FeedType;
import ru.pelrorex.standin.StandInServer.Fail;
import ru.pelrorex.standin.StandInServer.Req;

/**
 * The data set and its state: documents, comments, polls, users and their sessions, sports data, push
 * subscriptions per token, chat history per channel. Keys are the API's snake_case ones. Times in the data
 * are moved (by whole minutes) so that the data's "now" is the moment the server starts.
 */
class Site {

    private static final long MINUTE = 60000L;
    private static final String SITE = "https://ua.tribuna.com";
    private static final String[] STATS = {"minutes", "goals", "goal_passes", "yellow_cards", "red_cards",
            "shtraf_time", "saves", "conceded_goals", "plusminus", "whitewash_match", "was_replaced", "replaced"};

    private final StandInServer server;
    private final JsonObject data;
    private final long now = System.currentTimeMillis();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, JsonObject> pushes = new HashMap<>();
    private final Map<String, JsonArray> chats = new HashMap<>();
    private final Set<String> rated = new HashSet<>();
    private long nextId = 100000;

    Site(StandInServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        long shift = (now - data.get("now").getAsLong()) / MINUTE * MINUTE;
        shiftTimes(data, shift);
        for (JsonObject match : all("matches")) {
            if (match.has("chat")) {
                chats.put(channel(match), match.getAsJsonArray("chat"));
            }
        }
    }

    void addRoutes() {
        StandInServer s = server;
        String e = "/stat/export/iphone/";
        s.route("GET", e + "categories.json", r -> data.get("categories"));
        s.route("GET", e + "main_page.json", r -> indexPage());
        s.route("GET", e + "lenta.json", this::personalFeed);
        s.route("GET", e + "blog_post.json", r -> feed(doc(DocType.BLOG_POST.value, r.num("id"))));
        s.route("GET", e + "photogallery.json", r -> feed(doc(DocType.PHOTOGALLERY.value, r.num("id"))));
        s.route("GET", e + "objecttaglist.json", this::details);
        s.route("GET", e + "tag_lenta_with_filters.json", this::tagFeed);
        s.route("POST", e + "poll_user_status.json", this::pollStatus);
        s.route("POST", e + "poll_vote.json", this::pollVote);
        s.route("GET", e + "social_auth_info.json", r -> data.get("social_auth_info"));
        s.route("GET", "/stat/export/android/user_info.json", this::userInfo);
        s.route("POST", "/api/comment/mobile/add.json", this::postComment);
        s.route("POST", "/ajax/user/authorization.html", this::authorize);
        s.route("POST", "/ajax/user/registration.html", r -> r.param("social") != null ? registerSocial(r) : signUp(r));
        s.route("POST", "/ajax/user/oauth2/m-facebook-by-token.html", r -> socialAuth(r, "fb", r.param("token")));
        s.route("POST", "/ajax/user/oauth2/m-vkontakte-by-token.html", r -> socialAuth(r, "vk", r.param("token")));
        s.route("GET", "/ajax/user/oauth2/m-google.html", r -> socialAuth(r, "google", r.param("code")));
        s.route("POST", "/rate/plus", r -> rate(r, 1));
        s.route("POST", "/rate/fuuu", r -> rate(r, -1));
        s.route("GET", "/s5o/docs/desktop/apps/data/{lang}/apps.json", r -> need(data.getAsJsonObject("apps").get(r.var("lang"))));
        s.route("GET", "/advert/{id}/count", this::countAdvert);
        s.route("GET", e + "player_short_info.json", r -> shortPlayerInfo(byTag("players", r.num("tag_id"))));

        s.route("GET", e + "facts.json", r -> data.get("facts"));

        // matches (MatchApi, VideoApi) and their chat (ChatApi)
        s.route("GET", e + "matches.json", r -> dtos(matchesOn(r.param("date"), m -> l(m, "tournament_id") == r.num("tournament_id"))));
        s.route("GET", e + "favorite_matches.json", this::favoriteMatches);
        s.route("GET", e + "match_online.json", r -> matchOnline(match(r)));
        s.route("GET", e + "match_votes.json", r -> matchVote(match(r), 0));
        s.route("POST", e + "match_vote.json", r -> matchVote(match(r), (int) r.num("vote")));
        s.route("GET", e + "match_broadcast.json", r -> broadcast(match(r)));
        s.route("GET", e + "match_arrangement.json", r -> arrangement(part(match(r), "arrangement")));
        s.route("GET", e + "match_lineup.json", r -> lineUps(part(match(r), "lineups")));
        s.route("GET", e + "match_teams_stat.json", r -> teamsStat(part(match(r), "teams_stat")));
        s.route("GET", e + "teams_matches.json", r -> teamsMatches(match(r)));
        s.route("GET", e + "mvp_available.json", r -> new JsonPrimitive(match(r).has("lineups") && started(match(r))));
        s.route("GET", e + "mvp_players.json", r -> mvpPlayers(match(r), false));
        s.route("GET", e + "mvp_rating.json", r -> mvpPlayers(match(r), true));
        s.route("POST", e + "mvp_vote.json", r -> mvpVote(match(r), r.num("player_id")));
        s.route("GET", e + "match_videos.json", r -> videos(match(r)));
        s.route("POST", e + "video_like.json", this::likeVideo);
        s.route("GET", e + "chat_messages.json", r -> chats.getOrDefault(channel(byId("matches", r.num("match_id"))), new JsonArray()));
        s.route("POST", e + "chat_message_add.json", this::postChatMessage);
        s.route("GET", "/api/video/{id}/", r -> need(find("rutube", "id", r.var("id"))));

        // tournaments, teams, players (TournamentApi, TeamApi, PlayerApi, PopularItemsApi, SearchTagsApi)
        s.route("GET", e + "tournament_info.json", r -> tournamentInfo(tournament(r)));
        s.route("GET", e + "tournament_seasons.json", r -> tournament(r).get("seasons"));
        s.route("GET", e + "tournament_table.json", r -> table(seasonOwner(r.num("season_id")), r.num("season_id")));
        s.route("GET", e + "tournament_calendar.json", r -> dtos(calendar(byId("tournaments", r.num("id")), r.num("season_id"))));
        s.route("GET", e + "tournament_stat.json", r -> tournamentStat(byId("tournaments", r.num("id")), r.num("season_id")));
        s.route("GET", e + "tournaments.json", this::tournaments);
        s.route("GET", e + "center_tournaments.json", r -> json(all("tournaments").stream().filter(t -> l(t, "sport_id") == r.num("category_id"))
                .map(t -> obj("id", t.get("id"), "name", t.get("name"), "playoff_type", t.get("playoff_type"), "live_count",
                        all("matches").stream().filter(m -> l(m, "tournament_id") == l(t, "id") && started(m) && !ended(m)).count()))
                .collect(Collectors.toList())));
        s.route("GET", e + "team_info.json", r -> teamInfo(byTag("teams", r.num("tag_id"))));
        s.route("GET", e + "team_lineup.json", r -> teamLineUp(byTag("teams", r.num("tag_id"))));
        s.route("GET", e + "team_calendar_seasons.json", r -> seasons(teamMatches(byTag("teams", r.num("tag_id")), 0), false));
        s.route("GET", e + "team_calendar.json", r -> dtos(teamMatches(byTag("teams", r.num("tag_id")), r.num("season_id"))));
        s.route("GET", e + "team_stat_seasons.json", r -> seasons(teamMatches(byTag("teams", r.num("tag_id")), 0).stream()
                .filter(m -> m.has("lineups")).collect(Collectors.toList()), true));
        s.route("GET", e + "team_stat.json", r -> teamStat(byTag("teams", r.num("tag_id")), r.num("season_id"), r.num("tournament_id", 0)));
        s.route("GET", e + "player_info.json", r -> playerInfo(byTag("players", r.num("tag_id"))));
        s.route("GET", e + "player_stat_seasons.json", r -> seasons(playedBy(byTag("players", r.num("tag_id"))), true));
        s.route("GET", e + "player_stat.json", r -> playerStat(byTag("players", r.num("tag_id")), r.num("season_id"), r.num("tournament_id", 0)));
        s.route("GET", e + "player_career.json", r -> career(byTag("players", r.num("tag_id"))));
        s.route("GET", e + "popular_items.json", r -> {
            JsonObject out = new JsonObject();
            out.add("teams", json(all("teams").stream().filter(t -> b(t, "popular")).map(this::searchResult).collect(Collectors.toList())));
            return out;
        });
        s.route("GET", e + "search_tags.json", r -> json(search(new String[]{"", "", "teams", "tournaments", "players"}[(int) r.num("type")],
                need(r.param("query")), r.num("category_id", 0)).stream().map(this::searchResult).collect(Collectors.toList())));

        String push = "/notifyapi/v1/{app}/{key}/";
        s.route("POST", push + "subscribe/", r -> subscribe(r, true));
        s.route("POST", push + "unsubscribe/", r -> subscribe(r, false));
        s.route("POST", push + "unsubscribe_all/", this::unsubscribeAll);
        s.route("POST", push + "gsettings/", this::pushSettings);
        s.route("GET", push + "get_all_subscribes/", r -> pushState(need(r.param("token"))));

        // paths with a {type} in the file name come last, after every literal path above
        s.route("GET", e + "{type}_item.json", r -> feed(doc(r.var("type"), r.num("id"))));
        s.route("GET", e + "{type}_comments.json", this::comments);
        s.route("GET", e + "{type}.json", this::feedList);
    }

    // ---- feeds and documents ----

    private JsonElement indexPage() {
        JsonArray sections = new JsonArray();
        for (JsonObject spec : all("index_page")) {
            DocType type = DocType.byId(i(spec, "doc_type_id"));
            int count = spec.has("count") ? i(spec, "count") : 10;
            JsonArray items;
            if (type == DocType.MATCH) {
                items = new JsonArray();
                Map<Long, JsonArray> groups = new LinkedHashMap<>();
                for (JsonObject m : matchesOn(new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(new Date(now())), m -> true)) {
                    groups.computeIfAbsent(l(m, "tournament_id"), k -> new JsonArray()).add(matchDto(m, false));
                }
                groups.values().forEach(items::add);
            } else if (type == DocType.TRENDS) {
                items = json(trends().stream().limit(count).collect(Collectors.toList()));
            } else if (type == DocType.POLL) {
                items = json(all("polls").stream().limit(count).map(this::poll).collect(Collectors.toList()));
            } else {
                items = feeds(docs(doc -> i(doc, "doc_type_id") == type.id
                        && (!b(spec, "main_only") || b(doc, "is_main"))), 0, count);
            }
            JsonObject section = obj("doc_type_id", type.id, "title", s(spec, "title"), "button_title", s(spec, "button_title"));
            section.add("items", items);
            sections.add(section);
        }
        return sections;
    }

    /** Tags by the number of documents that carry them, most first. */
    private List<JsonObject> trends() {
        Map<Long, Integer> counts = new HashMap<>();
        for (JsonObject doc : all("docs")) {
            for (JsonElement tag : doc.getAsJsonArray("tags")) {
                counts.merge(tag.getAsLong(), 1, Integer::sum);
            }
        }
        return counts.entrySet().stream()
                .sorted((a, b) -> a.getValue().equals(b.getValue()) ? Long.compare(a.getKey(), b.getKey()) : b.getValue() - a.getValue())
                .map(entry -> tag(entry.getKey())).filter(tag -> tag != null)
                .map(tag -> obj("id", tag.get("id"), "name", tag.get("name"), "image", tag.get("img"), "applink", tag.get("applink")))
                .collect(Collectors.toList());
    }

    private JsonElement feedList(Req r) {
        FeedType feedType = feedType(r.var("type"));
        long category = r.num("category_id", 0);
        Predicate<JsonObject> inCategory = category == Categories.ALL.id ? doc -> true
                : category == Categories.MAIN.id || category == Categories.MAIN_NEWS.id ? doc -> b(doc, "is_main")
                : doc -> l(doc, "category_id") == category;
        return items(feeds(docs(doc -> i(doc, "doc_type_id") == feedType.docType.id && inCategory.test(doc)),
                (int) r.num("from", 0), (int) r.num("count", 20)));
    }

    /** The documents of the given types that carry a tag the signed-in user follows. */
    private JsonElement personalFeed(Req r) {
        JsonObject user = signedIn(r);
        if (user == null) {
            throw new Fail(401, "Authorization required");
        }
        Set<Integer> types = new HashSet<>();
        for (String type : need(r.param("type")).split(",")) {
            types.add(feedType(type.trim()).docType.id);
        }
        Set<Long> follows = longs(user.getAsJsonArray("tags"));
        return items(feeds(docs(doc -> types.contains(i(doc, "doc_type_id"))
                        && longs(doc.getAsJsonArray("tags")).stream().anyMatch(follows::contains)),
                (int) r.num("from", 0), (int) r.num("count", 20)));
    }

    /**
     * A tag's documents of the asked types (all without types), older than from_time when given; a team's tag
     * adds the team's next matches (those not ended), by start time.
     */
    private JsonElement tagFeed(Req r) {
        long tag = r.num("tag_id");
        long before = r.num("from_time", Long.MAX_VALUE);
        boolean mainOnly = r.num("main_only", 0) == 1;
        List<String> types = r.params("available_content_types[]");
        JsonObject out = items(feeds(docs(doc -> longs(doc.getAsJsonArray("tags")).contains(tag) && l(doc, "posted_time") < before
                && (!mainOnly || b(doc, "is_main"))
                && (types.isEmpty() || types.contains(DocType.byId(i(doc, "doc_type_id")).value))), 0, (int) r.num("count", 20)));
        JsonObject team = find("teams", "tag_id", tag);
        if (team != null) {
            out.add("matches", dtos(teamMatches(team, 0).stream().filter(m -> !ended(m)).collect(Collectors.toList())));
        }
        return out;
    }

    private JsonElement details(Req r) {
        JsonObject doc = doc(need(r.param("type")), r.num("id"));
        Set<Long> tags = longs(doc.getAsJsonArray("tags"));
        JsonObject out = new JsonObject();
        out.add("tags", json(tags.stream().map(this::tag).filter(tag -> tag != null).collect(Collectors.toList())));
        out.add("top_comments", json(sorted(commentsOf(doc), "rate_total", true).stream()
                .filter(c -> l(c, "rate_total") > 0).limit(3).map(this::comment).collect(Collectors.toList())));
        out.add("related", feeds(docs(other -> other != doc
                && longs(other.getAsJsonArray("tags")).stream().anyMatch(tags::contains)), 0, 3));
        return out;
    }

    private JsonElement countAdvert(Req r) {
        JsonObject doc = find("docs", "id", Long.parseLong(r.var("id")));
        need(doc).addProperty("views", l(doc, "views") + 1);
        return null;
    }

    private static FeedType feedType(String value) {
        for (FeedType type : FeedType.values()) {
            if (type.docType != null && type.value.equals(value)) {
                return type;
            }
        }
        throw new Fail(404, "No feed " + value);
    }

    /** Documents newest first. */
    private List<JsonObject> docs(Predicate<JsonObject> filter) {
        return sorted(all("docs"), "posted_time", true).stream().filter(filter).collect(Collectors.toList());
    }

    private JsonObject doc(String typeName, long id) {
        DocType type = DocType.byName(typeName);
        JsonObject doc = find("docs", "id", id);
        if (type == null || doc == null || i(doc, "doc_type_id") != type.id) {
            throw new Fail(404, "No " + typeName + " " + id);
        }
        return doc;
    }

    private JsonArray feeds(List<JsonObject> docs, int from, int count) {
        return json(docs.stream().skip(Math.max(from, 0)).limit(Math.max(count, 0)).map(this::feed).collect(Collectors.toList()));
    }

    /** A document as the app reads it: its own keys less the tag ids, with its comment count. */
    private JsonObject feed(JsonObject doc) {
        JsonObject out = copy(doc);
        out.remove("tags");
        out.remove("views");
        out.addProperty("comment_count", commentsOf(doc).size());
        return out;
    }

    private static JsonObject items(JsonArray items) {
        JsonObject out = new JsonObject();
        out.add("items", items);
        return out;
    }

    /** A tag by id: a theme tag of the data, or the tag of a team, player or tournament. */
    private JsonObject tag(long id) {
        JsonObject tag = find("tags", "id", id);
        if (tag != null) {
            return tag;
        }
        for (String section : new String[]{"teams", "players", "tournaments"}) {
            JsonObject o = find(section, "tag_id", id);
            if (o != null) {
                return obj("id", id, "name", o.get("name"), "tag_url", SITE + "/tags/" + id + "/",
                        "type", section.substring(0, section.length() - 1), "img", o.get("logo"), "is_main", 0);
            }
        }
        return null;
    }

    // ---- comments and rating ----

    private List<JsonObject> commentsOf(JsonObject doc) {
        return all("comments").stream().filter(c -> l(c, "doc_id") == l(doc, "id")).collect(Collectors.toList());
    }

    /** order: "old"/"asc" oldest first, "top"/"rate"/"best" best rated first, otherwise newest first. */
    private JsonElement comments(Req r) {
        JsonObject doc = doc(r.var("type"), r.num("id"));
        String order = String.valueOf(r.param("order")).toLowerCase(Locale.US);
        List<JsonObject> list = order.equals("old") || order.equals("asc") ? sorted(commentsOf(doc), "posted_time", false)
                : order.equals("top") || order.equals("rate") || order.equals("best") ? sorted(commentsOf(doc), "rate_total", true)
                : sorted(commentsOf(doc), "posted_time", true);
        JsonObject out = new JsonObject();
        out.add("comments", json(list.stream().skip(r.num("from", 0)).limit(r.num("count", 20))
                .map(this::comment).collect(Collectors.toList())));
        return out;
    }

    private JsonObject comment(JsonObject c) {
        JsonObject user = find("users", "id", l(c, "user_id"));
        JsonObject out = obj("id", c.get("id"), "content", c.get("content"), "posted_time", c.get("posted_time"),
                "rate_total", c.get("rate_total"), "user_name", user.get("nick"), "user_avatar", user.get("avatar"),
                "user_balls", user.get("balls"));
        JsonObject parent = c.has("parent_id") ? find("comments", "id", l(c, "parent_id")) : null;
        if (parent != null) {
            out.add("parent_comment", comment(parent));
        }
        return out;
    }

    private JsonElement postComment(Req r) {
        JsonObject user = signedIn(r);
        String message = r.param("message");
        JsonObject doc = find("docs", "id", r.num("doc_id"));
        DocType type = DocType.byName(r.param("doc_class_id"));
        long parent = r.num("p_comment_id", 0);
        JsonObject parentComment = find("comments", "id", parent);
        String error = user == null ? "Authorization required"
                : b(user, "blocked") ? "User is blocked"
                : message == null || message.trim().isEmpty() ? "Empty message"
                : doc == null || type == null || i(doc, "doc_type_id") != type.id ? "Document not found"
                : parent != 0 && (parentComment == null || l(parentComment, "doc_id") != l(doc, "id")) ? "Comment not found" : null;
        if (error != null) {
            return obj("status", "error", "message", error);
        }
        JsonObject c = obj("id", ++nextId, "doc_id", l(doc, "id"), "user_id", l(user, "id"), "posted_time", now() / 1000,
                "rate_total", 0, "content", message.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        if (parent != 0) {
            c.addProperty("parent_id", parent);
        }
        data.getAsJsonArray("comments").add(c);
        JsonObject out = obj("status", "success");
        out.add("data", obj("id", c.get("id"), "posted_time", c.get("posted_time"), "user_name", user.get("nick")));
        return out;
    }

    /** One vote per user and item; type "comment" rates a comment, a doc type name a document. */
    private JsonElement rate(Req r, int delta) {
        JsonObject user = signedIn(r);
        String type = need(r.param("type"));
        long id = r.num("id");
        JsonObject target = "comment".equals(type) ? find("comments", "id", id) : doc(type, id);
        if (user == null) {
            return obj("error", "Authorization required");
        }
        if (need(target).has("user_id") && l(target, "user_id") == l(user, "id")) {
            return obj("error", "You can not rate your own comment", "rate_after", target.get("rate_total"));
        }
        if (!rated.add(l(user, "id") + ":" + type + ":" + id)) {
            return obj("error", "You have already voted", "rate_after", target.get("rate_total"));
        }
        target.addProperty("rate_total", l(target, "rate_total") + delta);
        return obj("rate_after", target.get("rate_total"));
    }

    // ---- polls ----

    private JsonObject poll(JsonObject poll) {
        long total = all(poll, "variants").stream().mapToLong(v -> l(v, "votes")).sum();
        JsonArray variants = json(all(poll, "variants").stream().map(v -> obj("id", v.get("id"), "title", v.get("title"),
                "votes_percent", total == 0 ? 0 : Math.round(100.0 * l(v, "votes") / total))).collect(Collectors.toList()));
        JsonObject out = obj("id", poll.get("id"), "title", poll.get("title"), "votes", total);
        out.add("variants", variants);
        return out;
    }

    private JsonElement pollStatus(Req r) {
        JsonObject poll = need(find("polls", "id", r.num("id")));
        JsonObject user = signedIn(r);
        JsonElement variant = user == null ? null : poll.getAsJsonObject("voters").get(String.valueOf(l(user, "id")));
        return obj("variant_id", variant == null ? 0 : variant.getAsLong());
    }

    /** A signed-in user votes once per poll; votes without a session are counted each time. */
    private JsonElement pollVote(Req r) {
        JsonObject poll = need(find("polls", "id", r.num("id")));
        long variantId = r.num("variant");
        JsonObject variant = all(poll, "variants").stream().filter(v -> l(v, "id") == variantId).findFirst().orElse(null);
        JsonObject user = signedIn(r);
        JsonObject voters = poll.getAsJsonObject("voters");
        if (variant == null) {
            return obj("success", false, "error", "No such variant");
        }
        if (user != null && voters.has(String.valueOf(l(user, "id")))) {
            return obj("success", false, "error", "You have already voted");
        }
        variant.addProperty("votes", l(variant, "votes") + 1);
        if (user != null) {
            voters.addProperty(String.valueOf(l(user, "id")), variantId);
        }
        return obj("success", true);
    }

    // ---- users and sessions (cookie "sid") ----

    private JsonObject signedIn(Req r) {
        Long id = sessions.get(r.cookies.get("sid"));
        return id == null ? null : find("users", "id", id);
    }

    private void startSession(Req r, JsonObject user, boolean remember) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, l(user, "id"));
        r.setCookies.add("sid=" + sid + "; Path=/" + (remember ? "; Max-Age=31536000" : ""));
    }

    private static boolean truthy(String value) {
        return value != null && !value.isEmpty() && !"0".equals(value) && !"false".equalsIgnoreCase(value);
    }

    private JsonElement authorize(Req r) {
        String login = String.valueOf(r.param("login"));
        JsonObject user = all("users").stream().filter(u -> login.equalsIgnoreCase(s(u, "login"))).findFirst().orElse(null);
        if (user == null || !s(user, "password").equals(r.param("password"))) {
            return obj("success", false, "error", "InvalidLoginPasswd");
        }
        if (b(user, "blocked")) {
            return obj("success", false, "error", "UserBlocked");
        }
        startSession(r, user, truthy(r.param("remember_me")));
        return obj("success", true, "id", user.get("id"), "nick", user.get("nick"), "avatar_url", user.get("avatar"));
    }

    private JsonElement signUp(Req r) {
        String login = r.param("login");
        String nick = r.param("nick");
        String password = r.param("password");
        if (login == null || nick == null || password == null || login.trim().isEmpty() || nick.trim().isEmpty()
                || password.length() < 6 || !password.equals(r.param("repasswd"))) {
            return obj("success", false, "error", "InvalidLoginPasswd");
        }
        if (all("users").stream().anyMatch(u -> login.equalsIgnoreCase(s(u, "login")) || nick.equalsIgnoreCase(s(u, "nick")))) {
            return obj("success", false, "error", "AuthError");
        }
        JsonObject user = obj("id", ++nextId, "login", login, "nick", nick, "password", password, "balls", 0);
        user.add("tags", new JsonArray());
        data.getAsJsonArray("users").add(user);
        startSession(r, user, true);
        return obj("success", true);
    }

    /**
     * Sign-in by a network's token ("fb", "vk") or code ("google"). A token of no user is kept in the
     * cookie "social" as "network:token" for a later registration, and answered with neither success nor error.
     */
    private JsonElement socialAuth(Req r, String network, String token) {
        JsonObject user = token == null ? null : find("users", network + "_token", token);
        if (user == null) {
            if (token != null) {
                r.setCookies.add("social=" + network + ":" + token + "; Path=/");
            }
            return obj("success", false);
        }
        if (b(user, "blocked")) {
            return obj("success", false, "error", "UserBlocked");
        }
        startSession(r, user, true);
        return obj("success", true, "login", user.get("login"));
    }

    /** Registers the network account named by "social" ("network:token"), else by the cookie of the sign-in. */
    private JsonElement registerSocial(Req r) {
        String social = r.param("social").contains(":") ? r.param("social") : r.cookies.get("social");
        String[] parts = social == null ? new String[0] : social.split(":", 2);
        if (parts.length < 2 || parts[1].isEmpty()) {
            return obj("success", false, "error", "AuthError");
        }
        if (find("users", parts[0] + "_token", parts[1]) != null) {
            return obj("success", false, "error", "vk".equals(parts[0]) ? "VkUserExist" : "fb".equals(parts[0]) ? "FbUserExist" : "AuthError");
        }
        long id = ++nextId;
        JsonObject user = obj("id", id, "login", parts[0] + id + "@social.example", "nick", "User" + id,
                parts[0] + "_token", parts[1], "balls", 0);
        user.add("tags", new JsonArray());
        data.getAsJsonArray("users").add(user);
        startSession(r, user, true);
        return obj("success", true, "nick", user.get("nick"));
    }

    private JsonElement userInfo(Req r) {
        JsonObject user = signedIn(r);
        if (user == null) {
            return obj("authorized", false);
        }
        return obj("authorized", true, "id", user.get("id"), "name", user.get("nick"),
                "photo", user.has("photo") ? obj("url", user.get("photo")) : null,
                "avatar", user.has("avatar") ? obj("url", user.get("avatar")) : null);
    }

    // ---- push service: subscriptions and settings per token ----

    private JsonObject pushState(String token) {
        return pushes.computeIfAbsent(token, t -> {
            JsonObject state = new JsonObject();
            state.add("teams", new JsonArray());
            state.add("events", new JsonArray());
            state.add("settings", new JsonObject());
            return state;
        });
    }

    private JsonElement subscribe(Req r, boolean add) {
        JsonObject body = r.json();
        JsonObject state = pushState(need(s(body, "token")));
        for (String key : new String[]{"teams", "events"}) {
            JsonArray ids = body.getAsJsonArray("teams".equals(key) ? "team_ids" : "events");
            Set<Long> set = longs(state.getAsJsonArray(key));
            if (ids != null) {
                if (add) {
                    set.addAll(longs(ids));
                } else {
                    set.removeAll(longs(ids));
                }
            }
            state.add(key, json(set.stream().map(JsonPrimitive::new).collect(Collectors.toList())));
        }
        return state;
    }

    private JsonElement unsubscribeAll(Req r) {
        JsonObject body = r.json();
        JsonObject state = pushState(need(s(body, "token")));
        if (b(body, "remove_events")) {
            state.add("events", new JsonArray());
        }
        if (b(body, "remove_favorite_teams")) {
            state.add("teams", new JsonArray());
        }
        return state;
    }

    private JsonElement pushSettings(Req r) {
        JsonObject body = r.json();
        JsonObject state = pushState(need(s(body, "token")));
        JsonObject settings = copy(body);
        settings.remove("token");
        settings.remove("platform");
        state.add("settings", settings);
        return state;
    }

    // ---- chat ----

    /** The chat channel of a match, as ChatService subscribes to it. */
    static String channel(JsonObject match) {
        return "match_" + l(match, "id");
    }

    /** Posts as the signed-in user: body {"match_id", "text"}; answers the stored message. */
    private JsonElement postChatMessage(Req r) {
        JsonObject body = r.json();
        JsonObject user = signedIn(r);
        if (user == null || b(user, "blocked")) {
            throw new Fail(user == null ? 401 : 403, "Not allowed to post");
        }
        String text = s(body, "text");
        if (text == null || text.trim().isEmpty()) {
            throw new Fail(400, "Empty message");
        }
        return chatMessage(channel(byId("matches", l(body, "match_id"))), l(user, "id"), s(user, "nick"), text);
    }

    /** Keeps a message in the channel's history and sends it to the channel as "chat_message". */
    JsonObject chatMessage(String channel, long userId, String userName, String text) {
        JsonObject stored = obj("id", ++nextId, "user_id", userId, "user_name", userName, "text", need(text), "time", now());
        chats.computeIfAbsent(channel, c -> new JsonArray()).add(stored);
        JsonObject packet = StandInServer.packet("chat_message", channel);
        packet.add("message", stored);
        server.broadcast(channel, packet);
        return stored;
    }

    // ---- sports: matches ----

    private JsonObject side(JsonObject match, int side) {
        return match.getAsJsonObject("command" + side);
    }

    private JsonObject team(JsonObject match, int side) {
        return find("teams", "id", l(side(match, side), "team_id"));
    }

    private int score(JsonObject match, int side) {
        return side(match, side).getAsJsonArray("goals").size();
    }

    private static boolean ended(JsonObject match) {
        int status = i(match, "status");
        return status == 5 || status == 9 || status == 15 || status == 16 || status == 30;
    }

    private static boolean started(JsonObject match) {
        int status = i(match, "status");
        return status != 0 && status != 1 && status != 8 && status != 22 && status != 23 && status != 29;
    }

    private JsonObject match(Req r) {
        return byId("matches", r.num("id"));
    }

    /** The match when it has the given part of data, else a 404. */
    private static JsonObject part(JsonObject match, String key) {
        need(match.get(key));
        return match;
    }

    private JsonArray dtos(List<JsonObject> matches) {
        return json(matches.stream().map(m -> matchDto(m, false)).collect(Collectors.toList()));
    }

    /** The matches of a day ("dd.MM.yyyy", the server's time zone) that pass the filter, by start time. */
    private List<JsonObject> matchesOn(String date, Predicate<JsonObject> filter) {
        Calendar day = Calendar.getInstance();
        try {
            day.setTime(new SimpleDateFormat("dd.MM.yyyy", Locale.US).parse(need(date)));
        } catch (ParseException e) {
            throw new Fail(400, "Bad date " + date);
        }
        long from = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 1);
        return sorted(all("matches"), "time", false).stream()
                .filter(m -> l(m, "time") >= from && l(m, "time") < day.getTimeInMillis() && filter.test(m)).collect(Collectors.toList());
    }

    /** The day's matches among match_id[], or of a team among team_id[] (team ids or tag ids). */
    private JsonElement favoriteMatches(Req r) {
        Set<Long> matchIds = new HashSet<>();
        Set<Long> teamIds = new HashSet<>();
        r.params("match_id[]").forEach(id -> matchIds.add(Long.parseLong(id)));
        r.params("team_id[]").forEach(id -> teamIds.add(Long.parseLong(id)));
        return dtos(matchesOn(r.param("date"), m -> matchIds.contains(l(m, "id")) || teamIds.contains(teamId(m, 1))
                || teamIds.contains(teamId(m, 2)) || teamIds.contains(l(team(m, 1), "tag_id")) || teamIds.contains(l(team(m, 2), "tag_id"))));
    }

    /** A match as the lists send it; full adds the goals with their scorers. */
    JsonObject matchDto(JsonObject m, boolean full) {
        JsonObject tournament = find("tournaments", "id", l(m, "tournament_id"));
        JsonObject out = obj("id", m.get("id"), "category_id", tournament.get("sport_id"), "status", m.get("status"),
                "time", m.get("time"), "final_type", m.get("final_type"), "tournament_id", tournament.get("id"),
                "tournament_name", tournament.get("name"), "season_id", m.get("season_id"));
        for (int k = 1; k <= 2; k++) {
            JsonObject team = team(m, k);
            JsonObject command = obj("id", team.get("id"), "tag_id", team.get("tag_id"), "name", team.get("name"),
                    "logo", team.get("logo"), "score", score(m, k), "penalty_score", side(m, k).get("penalty_score"));
            if (full) {
                command.add("goals", json(all(side(m, k), "goals").stream().map(g -> obj("minute", g.get("minute"),
                        "player", find("players", "id", l(g, "player_id")).get("name"))).collect(Collectors.toList())));
            }
            out.add("command" + k, command);
        }
        return out;
    }

    /** The online data of one match, with the tabs that have data. */
    JsonObject matchOnline(JsonObject m) {
        JsonObject out = matchDto(m, true);
        JsonObject tournament = find("tournaments", "id", l(m, "tournament_id"));
        out.add("playoff_type", tournament.get("playoff_type"));
        out.add("stadium", team(m, 1).get("stadium"));
        for (String key : new String[]{"goals_by_periods", "tv", "referees", "messages"}) {
            out.add(key, m.has(key) ? m.get(key) : new JsonArray());
        }
        out.add("tabs", obj("online", m.has("messages") || m.has("events"), "arrangement", m.has("arrangement"),
                "table", i(tournament, "playoff_type") == 0, "video", m.has("videos"), "chat", chats.containsKey(channel(m)),
                "stat", m.has("lineups")));
        out.addProperty("broadcast_live", b(m, "broadcast_live"));
        return out;
    }

    JsonObject arrangement(JsonObject m) {
        JsonObject out = new JsonObject();
        for (int k = 1; k <= 2; k++) {
            JsonObject spec = m.getAsJsonObject("arrangement").getAsJsonObject("command" + k);
            JsonArray players = json(all(m.getAsJsonObject("lineups"), "command" + k).stream().filter(row -> !b(row, "in_reserve"))
                    .map(row -> find("players", "id", l(row, "player_id")))
                    .map(p -> obj("tag_id", p.get("tag_id"), "name", p.get("name"), "number", p.get("number"))).collect(Collectors.toList()));
            JsonObject team = obj("name", team(m, k).get("name"), "formation", spec.get("formation"));
            team.add("players", players);
            out.add("command" + k, team);
        }
        return out;
    }

    /** The line-ups with each player's numbers in the match (MatchStat). */
    JsonObject lineUps(JsonObject m) {
        JsonObject out = new JsonObject();
        for (int k = 1; k <= 2; k++) {
            int side = k;
            JsonArray players = json(rows(match -> match == m).stream().filter(row -> i(row, "side") == side).map(row -> {
                JsonObject p = find("players", "id", l(row, "player_id"));
                JsonObject o = obj("tag_id", p.get("tag_id"), "name", p.get("name"), "number", p.get("number"), "amplua", p.get("amplua"),
                        "flags", p.get("flags"), "in_reserve", b(row, "in_reserve"), "passes", l(row, "goal_passes"),
                        "goal_and_pass", l(row, "goals") + l(row, "goal_passes"), "strikes", l(row, "strikes"),
                        "gk_precise_strikes_percent", percent(l(row, "saves"), l(row, "saves") + l(row, "conceded_goals")));
                for (String key : STATS) {
                    o.addProperty(key, l(row, key));
                }
                return o;
            }).collect(Collectors.toList()));
            JsonObject team = obj("name", team(m, k).get("name"));
            team.add("players", players);
            out.add("command" + k, team);
        }
        return out;
    }

    /** Team numbers of one match; cards are counted from the line-ups. */
    JsonObject teamsStat(JsonObject m) {
        JsonObject out = new JsonObject();
        for (int k = 1; k <= 2; k++) {
            int side = k;
            JsonObject stat = copy(m.getAsJsonObject("teams_stat").getAsJsonObject("command" + k));
            for (String key : new String[]{"yellow_cards", "red_cards"}) {
                stat.addProperty(key, rows(match -> match == m).stream().filter(row -> i(row, "side") == side).mapToLong(row -> l(row, key)).sum());
            }
            out.add(k == 1 ? "first_team_stat" : "second_team_stat", stat);
        }
        return out;
    }

    /** The ended meetings of the match's two teams, from the first team's side. */
    JsonObject teamsMatches(JsonObject m) {
        long first = l(team(m, 1), "id");
        long second = l(team(m, 2), "id");
        List<JsonObject> meetings = sorted(all("matches"), "time", true).stream().filter(o -> o != m && ended(o)
                && (teamId(o, 1) == first && teamId(o, 2) == second || teamId(o, 1) == second && teamId(o, 2) == first))
                .collect(Collectors.toList());
        int firstWins = 0;
        int secondWins = 0;
        for (JsonObject o : meetings) {
            int diff = Integer.signum(score(o, 1) - score(o, 2)) * (teamId(o, 1) == first ? 1 : -1);
            firstWins += diff > 0 ? 1 : 0;
            secondWins += diff < 0 ? 1 : 0;
        }
        JsonObject out = obj("total", meetings.size(), "first_team_wins", firstWins, "second_team_wins", secondWins,
                "draws", meetings.size() - firstWins - secondWins);
        out.add("first_match", meetings.isEmpty() ? new JsonPrimitive(false) : obj("time", meetings.get(meetings.size() - 1).get("time")));
        out.add("matches", json(meetings.stream().map(o -> matchDto(o, false)).collect(Collectors.toList())));
        return out;
    }

    private long teamId(JsonObject match, int side) {
        return l(side(match, side), "team_id");
    }

    /** Goals and the data's events of a match, by minute. */
    JsonObject broadcast(JsonObject m) {
        List<JsonObject> messages = new ArrayList<>();
        for (int k = 1; k <= 2; k++) {
            for (JsonObject goal : all(side(m, k), "goals")) {
                messages.add(obj("minute", goal.get("minute"), "type", "goal", "team_id", teamId(m, k),
                        "text", find("players", "id", l(goal, "player_id")).get("name")));
            }
        }
        for (JsonObject event : all(m, "events")) {
            messages.add(obj("minute", event.get("minute"), "type", event.get("type"), "team_id", teamId(m, i(event, "command")),
                    "text", event.get("text")));
        }
        JsonObject out = new JsonObject();
        out.add("messages", json(sorted(messages, "minute", false)));
        return out;
    }

    /** The players of both line-ups, each with his votes; rating: only those voted for, most votes first. */
    JsonArray mvpPlayers(JsonObject m, boolean rating) {
        JsonObject votes = m.has("mvp_votes") ? m.getAsJsonObject("mvp_votes") : new JsonObject();
        List<JsonObject> players = rows(match -> match == m).stream().filter(row -> !b(row, "in_reserve")).map(row -> {
            JsonObject p = find("players", "id", l(row, "player_id"));
            return obj("id", p.get("id"), "name", p.get("name"), "photo", p.get("logo"), "team_name", team(m, i(row, "side")).get("name"),
                    "player_number", p.get("number"), "amplua", p.get("amplua"), "goals", l(row, "goals"),
                    "goal_passes", l(row, "goal_passes"), "votes", l(votes, String.valueOf(l(p, "id"))));
        }).collect(Collectors.toList());
        return json(rating ? sorted(players, "votes", true).stream().filter(p -> l(p, "votes") > 0).collect(Collectors.toList()) : players);
    }

    JsonElement mvpVote(JsonObject m, long playerId) {
        if (rows(match -> match == m).stream().noneMatch(row -> l(row, "player_id") == playerId)) {
            throw new Fail(404, "No player " + playerId + " in match " + l(m, "id"));
        }
        if (!m.has("mvp_votes")) {
            m.add("mvp_votes", new JsonObject());
        }
        JsonObject votes = m.getAsJsonObject("mvp_votes");
        votes.addProperty(String.valueOf(playerId), l(votes, String.valueOf(playerId)) + 1);
        return null;
    }

    private static final String[] VOTES = {"home_team", "draw", "guest_team"};

    /** Counts a prediction (1 home win, 2 draw, 3 guest win; 0 counts none) and answers the counts (MatchResult). */
    JsonObject matchVote(JsonObject m, int vote) {
        if (!m.has("votes")) {
            m.add("votes", obj("home_team", 0, "draw", 0, "guest_team", 0));
        }
        JsonObject votes = m.getAsJsonObject("votes");
        if (vote < 0 || vote > 3) {
            throw new Fail(400, "No vote " + vote);
        }
        if (vote > 0) {
            votes.addProperty(VOTES[vote - 1], l(votes, VOTES[vote - 1]) + 1);
        }
        return votes;
    }

    JsonArray videos(JsonObject m) {
        return json(all(m, "videos").stream().map(v -> obj("id", v.get("id"), "name", v.get("name"), "link", v.get("link"),
                "image_thumb", v.get("image_thumb"), "likes", v.get("likes"))).collect(Collectors.toList()));
    }

    private JsonElement likeVideo(Req r) {
        long id = r.num("id");
        for (JsonObject m : all("matches")) {
            for (JsonObject video : all(m, "videos")) {
                if (l(video, "id") == id) {
                    video.addProperty("likes", l(video, "likes") + 1);
                    return null;
                }
            }
        }
        throw new Fail(404, "No video " + id);
    }

    // ---- sports: numbers per player and match ----

    /**
     * One row per line-up entry of the matches taken: the match, its side, the player and his numbers in it
     * (goals and conceded goals counted from the match's goals).
     */
    private List<JsonObject> rows(Predicate<JsonObject> matches) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : sorted(all("matches"), "time", false)) {
            if (!m.has("lineups") || !matches.test(m)) {
                continue;
            }
            for (int k = 1; k <= 2; k++) {
                for (JsonObject entry : all(m.getAsJsonObject("lineups"), "command" + k)) {
                    long playerId = l(entry, "player_id");
                    JsonObject player = find("players", "id", playerId);
                    JsonObject row = copy(entry);
                    row.addProperty("match_id", l(m, "id"));
                    row.addProperty("side", k);
                    row.addProperty("goals", all(side(m, k), "goals").stream().filter(g -> l(g, "player_id") == playerId).count());
                    row.addProperty("goal_passes", l(entry, "passes"));
                    boolean keeper = i(player, "amplua") == 1 && l(entry, "minutes") > 0 && !b(entry, "in_reserve");
                    row.addProperty("conceded_goals", keeper ? score(m, 3 - k) : 0);
                    row.addProperty("whitewash_match", keeper && score(m, 3 - k) == 0 ? 1 : 0);
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** Totals per player over rows, in the order the players first appear; "matches" counts games played. */
    private Map<Long, JsonObject> totals(List<JsonObject> rows) {
        Map<Long, JsonObject> totals = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            if (b(row, "in_reserve")) {
                continue;
            }
            JsonObject total = totals.computeIfAbsent(l(row, "player_id"), id -> obj("player_id", id, "matches", 0));
            total.addProperty("matches", l(total, "matches") + 1);
            for (String key : STATS) {
                total.addProperty(key, l(total, key) + l(row, key));
            }
        }
        for (JsonObject total : totals.values()) {
            total.addProperty("goal_and_pass", l(total, "goals") + l(total, "goal_passes"));
            total.addProperty("saves_percent", percent(l(total, "saves"), l(total, "saves") + l(total, "conceded_goals")) / 100f);
        }
        return totals;
    }

    private static int percent(long part, long whole) {
        return whole == 0 ? 0 : (int) Math.round(100.0 * part / whole);
    }

    private Predicate<JsonObject> inSeason(JsonObject tournament, long season) {
        return m -> l(m, "tournament_id") == l(tournament, "id") && (season == 0 || l(m, "season_id") == season);
    }

    // ---- sports: tournaments ----

    JsonObject tournamentInfo(JsonObject t) {
        return obj("id", t.get("id"), "tag_id", t.get("tag_id"), "sport_id", t.get("sport_id"), "name", t.get("name"),
                "logo", t.get("logo"), "bg_image", t.get("bg_image"), "flags", t.get("flags"));
    }

    /**
     * The standings from the ended matches of a season: a win 3 points, a draw 1; a match decided in overtime
     * or a shoot-out gives its winner 2 and its loser 1. Zones colour the places the data names. The table's
     * category is the tournament's sport for a single table; one split into groups or conferences names none.
     */
    JsonObject table(JsonObject t, long season) {
        Map<Long, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject m : all("matches")) {
            if (!inSeason(t, season).test(m) || !ended(m)) {
                continue;
            }
            for (int k = 1; k <= 2; k++) {
                JsonObject team = team(m, k);
                JsonObject row = rows.computeIfAbsent(l(team, "id"), id -> obj("id", team.get("id"), "tag_id", team.get("tag_id"),
                        "name", team.get("name"), "logo", team.get("logo"), "group", team.get("group"), "conference", team.get("conference"),
                        "matches", 0, "wins", 0, "draws", 0, "losses", 0, "goals_scored", 0, "goals_conceded", 0, "points", 0));
                int own = score(m, k);
                int other = score(m, 3 - k);
                boolean extra = m.has("final_type");
                String result = own > other ? "wins" : own < other ? "losses" : "draws";
                row.addProperty("matches", l(row, "matches") + 1);
                row.addProperty(result, l(row, result) + 1);
                row.addProperty("goals_scored", l(row, "goals_scored") + own);
                row.addProperty("goals_conceded", l(row, "goals_conceded") + other);
                row.addProperty("points", l(row, "points") + (own > other ? (extra ? 2 : 3) : own < other ? (extra ? 1 : 0) : 1));
            }
        }
        List<JsonObject> commands = new ArrayList<>(rows.values());
        commands.sort(Comparator.comparingLong((JsonObject o) -> -l(o, "points"))
                .thenComparingLong(o -> l(o, "goals_conceded") - l(o, "goals_scored"))
                .thenComparingLong(o -> -l(o, "goals_scored")));
        JsonArray zones = t.has("zones") ? t.getAsJsonArray("zones") : new JsonArray();
        Map<String, Integer> conferencePlaces = new HashMap<>();
        for (int place = 1; place <= commands.size(); place++) {
            JsonObject row = commands.get(place - 1);
            row.addProperty("place", place);
            if (place <= zones.size() && zones.get(place - 1).getAsInt() != 0) {
                row.addProperty("color", zones.get(place - 1).getAsInt());
            }
            if (row.has("conference")) {
                row.addProperty("conference_place", conferencePlaces.merge(s(row, "conference"), 1, Integer::sum));
            }
        }
        boolean split = commands.stream().anyMatch(row -> row.has("group") || row.has("conference"));
        JsonObject out = obj("category_id", split ? null : t.get("sport_id"));
        out.add("commands", json(commands));
        return out;
    }

    /** A tournament by "id" or, without it, by "tag_id". */
    private JsonObject tournament(Req r) {
        return r.param("id") != null ? byId("tournaments", r.num("id")) : byTag("tournaments", r.num("tag_id"));
    }

    private JsonObject seasonOwner(long season) {
        return need(all("tournaments").stream().filter(t -> all(t, "seasons").stream().anyMatch(x -> l(x, "id") == season))
                .findFirst().orElse(null));
    }

    /** The tournaments of a category of the asked types (type[]); -1 gives the popular ones, named with type -1. */
    private JsonElement tournaments(Req r) {
        JsonArray out = new JsonArray();
        for (String type : r.params("type[]")) {
            int id = Integer.parseInt(type);
            all("tournaments").stream().filter(t -> l(t, "sport_id") == r.num("category_id") && (id == -1 ? b(t, "popular") : i(t, "type") == id))
                    .forEach(t -> out.add(obj("id", t.get("id"), "name", t.get("name"), "type", id, "flag", t.get("flags"))));
        }
        return out;
    }

    /** The seasons of the matches, latest first, each named from its tournament; withTournaments adds the tournaments of each (Season). */
    private JsonArray seasons(List<JsonObject> matches, boolean withTournaments) {
        Map<Long, JsonObject> seasons = new LinkedHashMap<>();
        for (JsonObject m : sorted(matches, "time", true)) {
            JsonObject t = find("tournaments", "id", l(m, "tournament_id"));
            JsonObject season = seasons.computeIfAbsent(l(m, "season_id"), id -> {
                JsonObject o = copy(all(t, "seasons").stream().filter(x -> l(x, "id") == id).findFirst().orElse(obj("id", id)));
                if (withTournaments) {
                    o.add("tournaments", new JsonArray());
                }
                return o;
            });
            JsonObject brief = obj("id", t.get("id"), "name", t.get("name"));
            if (withTournaments && !season.getAsJsonArray("tournaments").contains(brief)) {
                season.getAsJsonArray("tournaments").add(brief);
            }
        }
        return json(new ArrayList<>(seasons.values()));
    }

    List<JsonObject> calendar(JsonObject t, long season) {
        return sorted(all("matches"), "time", false).stream().filter(inSeason(t, season)).collect(Collectors.toList());
    }

    /** Player rankings of a season; football: scorers, assistants, violators, utility; hockey adds time, saves, whitewash and has no assistants. */
    JsonObject tournamentStat(JsonObject t, long season) {
        Collection<JsonObject> totals = totals(rows(inSeason(t, season))).values();
        boolean hockey = l(t, "sport_id") == Categories.HOCKEY.id;
        JsonObject out = new JsonObject();
        String[][] lists = {{"scorers", "goals"}, {"assistants", "goal_passes"}, {"violators", "cards"},
                {"utility", "goal_and_pass"}, {"time", "shtraf_time"}, {"saves", "saves"}, {"whitewash", "whitewash_match"}};
        for (String[] list : lists) {
            if (hockey ? list[0].equals("assistants") : list[0].equals("time") || list[0].equals("saves") || list[0].equals("whitewash")) {
                continue;
            }
            Comparator<JsonObject> order = Comparator.comparingLong(o -> -value(o, list[1]));
            out.add(list[0], json(totals.stream().filter(o -> value(o, list[1]) > 0).sorted(order).map(total -> {
                JsonObject p = find("players", "id", l(total, "player_id"));
                JsonObject o = copy(total);
                o.remove("player_id");
                o.add("tag_id", p.get("tag_id"));
                o.add("name", p.get("name"));
                o.add("team_name", find("teams", "id", l(p, "team_id")).get("name"));
                o.add("flags", p.get("flags"));
                return o;
            }).collect(Collectors.toList())));
        }
        return out;
    }

    private static long value(JsonObject total, String key) {
        return "cards".equals(key) ? l(total, "yellow_cards") + 2 * l(total, "red_cards") : l(total, key);
    }

    // ---- sports: teams and players ----

    JsonObject teamInfo(JsonObject team) {
        return obj("id", team.get("id"), "tag_id", team.get("tag_id"), "sport_id", team.get("sport_id"), "name", team.get("name"),
                "logo", team.get("logo"), "bg_image", team.get("bg_image"), "flag_id", team.get("flag_id"), "stadium", team.get("stadium"));
    }

    List<JsonObject> teamMatches(JsonObject team, long season) {
        return sorted(all("matches"), "time", false).stream().filter(m -> (teamId(m, 1) == l(team, "id") || teamId(m, 2) == l(team, "id"))
                && (season == 0 || l(m, "season_id") == season)).collect(Collectors.toList());
    }

    /** The squad with its trainer (TeamLineUp). */
    JsonObject teamLineUp(JsonObject team) {
        JsonObject out = new JsonObject();
        out.add("trainer", team.get("trainer"));
        out.add("players", json(all("players").stream().filter(p -> l(p, "team_id") == l(team, "id"))
                .map(p -> obj("tag_id", p.get("tag_id"), "name", p.get("name"), "logo", p.get("logo"), "number", p.get("number"),
                        "amplua", p.get("amplua"), "birth_date", p.get("birth_date"), "flags", p.get("flags"))).collect(Collectors.toList())));
        return out;
    }

    /** A team's season: a row per field player and per goalkeeper, with the totals of each group. */
    JsonObject teamStat(JsonObject team, long season, long tournament) {
        Set<Long> matchIds = teamMatches(team, season).stream().filter(m -> tournament == 0 || l(m, "tournament_id") == tournament)
                .map(m -> l(m, "id")).collect(Collectors.toSet());
        Collection<JsonObject> totals = totals(rows(m -> matchIds.contains(l(m, "id"))).stream()
                .filter(row -> l(find("players", "id", l(row, "player_id")), "team_id") == l(team, "id")).collect(Collectors.toList())).values();
        JsonObject out = new JsonObject();
        JsonArray players = new JsonArray();
        JsonArray keepers = new JsonArray();
        JsonObject playersStat = new JsonObject();
        JsonObject keepersStat = new JsonObject();
        for (JsonObject total : totals) {
            JsonObject p = find("players", "id", l(total, "player_id"));
            boolean keeper = i(p, "amplua") == 1;
            JsonObject o = copy(total);
            o.remove("player_id");
            o.add("tag_id", p.get("tag_id"));
            o.add("name", p.get("name"));
            o.add("number", p.get("number"));
            o.add("flags", p.get("flags"));
            if (keeper) {
                o.addProperty("conceded_goals_avg", l(total, "matches") == 0 ? 0f : (float) l(total, "conceded_goals") / l(total, "matches"));
            }
            (keeper ? keepers : players).add(o);
            JsonObject sum = keeper ? keepersStat : playersStat;
            for (Map.Entry<String, JsonElement> entry : total.entrySet()) {
                if (!entry.getKey().equals("player_id") && !entry.getKey().equals("saves_percent")) {
                    sum.addProperty(entry.getKey(), l(sum, entry.getKey()) + entry.getValue().getAsLong());
                }
            }
        }
        long played = teamMatches(team, season).stream().filter(m -> matchIds.contains(l(m, "id")) && m.has("lineups")).count();
        playersStat.addProperty("matches", played);
        keepersStat.addProperty("matches", played);
        out.add("players_stat", playersStat);
        out.add("players", players);
        out.add("goalkeepers_stat", keepersStat);
        out.add("goalkeepers", keepers);
        return out;
    }

    JsonObject playerInfo(JsonObject p) {
        return obj("id", p.get("id"), "tag_id", p.get("tag_id"), "sport_id", p.get("sport_id"), "amplua", p.get("amplua"),
                "name", p.get("name"), "logo", p.get("logo"), "bg_image", p.get("bg_image"), "flags", p.get("flags"));
    }

    /** The matches a player has a line-up entry in. */
    private List<JsonObject> playedBy(JsonObject p) {
        Set<Long> ids = rows(m -> true).stream().filter(row -> l(row, "player_id") == l(p, "id")).map(row -> l(row, "match_id")).collect(Collectors.toSet());
        return all("matches").stream().filter(m -> ids.contains(l(m, "id"))).collect(Collectors.toList());
    }

    /** A row per season of the player, latest first, with his team and totals (PlayerCareer). */
    JsonObject career(JsonObject p) {
        JsonObject team = find("teams", "id", l(p, "team_id"));
        JsonArray seasons = new JsonArray();
        for (JsonElement season : seasons(playedBy(p), false)) {
            long id = l(season.getAsJsonObject(), "id");
            JsonObject total = totals(rows(m -> l(m, "season_id") == id)).get(l(p, "id"));
            if (total == null) {
                continue;
            }
            JsonObject row = copy(total);
            row.remove("player_id");
            row.add("name", season.getAsJsonObject().get("name"));
            row.add("team_tag_id", team.get("tag_id"));
            row.add("team_name", team.get("name"));
            row.add("flag_id", team.get("flag_id"));
            row.addProperty("gk_precise_strikes", l(total, "saves") + l(total, "conceded_goals"));
            row.addProperty("conceded_goals_avg", (float) l(total, "conceded_goals") / Math.max(1, l(total, "matches")));
            seasons.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("seasons", seasons);
        return out;
    }

    /** A player's matches of a season (0: all), optionally of one tournament (PlayerStat). */
    JsonObject playerStat(JsonObject p, long season, long tournament) {
        JsonArray matches = json(rows(m -> (season == 0 || l(m, "season_id") == season) && (tournament == 0 || l(m, "tournament_id") == tournament))
                .stream().filter(row -> l(row, "player_id") == l(p, "id") && !b(row, "in_reserve")).map(row -> {
                    JsonObject m = find("matches", "id", l(row, "match_id"));
                    JsonObject o = copy(row);
                    for (String key : new String[]{"player_id", "match_id", "side", "passes", "whitewash_match", "in_reserve"}) {
                        o.remove(key);
                    }
                    o.add("id", m.get("id"));
                    o.add("time", m.get("time"));
                    o.add("command1", team(m, 1).get("name"));
                    o.add("command2", team(m, 2).get("name"));
                    o.addProperty("score", score(m, 1) + ":" + score(m, 2));
                    return o;
                }).collect(Collectors.toList()));
        JsonObject out = new JsonObject();
        out.add("matches", matches);
        return out;
    }

    JsonObject shortPlayerInfo(JsonObject p) {
        JsonObject out = obj("name", p.get("name"), "birth_date", p.get("birth_date"), "height", p.get("height"), "weight", p.get("weight"));
        JsonObject total = totals(rows(m -> true)).get(l(p, "id"));
        if (total != null) {
            out.add("stat", obj("goals", total.get("goals"), "matches", total.get("matches"), "goal_passes", total.get("goal_passes")));
        }
        return out;
    }

    /** A team, player or tournament as search and popular lists give it (SearchTagResult). */
    JsonObject searchResult(JsonObject o) {
        JsonElement flags = o.has("flags") ? o.get("flags") : json(java.util.Collections.singletonList(obj("id", o.get("flag_id"))));
        return obj("id", o.get("id"), "tag_id", o.get("tag_id"), "name", o.get("name"), "logo", o.get("logo"), "flags", flags);
    }

    /** Teams, players or tournaments of a sport (0: all) whose name holds the text, ignoring case. */
    List<JsonObject> search(String section, String text, long category) {
        String query = text.toLowerCase(Locale.ROOT);
        return all(section).stream().filter(o -> s(o, "name").toLowerCase(Locale.ROOT).contains(query)
                && (category == 0 || l(o, "sport_id") == category)).collect(Collectors.toList());
    }

    // ---- data access ----

    /** A data item by id (byTag: by tag id); a missing one is a 404. */
    JsonObject byId(String section, long id) {
        return need(find(section, "id", id));
    }

    JsonObject byTag(String section, long tagId) {
        return need(find(section, "tag_id", tagId));
    }

    List<JsonObject> all(String section) {
        return all(data, section);
    }

    static List<JsonObject> all(JsonObject parent, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (parent.has(key)) {
            for (JsonElement e : parent.getAsJsonArray(key)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    JsonObject find(String section, String key, long value) {
        for (JsonObject o : all(section)) {
            JsonElement e = o.get(key);
            if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() && e.getAsLong() == value) {
                return o;
            }
        }
        return null;
    }

    JsonObject find(String section, String key, String value) {
        return all(section).stream().filter(o -> value.equals(s(o, key))).findFirst().orElse(null);
    }

    long now() {
        return System.currentTimeMillis();
    }

    static <T> T need(T value) {
        if (value == null) {
            throw new Fail(404, "Not found");
        }
        return value;
    }

    static List<JsonObject> sorted(List<JsonObject> list, String key, boolean descending) {
        List<JsonObject> out = new ArrayList<>(list);
        // equal times (whole seconds) keep the order in which the items were made
        out.sort(Comparator.<JsonObject>comparingLong(o -> l(o, key)).thenComparingLong(o -> l(o, "id")));
        if (descending) Collections.reverse(out);
        return out;
    }

    static JsonArray json(List<? extends JsonElement> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    static Set<Long> longs(JsonArray array) {
        Set<Long> set = new java.util.LinkedHashSet<>();
        if (array != null) {
            array.forEach(e -> set.add(e.getAsLong()));
        }
        return set;
    }

    static JsonObject copy(JsonObject o) {
        JsonObject out = new JsonObject();
        o.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    /** An object of key/value pairs; null values are left out (a JSON null is not written either). */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < pairs.length; k += 2) {
            Object value = pairs[k + 1];
            if (value instanceof JsonElement) {
                o.add((String) pairs[k], (JsonElement) value);
            } else if (value instanceof Number) {
                o.addProperty((String) pairs[k], (Number) value);
            } else if (value instanceof Boolean) {
                o.addProperty((String) pairs[k], (Boolean) value);
            } else if (value != null) {
                o.addProperty((String) pairs[k], value.toString());
            }
        }
        return o;
    }

    static long l(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean() ? (e.getAsBoolean() ? 1 : 0) : e.getAsLong();
    }

    static int i(JsonObject o, String key) {
        return (int) l(o, key);
    }

    static boolean b(JsonObject o, String key) {
        return l(o, key) != 0;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static void shiftTimes(JsonElement e, long shift) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(item -> shiftTimes(item, shift));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (entry.getKey().equals("posted_time") && entry.getValue().isJsonPrimitive()) {
                    // the app reads a document's or comment's time in seconds
                    entry.setValue(new JsonPrimitive((entry.getValue().getAsLong() + shift) / 1000));
                } else if (entry.getKey().equals("time") && entry.getValue().isJsonPrimitive()) {
                    entry.setValue(new JsonPrimitive(entry.getValue().getAsLong() + shift));
                } else {
                    shiftTimes(entry.getValue(), shift);
                }
            }
        }
    }
}
