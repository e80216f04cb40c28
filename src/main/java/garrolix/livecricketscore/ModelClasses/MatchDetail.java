package garrolix.livecricketscore.ModelClasses;

import java.util.List;

/**
 * The details of one match: its state, score summary, the players in action and the commentary.
 * start_time is in epoch seconds, sent as a String. Each team's squad lists player ids, which
 * players resolves (equal by id).
 */
public class MatchDetail {
    private String srs;
    private Header header;
    private Miniscore miniscore;
    private Team team1;
    private Team team2;
    private List<Batsman> batsmen;
    private List<Bowler> bowlers;
    private List<Commentary> commlines;
    /**
     * Squad ids resolve here through indexOf(new Player(id)). Player equality uses the id only.
     */
    private List<Player> players;

    public String getSrs() {
        return srs;
    }

    public Header getHeader() {
        return header;
    }

    public Miniscore getMiniscore() {
        return miniscore;
    }

    public Team getTeam1() {
        return team1;
    }

    public Team getTeam2() {
        return team2;
    }

    public List<Batsman> getBatsmen() {
        return batsmen;
    }

    public List<Bowler> getBowlers() {
        return bowlers;
    }

    public List<Commentary> getCommlines() {
        return commlines;
    }

    public List<Player> getPlayers() {
        return players;
    }

    /**
     * MOM is the man of the match, TW the toss winner and decisn the toss decision.
     */
    public static class Header {
        private String mchState;
        private String status;
        private String addnStatus;
        /**
         * Epoch seconds as text. A Java millisecond time needs the value times 1000, e.g.
         * "1600000000" gives 1600000000000L.
         */
        private String start_time;
        private String mchDesc;
        private String mnum;
        private String MOM;
        private String TW;
        private String decisn;
        private String grnd;
        private String vcity;

        public String getMchState() {
            return mchState;
        }

        public String getStatus() {
            return status;
        }

        public String getAddnStatus() {
            return addnStatus;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getMchDesc() {
            return mchDesc;
        }

        public String getMnum() {
            return mnum;
        }

        public String getMOM() {
            return MOM;
        }

        public String getTW() {
            return TW;
        }

        public String getDecisn() {
            return decisn;
        }

        public String getGrnd() {
            return grnd;
        }

        public String getVcity() {
            return vcity;
        }
    }

    /**
     * The score of the side batting now (batteamid) and of the other side; a run rate of "0" or
     * "0.0" means none is known.
     */
    public static class Miniscore {
        /**
         * Holds a team id, so comparing it with team1's or team2's id tells which side bats now.
         */
        private String batteamid;
        private String batteamscore;
        private String overs;
        private String bowlteamscore;
        private String bowlteamovers;
        /**
         * Both "0" and "0.0" mean no rate, so a check for a missing rate must cover both forms.
         */
        private String crr;
        private String rrr;
        private String cprtshp;
        private String oversleft;

        public String getBatteamid() {
            return batteamid;
        }

        public String getBatteamscore() {
            return batteamscore;
        }

        public String getOvers() {
            return overs;
        }

        public String getBowlteamscore() {
            return bowlteamscore;
        }

        public String getBowlteamovers() {
            return bowlteamovers;
        }

        public String getCrr() {
            return crr;
        }

        public String getRrr() {
            return rrr;
        }

        public String getCprtshp() {
            return cprtshp;
        }

        public String getOversleft() {
            return oversleft;
        }
    }

    public static class Team {
        private String id;
        private String name;
        private String sName;
        /**
         * Player ids, not names. MatchSquadsAct looks each one up in the match's players and drops
         * ids that have no entry.
         */
        private List<String> squad;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getsName() {
            return sName;
        }

        public List<String> getSquad() {
            return squad;
        }
    }
}
