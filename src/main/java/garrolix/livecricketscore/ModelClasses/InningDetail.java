/*
 * Holds one innings as received: the batting side and its description, headline runs, wickets and
 * overs, the next batsman, batting and bowling rows, the fall of wickets, extras and a total.
 * Every value stays a String, so any arithmetic needs parsing first. The fields are filled only
 * through deserialization of the private fields; the one thing that can change afterwards is the
 * name on batting, bowling and fall-of-wicket rows. Java serialization needs every nested class
 * held here to be Serializable too, as all four are.
 */
package garrolix.livecricketscore.ModelClasses;

import java.io.Serializable;
import java.util.List;

/**
 * One innings of a scorecard. Batsmen, bowlers and fall-of-wicket rows carry only player ids; the
 * caller fills in their names from the scorecard's player list with setName.
 */
public class InningDetail implements Serializable {
    private String battingteam;
    private String innDesc;
    /**
     * These headline figures sit beside Total's own runs, wickets and overs, and nothing here
     * keeps the two in step.
     */
    private String runs;
    private String wickets;
    private String overs;
    private String nextbatsman;
    private List<Batsman> batsmen;
    private List<Bowler> bowlers;
    private List<Fow> fow;
    private Extras extras;
    private Total total;

    public String getBattingteam() {
        return battingteam;
    }

    public String getInnDesc() {
        return innDesc;
    }

    public String getRuns() {
        return runs;
    }

    public String getWickets() {
        return wickets;
    }

    public String getOvers() {
        return overs;
    }

    public String getNextbatsman() {
        return nextbatsman;
    }

    public List<Batsman> getBatsmen() {
        return batsmen;
    }

    public List<Bowler> getBowlers() {
        return bowlers;
    }

    public List<Fow> getFow() {
        return fow;
    }

    public Extras getExtras() {
        return extras;
    }

    public Total getTotal() {
        return total;
    }

    public static class Batsman implements Serializable {
        private String batsmanId;
        private String name;
        private String run;
        private String ball;
        private String four;
        private String six;
        private String sr;
        /**
         * The dismissal text is stored as received; nothing here parses it.
         */
        private String outdescription;

        public String getBatsmanId() {
            return batsmanId;
        }

        public String getName() {
            return name;
        }

        /**
         * The only setter: the caller writes the name found by batsmanId, and until then getName
         * returns whatever the data held, possibly null.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getRun() {
            return run;
        }

        public String getBall() {
            return ball;
        }

        public String getFour() {
            return four;
        }

        public String getSix() {
            return six;
        }

        public String getSr() {
            return sr;
        }

        public String getOutdescription() {
            return outdescription;
        }
    }

    /**
     * sr holds the bowler's economy rate; the scorecard shows it in the ER column.
     */
    public static class Bowler implements Serializable {
        private String bowlerId;
        private String name;
        private String over;
        private String maiden;
        private String run;
        private String wicket;
        private String sr;

        public String getBowlerId() {
            return bowlerId;
        }

        public String getName() {
            return name;
        }

        /**
         * Set the same way as the batting rows, but matched by bowlerId.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getOver() {
            return over;
        }

        public String getMaiden() {
            return maiden;
        }

        public String getRun() {
            return run;
        }

        public String getWicket() {
            return wicket;
        }

        public String getSr() {
            return sr;
        }
    }

    /**
     * The parts, byes, legByes, wideBalls, noBalls and penalty, sit beside total, and nothing here
     * checks that they add up to it.
     */
    public static class Extras implements Serializable {
        private String total;
        private String byes;
        private String legByes;
        private String wideBalls;
        private String noBalls;
        private String penalty;

        public String getTotal() {
            return total;
        }

        public String getByes() {
            return byes;
        }

        public String getLegByes() {
            return legByes;
        }

        public String getWideBalls() {
            return wideBalls;
        }

        public String getNoBalls() {
            return noBalls;
        }

        public String getPenalty() {
            return penalty;
        }
    }

    /**
     * Kept apart from the outer runs, wickets and overs, with an extra rurrate field, all as
     * received text.
     */
    public static class Total implements Serializable {
        private String runs;
        private String wickets;
        private String overs;
        private String rurrate;

        public String getRuns() {
            return runs;
        }

        public String getWickets() {
            return wickets;
        }

        public String getOvers() {
            return overs;
        }

        public String getRurrate() {
            return rurrate;
        }
    }

    /**
     * One fall of wicket: the score (run) when wicket number wicketnbr fell, in over overnbr.
     */
    public static class Fow implements Serializable {
        /**
         * Names the dismissed batsman; setName fills in the name from this id, as on the batting
         * rows.
         */
        private String outBatsmanId;
        private String name;
        private String run;
        private String wicketnbr;
        private String overnbr;

        public String getOutBatsmanId() {
            return outBatsmanId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Example: run "85", wicketnbr "3" and overnbr "14.2" read as the third wicket falling at
         * 85 in over 14.2.
         */
        public String getRun() {
            return run;
        }

        public String getWicketnbr() {
            return wicketnbr;
        }

        public String getOvernbr() {
            return overnbr;
        }
    }
}
