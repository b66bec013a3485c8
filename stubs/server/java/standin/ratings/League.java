/*
 * Loads one sport from the rows of teams.csv and games.csv under a data directory, links each game
 * to its two teams, and derives records, points, strength of schedule and overall and divisional
 * ranks. load builds the league and calls compute once; rank, sos and record fields hold their
 * values only after that call. Matchup predicts a game's scores from offense, defense and home
 * advantage, and turns the score gap into win and draw percentages through normalCdf with a
 * per-sport sigma. grade and letter map any team statistic to a 60..99 grade and a letter.
 */
package standin.ratings;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.ObjIntConsumer;
import java.util.function.ToDoubleFunction;

/**
 * One sport's teams and games, read fresh from teams.csv and games.csv, with every record, rank
 * and season statistic derived from them.
 */
final class League {

    /** A team row of teams.csv plus what is derived from the games. */
    static final class Team {
        /**
         * Text columns 1 to 6 of teams.csv; offense, defense and homeAdvantage come from columns 7
         * to 9, and Matchup subtracts the opponent's defense from a team's offense to predict its
         * score.
         */
        String sport, division, conference, name, nickname, abbreviation, venue;
        /**
         * Set by compute: the average opponent rating() over played games, and over the whole
         * schedule.
         */
        double offense, defense, homeAdvantage, sos, futureSos;
        int prestige, lastWeekRank;
        final Rec record = new Rec();
        /**
         * Summed over played games only.
         */
        double pointsFor, pointsAgainst;
        final List<Game> schedule = new ArrayList<>();
        int overallRank, powerRank, offensiveRank, defensiveRank, sosRank, futureSosRank;
        /**
         * Positions from 1 within the team's groupKey group.
         */
        int divRank, divPowerRank, divOffensiveRank, divDefensiveRank, divSosRank, divFutureSosRank;

        double rating() { return offense + defense; }
        int played() { return record.games(); }
        /**
         * Example: 5 games, 120 for and 100 against give 4.0; no games gives 0 instead of a
         * division by zero.
         */
        double diffPerGame() { return played() == 0 ? 0 : (pointsFor - pointsAgainst) / played(); }
        /**
         * Positive means the team moved up, e.g. last week 8 and now 5 gives 3; CFB compares
         * against the rank within its division.
         */
        int rankChange() { return lastWeekRank - ("CFB".equals(sport) ? divRank : overallRank); }
    }

    /** A row of games.csv; scores are null until the game is played. */
    static final class Game {
        String date;
        Team away, home;
        Integer awayScore, homeScore;
        boolean neutral;

        /**
         * load sets both scores or neither.
         */
        boolean played() { return awayScore != null && homeScore != null; }
        Team opponent(Team t) { return t == home ? away : home; }
        /**
         * own and other unbox the scores, so they must only be called on played games; any team
         * that is not home is treated as away.
         */
        int own(Team t) { return t == home ? homeScore : awayScore; }
        int other(Team t) { return t == home ? awayScore : homeScore; }
        String venue() { return neutral ? "Neutral site" : home.venue; }
    }

    /** Wins, losses and ties. */
    static final class Rec {
        int w, l, t;

        /**
         * Equal scores count as a tie.
         */
        void add(int own, int other) { if (own > other) w++; else if (own < other) l++; else t++; }
        void add(Rec r) { w += r.w; l += r.l; t += r.t; }
        int games() { return w + l + t; }
        /**
         * Ties count as half a win: 7-2-1 gives 7.5 / 10, so 75.0.
         */
        double pct() { return games() == 0 ? 0 : round(100.0 * (w + 0.5 * t) / games(), 1); }
        /**
         * Ties appear only for soccer ("7-2-1"); other sports print "7-2" even when ties exist.
         */
        String text(boolean soccer) { return w + "-" + l + (soccer ? "-" + t : ""); }
    }

