// Stand-in for the cricket data server and the app maker's server: answers the app's requests from the made-up data in stubs/resources/stubdata.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garrolix.livecricketscore.Glob;
import garrolix.livecricketscore.TokanData.CallAPI;
import garrolix.livecricketscore.Utility.Common;
import okhttp3.HttpUrl;

/**
 * An HTTP server on 127.0.0.1 that the app reaches as its http proxy (http.proxyHost and
 * http.proxyPort), so each request names the full URL. It tells the URLs apart the way the app
 * builds them: it calls Utility.Common (and CallAPI's base) with markers in place of the ids, and
 * matches requests against the results. Ids it does not hold, images and any other URL get 404.
 */
public class StubServer {

    private final List<String> requests = new CopyOnWriteArrayList<>();

    /**
     * Matches on one page of a series' schedule; a page past the end is empty, which ends the list.
     */
    private static final int PAGE_SIZE = 3;

    private static final String MARK_A = "stubmarka";
    private static final String MARK_B = "stubmarkb";
    private static final Pattern MARKS = Pattern.compile(MARK_A + "|" + MARK_B);

    /**
     * Stored times are "now+N" or "now-N" seconds and are sent as epoch seconds, so a match
     * to come always lies ahead and a story's age stays the same.
     */
    private static final Pattern NOW = Pattern.compile("\"now([+-]\\d+)\"");

    private enum Kind {
        HOME, MATCH, SCORECARD, RANKING, SERIES_MATCHES, NEWS, SERIES_NEWS, TEAM_NEWS, NEWS_DETAIL,
        POPULAR, SEARCH, PROFILE, SERIES_TEAMS, SQUAD, TEAM_MATCHES, STATS_TYPES, STATS_BY_TYPE,
        POINTS_TABLE, IMAGE, APPS
    }

    private static class Route {
        final Kind kind;
        final Pattern pattern;
        // which marker each group stands for, and how much fixed text the URL has
        final List<String> groups;
        final int literal;

