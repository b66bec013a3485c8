/*
 * Stand-in for the real ratings server, used by runs and tests of the app. It answers the app's
 * HTTP API from the CSV files in its data directory (teams.csv, games.csv), re-reading them on
 * every request, so every number is computed from the data at request time. Sign-in never works.
 */
package standin.ratings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import standin.ratings.League.Game;
import standin.ratings.League.Matchup;
import standin.ratings.League.Rec;
import standin.ratings.League.Team;

public final class RatingsServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path dataDir;

    /** Thrown to answer with an HTTP error status and a JSON message. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    private RatingsServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ratings-standin");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Binds 127.0.0.1:port (0 picks a free port, see {@link #port()}) and starts serving. */
    public static RatingsServer start(int port, Path dataDir) {
        try {
            return new RatingsServer(port, dataDir);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in ratings server on port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data").toAbsolutePath();
        RatingsServer s = start(port, data);
        System.out.println("Stand-in ratings server on http://127.0.0.1:" + s.port() + "/ serving " + data);
        Thread.currentThread().join(); // runs until killed
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            body = route(ex);
        } catch (Fail f) {
            status = f.status;
            body = error(f.getMessage());
        } catch (Exception e) {
            status = 500;
            body = error("Stand-in server error: " + e);
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, Object> error(String message) {
        return obj("success", false, "error", obj("message", message));
    }

    private Object route(HttpExchange ex) throws IOException {
        List<String> p = Arrays.stream(ex.getRequestURI().getPath().split("/"))
                .filter(s -> !s.isEmpty()).collect(Collectors.toList());
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String method = ex.getRequestMethod();
        if (p.size() == 1 && p.get(0).equals("login")) {
            if (!method.equals("POST")) throw new Fail(405, "Use POST for /login.");
            return login(ex.getRequestHeaders().getFirst("Authorization"));
        }
        if (p.size() < 2 || p.size() > 3 || !method.equals("GET")) throw new Fail(404, "Not found: " + method + " " + ex.getRequestURI().getPath());
        String division = p.size() == 3 ? p.get(2) : null;
        League lg = League.load(dataDir, p.get(1));
        if (lg == null) throw new Fail(404, "Unknown sport: " + p.get(1));
        switch (p.get(0)) {
            case "rankings": return rankings(lg, division);
            case "predictions": return predictions(lg, division, "true".equals(q.get("subscribed")));
            case "conferences": case "divisions": if (division == null) return groups(lg); break;
            case "teams": if (division == null) return teams(lg, "true".equals(q.get("subscribed"))); break;
            case "simulation": if (division == null) return simulation(lg, q.get("away"), q.get("home"), "neutral".equalsIgnoreCase(q.get("venue"))); break;
            case "summary": if (division == null) return summary(lg, q.get("team")); break;
            default: break;
        }
        throw new Fail(404, "Not found: " + ex.getRequestURI().getPath());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Whole numbers go out without a fraction. */
    private static Number num(double v, int decimals) {
        double r = League.round(v, decimals);
        return r == Math.rint(r) ? (Number) (long) r : (Number) r;
    }

    // ---------------------------------------------------------------- endpoints

    private static Object login(String auth) {
        String user = "", pass = "";
        if (auth != null) {
            int i = auth.indexOf(':');
            user = (i < 0 ? auth : auth.substring(0, i)).trim();
            pass = i < 0 ? "" : auth.substring(i + 1).trim();
        }
        String msg = user.isEmpty() || pass.isEmpty() ? "Please enter your username and password."
                : "Sign-in is not available on this stand-in server. Rankings, predictions and simulations work without an account.";
        return obj("success", false, "error", obj("message", msg));
    }

    private static List<Team> inDivision(League lg, String division) {
        if (division == null) return lg.byOverallRank();
        List<Team> l = lg.byOverallRank().stream().filter(t -> t.division.equalsIgnoreCase(division)).collect(Collectors.toList());
        if (l.isEmpty()) throw new Fail(404, "Unknown division: " + division);
        return l;
    }

    private static Object rankings(League lg, String division) {
        List<Object> rows = new ArrayList<>();
        for (Team t : inDivision(lg, division)) {
            rows.add(obj("name", t.name, "alternateName", t.name + " " + t.nickname, "nickname", t.nickname,
                    "abbreviation", t.abbreviation, "conference", t.conference, "prestige", t.prestige,
                    "overallRank", t.overallRank, "powerRank", t.powerRank, "offensiveRank", t.offensiveRank,
                    "defensiveRank", t.defensiveRank, "strengthOfScheduleRank", t.sosRank,
                    "futureStrengthOfScheduleRank", t.futureSosRank, "divisionalRank", t.divRank,
                    "divisionalPowerRank", t.divPowerRank, "divisionalOffensiveRank", t.divOffensiveRank,
                    "divisionalDefensiveRank", t.divDefensiveRank, "divisionalStrengthOfScheduleRank", t.divSosRank,
                    "divisionalFutureStrengthOfScheduleRank", t.divFutureSosRank, "rankChange", t.rankChange(),
                    "rankLastWeek", t.lastWeekRank, "wins", t.record.w, "losses", t.record.l, "ties", t.record.t));
        }
        return obj("sport", lg.sport, "lastUpdated", lg.lastUpdated, "imagePath", "", "team", rows);
    }

    /** Conferences (CFB, CBB) or league divisions (the others), ranked by average power rating. */
    private static Object groups(League lg) {
        Map<String, List<Team>> byGroup = new LinkedHashMap<>();
        for (Team t : lg.teams) {
            String key = lg.college() ? t.division + "|" + t.conference : t.conference + "|" + t.division;
            byGroup.computeIfAbsent(key, k -> new ArrayList<>()).add(t);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<Map<String, Object>, Double> lastWeek = new IdentityHashMap<>(); // rows change while ranked
        Map<Map<String, Object>, String> parent = new IdentityHashMap<>();
        for (List<Team> g : byGroup.values()) {
            Team f = g.get(0);
            Rec rec = new Rec();
            g.forEach(t -> rec.add(t.record));
            String full = lg.college() ? f.conference + " Conference" : (f.conference + " " + f.division).trim();
            Map<String, Object> row = obj("conference", f.conference, "conferenceFullName", full, "division", f.division,
                    "numberOfTeams", g.size(), "rank", 0, "rankLastWeek", 0, "rankChange", 0, "divisionalRank", 0,
                    "rating", League.round(g.stream().mapToDouble(Team::rating).average().orElse(0), 2),
                    "wins", rec.w, "losses", rec.l);
            rows.add(row);
            lastWeek.put(row, g.stream().mapToDouble(t -> t.lastWeekRank).average().orElse(0));
            parent.put(row, lg.sport.equals("CFB") ? f.division : lg.college() ? "" : f.conference);
        }
        Comparator<Map<String, Object>> byName = Comparator.comparing(r -> (String) r.get("conferenceFullName"));
        Comparator<Map<String, Object>> byRating = Comparator.<Map<String, Object>>comparingDouble(r -> -(double) r.get("rating")).thenComparing(byName);
        rows.sort(byRating);
        Map<String, Integer> seen = new HashMap<>(), parentRank = new HashMap<>();
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> r = rows.get(i);
            r.put("rank", i + 1);
            r.put("divisionalRank", seen.merge(parent.get(r), 1, Integer::sum));
            parentRank.putIfAbsent(parent.get(r), i + 1);
        }
        // CFB last-week ranks are divisional, so last week's order keeps the CFB divisions in place.
        Comparator<Map<String, Object>> lastWeekOrder = Comparator.comparingDouble(lastWeek::get);
        if (lg.sport.equals("CFB")) lastWeekOrder = Comparator.<Map<String, Object>>comparingInt(r -> parentRank.get(parent.get(r))).thenComparing(lastWeekOrder);
        List<Map<String, Object>> prev = new ArrayList<>(rows);
        prev.sort(lastWeekOrder.thenComparing(byName));
        for (int i = 0; i < prev.size(); i++) {
            prev.get(i).put("rankLastWeek", i + 1);
            prev.get(i).put("rankChange", i + 1 - (int) prev.get(i).get("rank"));
        }
        return obj("sport", lg.sport, "lastUpdated", lg.lastUpdated, "rankings", rows);
    }

    private static Object predictions(League lg, String division, boolean subscribed) {
        List<Team> scope = inDivision(lg, division);
        Map<String, Game> bestOfDate = new LinkedHashMap<>();
        List<Game> open = new ArrayList<>();
        for (Game g : lg.games) {
            if (g.played() || !(scope.contains(g.away) || scope.contains(g.home))) continue;
            open.add(g);
            Game best = bestOfDate.get(g.date);
            if (best == null || g.away.overallRank + g.home.overallRank < best.away.overallRank + best.home.overallRank)
                bestOfDate.put(g.date, g);
        }
        List<Object> out = new ArrayList<>();
        for (Game g : subscribed ? open : new ArrayList<>(bestOfDate.values())) {
            Matchup m = lg.new Matchup(g.away, g.home, g.neutral);
            Map<String, Object> row = obj("gameDate", g.date, "venue", g.venue());
            String[] prefix = {"team1", "team2"};
            Team[] side = {g.away, g.home};
            for (int i = 0; i < 2; i++) {
                Team t = side[i];
                String p = prefix[i];
                row.put(p, t.name);
                row.put(p + "Abbreviation", t.abbreviation);
                row.put(p + "Rank", t.overallRank);
                row.put(p + "Division", t.division);
                row.put(p + "DivisionalRank", t.divRank);
                row.put(p + "Wins", t.record.w);
                row.put(p + "Losses", t.record.l);
                row.put(p + "Ties", t.record.t);
                row.put(p + "Venue", g.neutral ? "Neutral" : i == 0 ? "Away" : "Home");
                row.put(p + "PredictedScore", num(m.score(t), 1));
                row.put(p + "WinProbability", m.win(t));
            }
            row.put("predictedPointSpread", num(m.spread(), 1));
            row.put("predictedPointTotal", num(m.total(), 1));
            row.put("predictedWinner", m.favourite().name);
            row.put("winProbability", m.favouriteWin());
            row.put("drawProbability", m.draw);
            out.add(row);
        }
        return obj("sport", lg.sport, "game", out);
    }

    private static Object teams(League lg, boolean subscribed) {
        List<Team> l = new ArrayList<>(lg.teams);
        if (!subscribed) {
            l.sort(Comparator.comparingInt(t -> t.powerRank));
            l = new ArrayList<>(l.subList(0, Math.min(5, l.size())));
        }
        l.sort(Comparator.comparing(t -> t.name.toLowerCase(Locale.ROOT)));
        return obj("sport", lg.sport, "team", l.stream().map(t -> obj("name", t.name)).collect(Collectors.toList()));
    }

    private static Team team(League lg, String name, String what) {
        if (name == null || name.isBlank()) throw new Fail(400, "Missing parameter: " + what);
        Team t = lg.team(name);
        if (t == null) throw new Fail(404, "Unknown team: " + name);
        return t;
    }

    private static Object simulation(League lg, String awayName, String homeName, boolean neutral) {
        Team away = team(lg, awayName, "away"), home = team(lg, homeName, "home");
        Matchup m = lg.new Matchup(away, home, neutral);
        List<Object> both = List.of(teamJson(lg, away, home, m), teamJson(lg, home, away, m));
        return obj("sport", lg.sport, "lastUpdated", lg.lastUpdated, "team", both,
                "outcome", obj("pointSpread", num(m.spread(), 1), "totalPoints", num(m.total(), 1),
                        "winProbability", m.favouriteWin()),
                "offensiveRange", League.round(lg.range(t -> t.offense), 2),
                "defensiveRange", League.round(lg.range(t -> t.defense), 2));
    }

    private static Object summary(League lg, String name) {
        Team t = team(lg, name, "team");
        List<Object> opponents = new ArrayList<>();
        for (Game g : t.schedule) {
            Team o = g.opponent(t);
            String outcome = "";
            if (g.played()) {
                int a = g.own(t), b = g.other(t);
                outcome = (a > b ? "W " : a < b ? "L " : "T ") + a + "-" + b;
            }
            opponents.add(obj("name", o.name, "division", o.division, "rank", o.overallRank, "gameDate", g.date,
                    "record", o.record.text(lg.soccer()), "outcome", outcome,
                    "homeAwayText", g.neutral ? "" : g.home == t ? "vs" : "at", "venue", g.venue()));
        }
        return obj("team", teamJson(lg, t, null, null), "opponent", opponents);
    }

    /** Every key of the app's Team model; score and probabilities only when m is given. */
    private static Map<String, Object> teamJson(League lg, Team t, Team other, Matchup m) {
        boolean soccer = lg.soccer();
        Map<String, Object> j = obj("name", t.name, "abbreviation", t.abbreviation, "season", lg.season,
                "lastUpdated", lg.lastUpdated);
        if (m != null) {
            j.put("score", num(m.score(t), 1));
            j.put("winProbability", m.win(t));
            j.put("lossProbability", m.win(other));
            j.put("drawProbability", m.draw);
        }
        j.put("venue", t.venue);
        // In a matchup, the advantage the team gets in that game: none away or at a neutral site.
        j.put("homeFieldAdvantage", m != null && (m.neutral || t == m.away) ? 0 : t.homeAdvantage);
        j.put("conference", t.conference);
        j.put("rankChange", t.rankChange());
        j.put("rankLastWeek", t.lastWeekRank);
        j.put("alternateName", t.name + " " + t.nickname);
        j.put("nickname", t.nickname);
        j.put("overallRank", t.overallRank);
        j.put("rating", num(t.rating(), 2));
        j.put("powerRank", t.powerRank);
        j.put("offensiveRank", t.offensiveRank);
        j.put("offensiveRating", t.offense);
        j.put("defensiveRank", t.defensiveRank);
        j.put("defensiveRating", t.defense);
        j.put("prestige", t.prestige);
        j.put("strengthOfScheduleRank", t.sosRank);
        j.put("futureStrengthOfScheduleRank", t.futureSosRank);
        j.put("division", t.division);
        j.put("divisionalRank", t.divRank);
        j.put("divisionalPowerRank", t.divPowerRank);
        j.put("divisionalOffensiveRank", t.divOffensiveRank);
        j.put("divisionalDefensiveRank", t.divDefensiveRank);
        j.put("divisionalStrengthOfScheduleRank", t.divSosRank);
        j.put("divisionalFutureStrengthOfScheduleRank", t.divFutureSosRank);
        int[] g = {lg.grade(x -> x.record.pct(), t), lg.grade(Team::rating, t), lg.grade(x -> x.offense, t),
                lg.grade(x -> x.defense, t), lg.grade(x -> x.sos, t), lg.grade(x -> x.futureSos, t)};
        String[] names = {"overall", "power", "offensive", "defensive", "strengthOfSchedule", "strengthOfScheduleFuture"};
        for (int i = 0; i < g.length; i++) j.put(names[i] + "NumericGrade", g[i]);
        for (int i = 0; i < g.length; i++) j.put(names[i] + "LetterGrade", League.letter(g[i]));

        List<Game> played = t.schedule.stream().filter(Game::played).collect(Collectors.toList());
        int top = Math.min(lg.college() ? 25 : 10, lg.teams.size() / 2);
        Rec topRec = new Rec(), last = new Rec(), above = new Rec(), below = new Rec(), h2h = new Rec(), opp = new Rec();
        Team best = null, worst = null, movOpp = null, modOpp = null;
        int mov = 0, mod = 0;
        double rankSum = 0;
        for (int i = 0; i < played.size(); i++) {
            Game gm = played.get(i);
            Team o = gm.opponent(t);
            int a = gm.own(t), b = gm.other(t);
            if (o.overallRank <= top) topRec.add(a, b);
            if (i >= played.size() - 10) last.add(a, b);
            if (o.record.pct() > 50) above.add(a, b);
            if (o.record.pct() < 50) below.add(a, b);
            if (o == other) h2h.add(a, b);
            opp.add(o.record);
            rankSum += o.overallRank;
            if (a > b && (best == null || o.overallRank < best.overallRank)) best = o;
            if (a < b && (worst == null || o.overallRank > worst.overallRank)) worst = o;
            if (a - b > mov) { mov = a - b; movOpp = o; }
            if (b - a > mod) { mod = b - a; modOpp = o; }
        }
        j.put("overallRecord", t.record.text(soccer));
        j.put("winPercentage", t.record.pct());
        j.put("topEchelon", top);
        j.put("topEchelonRecord", topRec.text(soccer));
        j.put("topEchelonWinPercentage", topRec.pct());
        j.put("lastEchelonGames", 10);
        j.put("lastEchelonRecord", last.text(soccer));
        j.put("lastEchelonWinPercentage", last.pct());
        j.put("above500Record", above.text(soccer));
        j.put("above500WinPercentage", above.pct());
        j.put("below500Record", below.text(soccer));
        j.put("below500WinPercentage", below.pct());
        j.put("headToHead", h2h.text(soccer));
        j.put("headToHeadWinPercentage", h2h.pct());
        j.put("bestWinOpponent", best == null ? "" : best.name);
        j.put("bestWinOpponentRank", best == null ? 0 : best.overallRank);
        j.put("worstLossOpponent", worst == null ? "" : worst.name);
        j.put("worstLossOpponentRank", worst == null ? 0 : worst.overallRank);
        j.put("largestMOV", mov);
        j.put("largestMOVOpponent", movOpp == null ? "" : movOpp.name);
        j.put("largestMOVOpponentRank", movOpp == null ? 0 : movOpp.overallRank);
        j.put("largestMOD", mod);
        j.put("largestMODOpponent", modOpp == null ? "" : modOpp.name);
        j.put("largestMODOpponentRank", modOpp == null ? 0 : modOpp.overallRank);
        int n = played.size();
        j.put("pointsPerGame", n == 0 ? 0 : League.round(t.pointsFor / n, 1));
        j.put("pointsAgainst", n == 0 ? 0 : League.round(t.pointsAgainst / n, 1));
        j.put("opponentRecord", opp.text(soccer));
        j.put("averageOpponentRank", n == 0 ? 0 : League.round(rankSum / n, 1));
        streaks(played, t, j);
        return j;
    }

    /** Longest run of wins or losses (ties break a run) and the run the season ends on. */
    private static void streaks(List<Game> played, Team t, Map<String, Object> j) {
        int longest = 0, run = 0;
        String longType = "", longDate = "", runType = "", runDate = "";
        for (Game g : played) {
            int a = g.own(t), b = g.other(t);
            String type = a > b ? "W" : a < b ? "L" : "T";
            if (type.equals(runType)) run++;
            else { run = 1; runType = type; runDate = g.date; }
            if (!type.equals("T") && run > longest) { longest = run; longType = type; longDate = runDate; }
        }
        j.put("longStreak", longest);
        j.put("longStreakType", longType);
        j.put("longStreakDate", longDate);
        j.put("currentStreak", run);
        j.put("currentStreakType", runType);
    }
}