    final String sport;
    final List<Team> teams = new ArrayList<>();
    final List<Game> games = new ArrayList<>();
    /**
     * Both stay empty when the sport has no games.
     */
    String lastUpdated = "", season = "";

    private League(String sport) { this.sport = sport; }

    boolean soccer() { return sport.equals("PLS") || sport.equals("MLS"); }
    boolean college() { return sport.equals("CFB") || sport.equals("CBB"); }

    /** Reads the sport (any case) from dataDir; null when teams.csv has no team of that sport. */
    static League load(Path dataDir, String sportName) throws IOException {
        League lg = new League(sportName.toUpperCase(Locale.ROOT));
        Map<String, Team> byName = new HashMap<>();
        for (String[] f : csv(dataDir.resolve("teams.csv"))) {
            // Rows of other sports or with fewer than 12 fields are skipped.
            if (!f[0].equalsIgnoreCase(lg.sport) || f.length < 12) continue;
            Team t = new Team();
            t.sport = lg.sport; t.division = f[1]; t.conference = f[2]; t.name = f[3]; t.nickname = f[4];
            t.abbreviation = f[5]; t.venue = f[6];
            t.offense = Double.parseDouble(f[7]); t.defense = Double.parseDouble(f[8]);
            t.homeAdvantage = Double.parseDouble(f[9]);
            t.prestige = Integer.parseInt(f[10]); t.lastWeekRank = Integer.parseInt(f[11]);
            lg.teams.add(t);
            // A later row with the same name replaces the earlier one in byName, although both
            // stay in teams.
            byName.put(t.name.toLowerCase(Locale.ROOT), t);
        }
        // Returns before games.csv is opened.
        if (lg.teams.isEmpty()) return null;
        for (String[] f : csv(dataDir.resolve("games.csv"))) {
            if (!f[0].equalsIgnoreCase(lg.sport) || f.length < 4) continue;
            Game g = new Game();
            g.date = f[1];
            g.away = byName.get(f[2].toLowerCase(Locale.ROOT));
            g.home = byName.get(f[3].toLowerCase(Locale.ROOT));
            // Games that name an unknown team are dropped.
            if (g.away == null || g.home == null) continue;
            // A game with either score column missing or empty stays unplayed.
            if (f.length > 5 && !f[4].isEmpty() && !f[5].isEmpty()) {
                g.awayScore = Integer.parseInt(f[4]);
                g.homeScore = Integer.parseInt(f[5]);
            }
            g.neutral = f.length > 6 && f[6].equalsIgnoreCase("neutral");
            lg.games.add(g);
        }
        // Dates compare as text, so the order is chronological only when dates are written year
        // first with fixed widths.
        lg.games.sort(Comparator.comparing(g -> g.date)); // stable: file order within a date
        lg.compute();
        return lg;
    }

    private static List<String[]> csv(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        // No quoting is handled, so a comma inside a field splits it; the -1 limit keeps trailing
        // empty fields, so column counts stay intact.
        for (int i = 1; i < lines.size(); i++) { // line 0 is the header
            String line = lines.get(i).trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split(",", -1);
            for (int j = 0; j < f.length; j++) f[j] = f[j].trim();
            rows.add(f);
        }
        return rows;
    }

