/*
 * A read-only model of one match entry. The top level carries the series id and name and a data
 * path, and four nested static classes hold the match header, each side's id and names, a side's
 * per-innings scores and the venue name. No setters exist, so the object is filled from outside
 * and then only read. Team and TeamScore each carry an id, the only field the two share.
 */
package garrolix.livecricketscore.ModelClasses.SeriesClass;

import java.util.List;

/**
 * One match of a series or of a team's schedule. start_time is in epoch seconds, sent as a String.
 * bat_team and bow_team are null before the match has a score; each score list holds one entry per
 * innings of that side.
 */
public class MatchDetail {
    private String data_path;
    private String series_id;
    private String series_name;
    private Header header;
    private Team team1;
    private Team team2;
    private TeamScore bat_team;
    private TeamScore bow_team;
    private Venue venue;

    public String getData_path() {
        return data_path;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public Header getHeader() {
        return header;
    }

    public Team getTeam1() {
        return team1;
    }

    public Team getTeam2() {
        return team2;
    }

    public TeamScore getBat_team() {
        return bat_team;
    }

    public TeamScore getBow_team() {
        return bow_team;
    }

    public Venue getVenue() {
        return venue;
    }

    public static class Header {
        private String state;
        private String status;
        private String match_desc;
        /**
         * Parse this before use: a value like "1500000000" is in seconds, so it must be multiplied
         * by 1000 to give the milliseconds that java.util.Date and Calendar expect.
         */
        private String start_time;

        public String getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }

        public String getMatch_desc() {
            return match_desc;
        }

        public String getStart_time() {
            return start_time;
        }
    }

    public static class Team {
        private String id;
        private String name;
        private String s_name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getS_name() {
            return s_name;
        }
    }

    /**
     * Holds no team name, only an id, so showing a score with a name means comparing this id with
     * team1's and team2's.
     */
    public static class TeamScore {
        private String id;
        private List<String> score;

        public String getId() {
            return id;
        }

        public List<String> getScore() {
            return score;
        }
    }

    public static class Venue {
        private String name;

        public String getName() {
            return name;
        }
    }
}
