package garrolix.livecricketscore.ModelClasses;

/**
 * One entry of the current matches list. miniscore is null for a match without a score yet;
 * datapath locates the match's details and srsid is its series.
 */
public class Match {
    private String datapath;
    private String srsid;
    private String srs;
    private Header header;
    private Miniscore miniscore;
    private Team team1;
    private Team team2;

    public String getDatapath() {
        return datapath;
    }

    public String getSrsid() {
        return srsid;
    }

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

    public static class Header {
        private String mchState;
        private String status;
        private String addnStatus;
        private String mchDesc;
        private String mnum;

        public String getMchState() {
            return mchState;
        }

        public String getStatus() {
            return status;
        }

        public String getAddnStatus() {
            return addnStatus;
        }

        public String getMchDesc() {
            return mchDesc;
        }

        public String getMnum() {
            return mnum;
        }
    }

    public static class Miniscore {
        private String batteamid;
        private String batteamscore;
        private String overs;
        private String bowlteamscore;
        private String bowlteamovers;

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
    }

    public static class Team {
        private String id;
        private String name;
        private String sName;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getsName() {
            return sName;
        }
    }
}
