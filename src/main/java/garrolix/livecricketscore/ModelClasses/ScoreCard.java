package garrolix.livecricketscore.ModelClasses;

import java.util.List;

/**
 * A match scorecard. The header is null before the match has a scorecard; noOfIngs is a number
 * sent as a String, and innings holds up to four innings keyed "1" to "4".
 */
public class ScoreCard {
    private Header header;
    /**
     * Despite the plural, this is one Inning object that holds every innings by number. Use
     * noOfIngs to know how many are present.
     */
    private Inning innings;
    private List<Player> players;

    public Header getHeader() {
        return header;
    }

    public Inning getInnings() {
        return innings;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public static class Header {
        private String mchState;
        private String status;
        private String addnStatus;
        /**
         * Check header for null before reading this. Parse it first: "2" means two innings are
         * present.
         */
        private String noOfIngs;

        public String getMchState() {
            return mchState;
        }

        public String getStatus() {
            return status;
        }

        public String getAddnStatus() {
            return addnStatus;
        }

        public String getNoOfIngs() {
            return noOfIngs;
        }
    }
}