        Route(Kind kind, Pattern pattern, List<String> groups, int literal) {
            this.kind = kind;
            this.pattern = pattern;
            this.groups = groups;
            this.literal = literal;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private final JsonObject teams;
    private final JsonObject players;
    private final JsonObject matches;
    private final JsonObject scorecards;
    private final JsonObject series;
    private final JsonObject stats;
    private final JsonObject rankings;
    private final JsonObject news;
    private final JsonObject apps;
    private final HttpServer server;
    private final ExecutorService executor;

    private StubServer(int port) throws IOException {
        teams = load("teams.json");
        players = load("players.json");
        matches = load("matches.json");
        scorecards = load("scorecards.json");
        series = load("series.json");
        stats = load("stats.json");
        rankings = load("rankings.json");
        news = load("news.json");
        apps = load("apps.json");

        route(Kind.HOME, Common.getHomeLink(null));
        route(Kind.MATCH, Common.getMatchDetails(null, MARK_A));
        route(Kind.SCORECARD, Common.getScoreCard(null, MARK_A));
        route(Kind.RANKING, Common.getRanking(null, MARK_A));
        // the page number is the URL's last text; 7 stands for it and is swapped for a marker
        String seriesMatches = Common.getSeriesMatches(null, MARK_A, 7);
        route(Kind.SERIES_MATCHES, seriesMatches.substring(0, seriesMatches.length() - 1) + MARK_B);
        route(Kind.NEWS, Common.getNewsLink(null));
        route(Kind.SERIES_NEWS, Common.getSeriesNews(null, MARK_A));
        route(Kind.TEAM_NEWS, Common.getTeamNews(null, MARK_A));
        route(Kind.NEWS_DETAIL, Common.getNewsDetail(null, MARK_A));
        route(Kind.POPULAR, Common.getPopularPlayer(null));
        route(Kind.SEARCH, Common.searchPlayer(null, MARK_A));
        route(Kind.PROFILE, Common.getPlayerProfile(null, MARK_A));
        route(Kind.SERIES_TEAMS, Common.getSeriesTeams(null, MARK_A));
        route(Kind.SQUAD, Common.getSeriesTeamSquad(null, MARK_A, MARK_B));
        route(Kind.TEAM_MATCHES, Common.getSeriesTeamMatches(null, MARK_A, MARK_B));
        route(Kind.STATS_TYPES, Common.getSeriesStats(null));
        route(Kind.STATS_BY_TYPE, Common.getSeriesStatsByType(null, MARK_A, MARK_B));
        route(Kind.POINTS_TABLE, Common.getPointsTable(null, MARK_A));
        route(Kind.IMAGE, Common.getProfileFace(null, MARK_A));
        route(Kind.IMAGE, Common.getProfileCover(null, MARK_A));
        route(Kind.IMAGE, Common.getTeamFlag(null, MARK_A));
        route(Kind.APPS, CallAPI.BASE_URL + "splash_5/" + Glob.appID);

        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "stub-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.add(exchange.getRequestURI().toString());
                answer(exchange);
            }
        });
        server.start();
    }

    /**
     * Starts the server on 127.0.0.1; port 0 takes a free port (see getPort).
     */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The URLs asked for so far, oldest first (the tests read it; nothing prints it). */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private static JsonObject load(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + name);
        if (in == null) {
            throw new IOException("stub data missing: " + name);
        }
        try {
            return new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    /**
     * Turns a URL built with markers into a pattern: the fixed text must match exactly and each
     * marker takes a path segment or query value (no "/", "?" or "#").
     */
    private void route(Kind kind, String url) {
        String canonical = canonical(url);
        StringBuilder regex = new StringBuilder("^");
        List<String> groups = new ArrayList<>();
        int literal = 0;
        int start = 0;
        Matcher marks = MARKS.matcher(canonical);
        while (marks.find()) {
            regex.append(Pattern.quote(canonical.substring(start, marks.start()))).append("([^/?#]*)");
            literal += marks.start() - start;
            groups.add(marks.group());
            start = marks.end();
        }
        regex.append(Pattern.quote(canonical.substring(start))).append("$");
        literal += canonical.length() - start;
        routes.add(new Route(kind, Pattern.compile(regex.toString()), groups, literal));
    }

    /**
     * The form OkHttp sends a URL in, so that built and requested URLs compare equal.
     */
    private static String canonical(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed == null ? url : parsed.toString();
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 404;
        String body = "Not found";
        try {
            URI uri = exchange.getRequestURI();
            // a proxy request names the whole URL; a direct one only the path
            String url = uri.isAbsolute() ? uri.toString() : "http://" + exchange.getRequestHeaders().getFirst("Host") + uri;
            JsonElement json = dispatch(canonical(url));
            if (json != null) {
                status = 200;
                body = withTimes(gson.toJson(json));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = "Stub server error";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String withTimes(String json) {
        long now = System.currentTimeMillis() / 1000;
        Matcher matcher = NOW.matcher(json);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(out, "\"" + (now + Long.parseLong(matcher.group(1).replace("+", ""))) + "\"");
        }
        matcher.appendTail(out);
        return out.toString();
    }

    /**
     * Picks the route with the most fixed text among those that match, so a URL that extends
     * another's (series news after the news list) goes to the longer one. Null means 404.
     */
    private JsonElement dispatch(String url) throws IOException {
        Route best = null;
        Matcher bestMatch = null;
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(url);
            if (matcher.matches() && (best == null || route.literal > best.literal)) {
                best = route;
                bestMatch = matcher;
            }
        }
        if (best == null) {
            return null;
        }
        String a = null;
        String b = null;
        for (int i = 0; i < best.groups.size(); i++) {
            String value = URLDecoder.decode(bestMatch.group(i + 1), "UTF-8");
            if (best.groups.get(i).equals(MARK_A)) {
                a = value;
            } else {
                b = value;
            }
        }
        switch (best.kind) {
            case HOME:
                return currentMatches();
            case MATCH:
                return matchDetail(a);
            case SCORECARD:
                return scoreCard(a);
            case RANKING:
                return ranking(a);
            case SERIES_MATCHES:
                return seriesMatches(a, b);
            case NEWS:
                return stories(null, null);
            case SERIES_NEWS:
                return series.has(a) ? stories(a, null) : null;
            case TEAM_NEWS:
                return teams.has(a) ? stories(null, a) : null;
            case NEWS_DETAIL:
                return newsDetail(a);
            case POPULAR:
                return popularPlayers();
            case SEARCH:
                return searchPlayers(a);
            case PROFILE:
                return playerProfile(a);
            case SERIES_TEAMS:
                return seriesTeams(a);
            case SQUAD:
                return squad(a, b);
            case TEAM_MATCHES:
                return teamMatches(a, b);
            case STATS_TYPES:
                return statsTypes();
            case STATS_BY_TYPE:
                return statsByType(a, b);
            case POINTS_TABLE:
                return pointsTable(a);
            case APPS:
                return apps;
            default:
                // images are not served, so the app keeps its placeholders
                return null;
        }
    }

    // ------------------------------------------------------------------ look-ups

    private JsonObject match(String id) {
        JsonObject all = matches.getAsJsonObject("matches");
        return id != null && all.has(id) ? all.getAsJsonObject(id) : null;
    }

    private JsonObject team(String id) {
        return teams.getAsJsonObject(id);
    }

    private JsonObject player(String id) {
        JsonObject all = players.getAsJsonObject("players");
        return id != null && all.has(id) ? all.getAsJsonObject(id) : null;
    }

    private static String str(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key));
            }
        }
        return to;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ matches

    private JsonArray currentMatches() {
        JsonArray list = new JsonArray();
        for (JsonElement id : matches.getAsJsonArray("current")) {
            JsonObject m = match(id.getAsString());
            JsonObject header = m.getAsJsonObject("header");
            JsonObject t1 = team(str(m, "team1"));
            JsonObject t2 = team(str(m, "team2"));
            JsonObject item = new JsonObject();
            item.addProperty("datapath", id.getAsString());
            item.addProperty("srsid", str(m, "series"));
            item.addProperty("srs", str(series.getAsJsonObject(str(m, "series")), "name"));
            JsonObject h = copy(header, "mchState", "status", "addnStatus", "mnum");
            h.addProperty("mchDesc", str(t1, "sName") + " vs " + str(t2, "sName"));
            item.add("header", h);
            if (m.has("miniscore")) {
                item.add("miniscore", copy(m.getAsJsonObject("miniscore"), "batteamid", "batteamscore", "overs", "bowlteamscore", "bowlteamovers"));
            }
            item.add("team1", teamRef(str(m, "team1"), "sName"));
            item.add("team2", teamRef(str(m, "team2"), "sName"));
            list.add(item);
        }
        return list;
    }

    private JsonObject teamRef(String id, String shortKey) {
        JsonObject t = team(id);
        JsonObject ref = new JsonObject();
        ref.addProperty("id", id);
        ref.addProperty("name", str(t, "name"));
        ref.addProperty(shortKey, str(t, "sName"));
        return ref;
    }

    private JsonObject matchDetail(String id) {
        JsonObject m = match(id);
        if (m == null) {
            return null;
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("srs", str(series.getAsJsonObject(str(m, "series")), "name"));
        detail.add("header", m.get("header"));
        if (m.has("miniscore")) {
            detail.add("miniscore", m.get("miniscore"));
        }
        JsonArray squadPlayers = new JsonArray();
        for (String key : new String[]{"team1", "team2"}) {
            JsonObject t = teamRef(str(m, key), "sName");
            JsonArray squad = team(str(m, key)).getAsJsonArray("squad");
            t.add("squad", squad);
            detail.add(key, t);
            for (JsonElement pid : squad) {
                JsonObject p = player(pid.getAsString());
                JsonObject entry = new JsonObject();
                entry.addProperty("id", pid.getAsString());
                entry.addProperty("fName", str(p, "name"));
                entry.addProperty("role", str(p, "role"));
                squadPlayers.add(entry);
            }
        }
        detail.add("batsmen", m.has("batsmen") ? m.get("batsmen") : new JsonArray());
        detail.add("bowlers", m.has("bowlers") ? m.get("bowlers") : new JsonArray());
        detail.add("commlines", m.has("commlines") ? m.get("commlines") : new JsonArray());
        detail.add("players", squadPlayers);
        return detail;
    }

    /**
     * A match not started has no header, which the scorecard shows as "not started"; one that
     * never began has a header and no innings.
     */
    private JsonObject scoreCard(String id) {
        JsonObject m = match(id);
        if (m == null) {
            return null;
        }
        JsonObject card = new JsonObject();
        String state = str(m.getAsJsonObject("header"), "mchState");
        if (state.equalsIgnoreCase("preview") || state.equalsIgnoreCase("upcomming")) {
            return card;
        }
        JsonObject innings = scorecards.has(id) ? scorecards.getAsJsonObject(id) : null;
        JsonObject header = copy(m.getAsJsonObject("header"), "mchState", "status", "addnStatus");
        header.addProperty("noOfIngs", String.valueOf(innings == null ? 0 : innings.size()));
        card.add("header", header);
        if (innings != null) {
            card.add("innings", innings);
        }
        JsonArray list = new JsonArray();
        for (String key : new String[]{"team1", "team2"}) {
            for (JsonElement pid : team(str(m, key)).getAsJsonArray("squad")) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", pid.getAsString());
                entry.addProperty("fName", str(player(pid.getAsString()), "name"));
                list.add(entry);
            }
        }
        card.add("players", list);
        return card;
    }

    /**
     * One row of a series schedule (SeriesClass.MatchDetail), its scores from the miniscore.
     */
    private JsonObject scheduleEntry(String id) {
        JsonObject m = match(id);
        JsonObject header = m.getAsJsonObject("header");
        JsonObject s = series.getAsJsonObject(str(m, "series"));
        JsonObject entry = new JsonObject();
        entry.addProperty("data_path", id);
        entry.addProperty("series_id", str(m, "series"));
        entry.addProperty("series_name", str(s, "name"));
        JsonObject h = new JsonObject();
        h.addProperty("state", str(header, "mchState"));
        h.addProperty("status", str(header, "status"));
        h.addProperty("match_desc", str(header, "mnum"));
        h.addProperty("start_time", str(header, "start_time"));
        entry.add("header", h);
        entry.add("team1", teamRef(str(m, "team1"), "s_name"));
        entry.add("team2", teamRef(str(m, "team2"), "s_name"));
        if (m.has("miniscore")) {
            JsonObject mini = m.getAsJsonObject("miniscore");
            String batting = str(mini, "batteamid");
            String bowling = batting.equals(str(m, "team1")) ? str(m, "team2") : str(m, "team1");
            entry.add("bat_team", teamScore(batting, str(mini, "batteamscore"), str(mini, "overs")));
            entry.add("bow_team", teamScore(bowling, str(mini, "bowlteamscore"), str(mini, "bowlteamovers")));
        }
        JsonObject venue = new JsonObject();
        venue.addProperty("name", str(header, "grnd") + ", " + str(header, "vcity"));
        entry.add("venue", venue);
        return entry;
    }

    private static JsonObject teamScore(String teamId, String score, String overs) {
        JsonObject ts = new JsonObject();
        ts.addProperty("id", teamId);
        JsonArray scores = new JsonArray();
        if (!score.isEmpty()) {
            scores.add(score + " (" + overs + ")");
        }
        ts.add("score", scores);
        return ts;
    }

    private JsonObject seriesMatches(String seriesId, String page) {
        if (seriesId == null || !series.has(seriesId) || page == null || !page.matches("\\d{1,6}")) {
            return null;
        }
        JsonArray ids = series.getAsJsonObject(seriesId).getAsJsonArray("matches");
        JsonArray list = new JsonArray();
        int from = Integer.parseInt(page) * PAGE_SIZE;
        for (int i = from; i < ids.size() && i < from + PAGE_SIZE; i++) {
            list.add(scheduleEntry(ids.get(i).getAsString()));
        }
        return wrap("matches", list);
    }

    private JsonObject teamMatches(String seriesId, String teamId) {
        if (seriesId == null || !series.has(seriesId) || !contains(series.getAsJsonObject(seriesId).getAsJsonArray("teams"), teamId)) {
            return null;
        }
        JsonArray list = new JsonArray();
        for (JsonElement id : series.getAsJsonObject(seriesId).getAsJsonArray("matches")) {
            JsonObject m = match(id.getAsString());
            if (str(m, "team1").equals(teamId) || str(m, "team2").equals(teamId)) {
                list.add(scheduleEntry(id.getAsString()));
            }
        }
        return wrap("matches", list);
    }

    // ------------------------------------------------------------------ series

    private JsonObject seriesTeams(String seriesId) {
        if (seriesId == null || !series.has(seriesId)) {
            return null;
        }
        JsonArray list = new JsonArray();
        for (JsonElement id : series.getAsJsonObject(seriesId).getAsJsonArray("teams")) {
            JsonObject t = team(id.getAsString());
            JsonObject entry = new JsonObject();
            entry.addProperty("id", id.getAsString());
            entry.addProperty("name", str(t, "name"));
            entry.addProperty("captain", str(player(str(t, "captain")), "name"));
            list.add(entry);
        }
        return wrap("teams", list);
    }

    private JsonArray squad(String seriesId, String teamId) {
        if (seriesId == null || !series.has(seriesId) || !contains(series.getAsJsonObject(seriesId).getAsJsonArray("teams"), teamId)) {
            return null;
        }
        JsonArray list = new JsonArray();
        for (JsonElement pid : team(teamId).getAsJsonArray("squad")) {
            JsonObject p = player(pid.getAsString());
            JsonObject entry = new JsonObject();
            entry.addProperty("id", pid.getAsString());
            entry.addProperty("f_name", str(p, "name"));
            entry.addProperty("role", str(p, "role"));
            list.add(entry);
        }
        return list;
    }

    private JsonObject pointsTable(String seriesId) {
        if (seriesId == null || !series.has(seriesId)) {
            return null;
        }
        JsonObject s = series.getAsJsonObject(seriesId);
        JsonObject table = copy(s.getAsJsonObject("points"), "considerGroup", "group");
        table.addProperty("seriesName", str(s, "name"));
        return table;
    }

    /**
     * The categories are the same for every series; the request names none.
     */
    private JsonObject statsTypes() {
        JsonArray list = new JsonArray();
        for (JsonElement type : stats.getAsJsonArray("types")) {
            list.add(copy(type.getAsJsonObject(), "header", "type"));
        }
        return wrap("series-stats", wrap("statsType", list));
    }

    /**
     * A TypeStats: the rows go to the list of the series' format, as col1..col6 with the player's
     * Id, and feedHeader names those keys.
     */
    private JsonObject statsByType(String seriesId, String type) {
        JsonObject definition = null;
        for (JsonElement t : stats.getAsJsonArray("types")) {
            if (str(t.getAsJsonObject(), "type").equals(type)) {
                definition = t.getAsJsonObject();
            }
        }
        if (seriesId == null || !series.has(seriesId) || definition == null) {
            return null;
        }
        JsonObject bySeries = stats.getAsJsonObject("series").getAsJsonObject(seriesId);
        JsonArray rows = new JsonArray();
        if (bySeries != null && bySeries.has(type)) {
            for (JsonElement row : bySeries.getAsJsonArray(type)) {
                JsonArray cells = row.getAsJsonArray();
                JsonObject entry = new JsonObject();
                entry.add("Id", cells.get(0));
                for (int i = 1; i < cells.size(); i++) {
                    entry.add("col" + i, cells.get(i));
                }
                rows.add(entry);
            }
        }
        String format = str(series.getAsJsonObject(seriesId), "format");
        JsonObject result = new JsonObject();
        result.addProperty("header", str(definition, "columns"));
        result.addProperty("feedHeader", "col1,col2,col3,col4,col5,col6");
        result.add("Test", format.equals("TEST") ? rows : new JsonArray());
        result.add("Odi", format.equals("ODI") ? rows : new JsonArray());
        result.add("T20", format.equals("T20") ? rows : new JsonArray());
        return result;
    }

    // ------------------------------------------------------------------ news

    private JsonObject stories(String seriesId, String teamId) {
        JsonArray list = new JsonArray();
        for (JsonElement element : news.getAsJsonArray("stories")) {
            JsonObject story = element.getAsJsonObject();
            if (seriesId != null && !str(story, "series").equals(seriesId)) {
                continue;
            }
            if (teamId != null && !contains(story.getAsJsonArray("teams"), teamId)) {
                continue;
            }
            list.add(copy(story, "id", "hline", "intro", "header", "ximg"));
        }
        return wrap("stories", list);
    }

    private JsonObject newsDetail(String id) {
        for (JsonElement element : news.getAsJsonArray("stories")) {
            JsonObject story = element.getAsJsonObject();
            if (str(story, "id").equals(id)) {
                return copy(story, "id", "hline", "content");
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ players

    private JsonObject listPlayer(String id) {
        JsonObject p = player(id);
        String teamId = p.getAsJsonArray("teams").get(0).getAsString();
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.addProperty("fullName", str(p, "name"));
        entry.addProperty("teamId", teamId);
        entry.addProperty("teamName", str(team(teamId), "name"));
        return entry;
    }

    private JsonObject popularPlayers() {
        JsonArray list = new JsonArray();
        for (JsonElement id : players.getAsJsonArray("popular")) {
            list.add(listPlayer(id.getAsString()));
        }
        return wrap("popular", list);
    }

    /**
     * Players whose name holds the query, ignoring case.
     */
    private JsonObject searchPlayers(String query) {
        String word = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        if (!word.isEmpty()) {
            for (String id : players.getAsJsonObject("players").keySet()) {
                if (str(player(id), "name").toLowerCase(Locale.ROOT).contains(word)) {
                    list.add(listPlayer(id));
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", list.size() > 0);
        result.addProperty("responseMsg", list.size() > 0 ? "" : "No player found");
        result.add("responseResults", list);
        return result;
    }

    private JsonObject playerProfile(String id) {
        JsonObject p = player(id);
        if (p == null) {
            return null;
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("name", str(p, "name"));
        info.addProperty("nationality", str(team(str(p, "country")), "name"));
        info.addProperty("coverImageName", id);
        info.addProperty("doB", str(p, "born"));
        info.addProperty("birth_place", str(p, "place"));
        info.addProperty("role", str(p, "role"));
        JsonObject style = new JsonObject();
        style.addProperty("bat", str(p, "bat"));
        style.addProperty("bowl", str(p, "bowl"));
        info.add("style", style);
        JsonArray teamNames = new JsonArray();
        for (JsonElement t : p.getAsJsonArray("teams")) {
            teamNames.add(str(team(t.getAsString()), "name"));
        }
        info.add("teams", teamNames);

        JsonObject profile = new JsonObject();
        profile.add("info", info);
        if (p.has("bio")) {
            profile.add("bio", p.get("bio"));
        }
        JsonObject ranks = playerRanks(id);
        if (ranks != null) {
            profile.add("rankings", ranks);
        }
        if (p.has("batting")) {
            profile.add("batting", career(players.getAsJsonObject("battingHeader"), p.get("batting")));
        }
        if (p.has("bowling")) {
            profile.add("bowling", career(players.getAsJsonObject("bowlingHeader"), p.get("bowling")));
        }
        return profile;
    }

    private static JsonObject career(JsonObject header, JsonElement figures) {
        JsonObject type = copy(header, "header", "title");
        type.add("stats", figures);
        return type;
    }

    /**
     * The player's current place in each ranking list, "" where not ranked; null when ranked in
     * none, which leaves the profile without its ranking block.
     */
    private JsonObject playerRanks(String id) {
        String[][] kinds = {{"batting", "batting"}, {"bowling", "bowling"}, {"allrounder", "allround"}};
        String[][] formats = {{"TEST", "test"}, {"ODI", "odi"}, {"T20", "t20"}};
        JsonObject ranks = new JsonObject();
        boolean ranked = false;
        for (String[] kind : kinds) {
            JsonObject byFormat = new JsonObject();
            for (String[] format : formats) {
                JsonArray list = rankings.getAsJsonObject("player").getAsJsonObject(format[0]).getAsJsonArray(kind[0]);
                String current = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getAsJsonArray().get(0).getAsString().equals(id)) {
                        current = String.valueOf(i + 1);
                        ranked = true;
                    }
                }
                JsonObject place = new JsonObject();
                place.addProperty("current", current);
                byFormat.add(format[1], place);
            }
            ranks.add(kind[1], byFormat);
        }
        return ranked ? ranks : null;
    }

    // ------------------------------------------------------------------ rankings

    /**
     * "player" gives batting, bowling and all-rounder lists per format, "team" the team lists.
     */
    private JsonObject ranking(String kind) {
        if (!"player".equals(kind) && !"team".equals(kind)) {
            return null;
        }
        JsonObject result = new JsonObject();
        JsonObject source = rankings.getAsJsonObject(kind);
        for (String format : new String[]{"TEST", "ODI", "T20"}) {
            JsonObject f = new JsonObject();
            if (kind.equals("player")) {
                for (String type : new String[]{"batting", "bowling", "allrounder"}) {
                    JsonArray list = new JsonArray();
                    JsonArray rows = source.getAsJsonObject(format).getAsJsonArray(type);
                    for (int i = 0; i < rows.size(); i++) {
                        JsonArray row = rows.get(i).getAsJsonArray();
                        JsonObject p = player(row.get(0).getAsString());
                        JsonObject entry = new JsonObject();
                        entry.add("id", row.get(0));
                        entry.addProperty("name", str(p, "name"));
                        entry.addProperty("country", str(team(str(p, "country")), "name"));
                        entry.addProperty("currentRank", String.valueOf(i + 1));
                        entry.add("currentRating", row.get(1));
                        entry.add("trend", row.get(2));
                        list.add(entry);
                    }
                    f.add(type, wrap("playerCurrentRanks", list));
                }
            } else {
                JsonArray list = new JsonArray();
                JsonArray rows = source.getAsJsonArray(format);
                for (int i = 0; i < rows.size(); i++) {
                    JsonArray row = rows.get(i).getAsJsonArray();
                    JsonObject entry = new JsonObject();
                    entry.add("id", row.get(0));
                    entry.addProperty("name", str(team(row.get(0).getAsString()), "name"));
                    entry.add("matches", row.get(1));
                    entry.addProperty("currentRank", String.valueOf(i + 1));
                    entry.add("currentPoints", row.get(2));
                    entry.add("currentRating", row.get(3));
                    list.add(entry);
                }
                f.add("teamCurrentRanks", list);
            }
            result.add(format, f);
        }
        return result;
    }
}