    private void compute() {
        for (Game g : games) {
            g.away.schedule.add(g);
            g.home.schedule.add(g);
            // Games are already sorted, so this takes the year of the earliest game.
            if (season.isEmpty()) season = g.date.substring(0, 4);
            if (!g.played()) continue;
            // Overwritten in date order, so it ends at the latest played game.
            lastUpdated = g.date;
            for (Team t : new Team[] {g.away, g.home}) {
                t.record.add(g.own(t), g.other(t));
                t.pointsFor += g.own(t);
                t.pointsAgainst += g.other(t);
            }
        }
        for (Team t : teams) {
            double sum = 0, all = 0;
            for (Game g : t.schedule) {
                double r = g.opponent(t).rating();
                all += r;
                if (g.played()) sum += r;
            }
            // Example: two played games against ratings 40 and 50 give 45; futureSos also counts
            // unplayed games.
            t.sos = t.played() == 0 ? 0 : sum / t.played();
            t.futureSos = t.schedule.isEmpty() ? 0 : all / t.schedule.size();
        }
        // Higher win percentage first, then higher point difference per game; rank breaks any
        // remaining tie by name.
        Comparator<Team> overall = Comparator.comparingDouble((Team t) -> -t.record.pct())
                .thenComparingDouble(t -> -t.diffPerGame());
        Map<String, List<Team>> groups = new LinkedHashMap<>();
        // LinkedHashMap keeps groups in first-seen order; outside CFB, teams with an empty
        // division all share the key "".
        for (Team t : teams) groups.computeIfAbsent(groupKey(t), k -> new ArrayList<>()).add(t);
        List<List<Team>> scopes = new ArrayList<>(groups.values());
        // The whole league forms a single scope.
        rank(List.of(teams), overall, (t, r) -> t.overallRank = r);
        rank(scopes, overall, (t, r) -> t.divRank = r);
        rankDesc(Team::rating, scopes, (t, r) -> t.powerRank = r, (t, r) -> t.divPowerRank = r);
        rankDesc(t -> t.offense, scopes, (t, r) -> t.offensiveRank = r, (t, r) -> t.divOffensiveRank = r);
        rankDesc(t -> t.defense, scopes, (t, r) -> t.defensiveRank = r, (t, r) -> t.divDefensiveRank = r);
        rankDesc(t -> t.sos, scopes, (t, r) -> t.sosRank = r, (t, r) -> t.divSosRank = r);
        rankDesc(t -> t.futureSos, scopes, (t, r) -> t.futureSosRank = r, (t, r) -> t.divFutureSosRank = r);
    }

    /** Teams sharing this key are ranked together for the divisional ranks. */
    private String groupKey(Team t) {
        if (sport.equals("CFB")) return t.division;
        // The conference is part of the key, so equal division names in different conferences stay
        // apart.
        return t.division.isEmpty() ? "" : t.conference + "|" + t.division;
    }

    private void rankDesc(ToDoubleFunction<Team> value, List<List<Team>> scopes,
                          ObjIntConsumer<Team> overall, ObjIntConsumer<Team> divisional) {
        // Negating the value makes rank 1 the highest value.
        Comparator<Team> c = Comparator.comparingDouble(t -> -value.applyAsDouble(t));
        rank(List.of(teams), c, overall);
        rank(scopes, c, divisional);
    }

    private static void rank(List<List<Team>> scopes, Comparator<Team> c, ObjIntConsumer<Team> set) {
        for (List<Team> scope : scopes) {
            List<Team> sorted = new ArrayList<>(scope);
            // Sorts a copy, so teams keeps its order; because of the name tie-break, equal values
            // still get distinct ranks.
            sorted.sort(c.thenComparing(t -> t.name.toLowerCase(Locale.ROOT)));
            for (int i = 0; i < sorted.size(); i++) set.accept(sorted.get(i), i + 1);
        }
    }

    Team team(String name) {
        // Case-insensitive and trimmed; a null name gives null.
        for (Team t : teams) if (name != null && t.name.equalsIgnoreCase(name.trim())) return t;
        return null;
    }

    List<Team> byOverallRank() {
        List<Team> l = new ArrayList<>(teams);
        l.sort(Comparator.comparingInt(t -> t.overallRank));
        return l;
    }

    /** Numeric grade 60..99 of value within the values of all teams of the sport. */
    int grade(ToDoubleFunction<Team> f, Team t) {
        // Example: min 20, max 30 and value 25 give 60 + 39 * 0.5 = 79.5, rounded to 80 ("B-");
        // when every team has the same value, the grade is 99.
        double min = teams.stream().mapToDouble(f).min().orElse(0);
        double range = range(f);
        return range <= 0 ? 99 : (int) Math.round(60 + 39 * (f.applyAsDouble(t) - min) / range);
    }

    double range(ToDoubleFunction<Team> f) {
        return teams.stream().mapToDouble(f).max().orElse(0) - teams.stream().mapToDouble(f).min().orElse(0);
    }

    static String letter(int g) {
        // The first cut the grade reaches picks the letter, so 80 gives "B-"; anything below 60
        // gives "F".
        int[] cut = {97, 94, 90, 87, 84, 80, 77, 74, 70, 67, 64, 60};
        String[] name = {"A+", "A", "A-", "B+", "B", "B-", "C+", "C", "C-", "D+", "D", "D-"};
        for (int i = 0; i < cut.length; i++) if (g >= cut[i]) return name[i];
        return "F";
    }

    static double round(double v, int decimals) {
        double p = Math.pow(10, decimals);
        return Math.round(v * p) / p;
    }

    /** Game predictions: scores, spread and probabilities, away team first. */
    final class Matchup {
        final Team away, home;
        final boolean neutral;
        final double awayScore, homeScore;
        final int awayWin, homeWin, draw;

        Matchup(Team away, Team home, boolean neutral) {
            this.away = away; this.home = home; this.neutral = neutral;
            // Soccer scores keep one decimal; other sports round to whole points.
            int dp = soccer() ? 1 : 0;
            // Predicted scores never go below 0.
            double a = Math.max(0, away.offense - home.defense);
            double h = Math.max(0, home.offense - away.defense + (neutral ? 0 : home.homeAdvantage));
            awayScore = round(a, dp);
            homeScore = round(h, dp);
            double diff = h - a; // probabilities use the unrounded scores
            // Draws exist only in soccer: 30% at a gap of 0, and 30 * e^(-1/1.5) ≈ 15% at a gap of
            // 1.
            draw = soccer() ? (int) Math.round(30 * Math.exp(-diff * diff / 1.5)) : 0;
            int rest = 100 - draw;
            // The home share of the non-draw percentage: an NFL gap of 13.5 gives normalCdf(1) ≈
            // 0.841, so 84 home and 16 away; the clamp keeps each side at least 1.
            int hw = (int) Math.round(rest * normalCdf(diff / sigma()));
            homeWin = Math.max(1, Math.min(rest - 1, hw));
            awayWin = rest - homeWin;
        }

        double spread() { return round(Math.abs(homeScore - awayScore), 1); }
        double total() { return round(homeScore + awayScore, 1); }
        Team favourite() {
            // The higher rounded score wins; with equal scores the higher win chance decides, and
            // a full tie goes to home.
            if (homeScore != awayScore) return homeScore > awayScore ? home : away;
            return awayWin > homeWin ? away : home;
        }
        int favouriteWin() { return Math.max(awayWin, homeWin); }
        int win(Team t) { return t == home ? homeWin : awayWin; }
        double score(Team t) { return t == home ? homeScore : awayScore; }
    }

    double sigma() {
        switch (sport) {
            case "NFL": case "CFB": return 13.5;
            case "NBA": case "WNBA": case "CBB": return 11;
            case "NHL": return 1.6;
            case "MLB": return 3;
            // Soccer and any unlisted sport use 1.2.
            default: return 1.2;
        }
    }

    static double normalCdf(double z) {
        // Approximates erf on |z| with a polynomial in t times exp(-x²) and mirrors the result for
        // negative z, so normalCdf(0) is 0.5.
        double x = Math.abs(z) / Math.sqrt(2), t = 1 / (1 + 0.3275911 * x);
        double erf = 1 - t * (0.254829592 + t * (-0.284496736 + t * (1.421413741
                + t * (-1.453152027 + t * 1.061405429)))) * Math.exp(-x * x);
        return z >= 0 ? 0.5 * (1 + erf) : 0.5 * (1 - erf);
    }
}
