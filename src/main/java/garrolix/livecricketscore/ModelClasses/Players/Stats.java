/*
 * Holds one StatsFormat for each of cl, ipl, odi, t20 and test, mirroring Career's five keys but
 * with StatsFormat values, each read and replaced through its own getter and setter.
 */
package garrolix.livecricketscore.ModelClasses.Players;

public class Stats {
    /**
     * Each slot stays null until set, so check before use.
     */
    private StatsFormat cl;
    private StatsFormat ipl;
    private StatsFormat odi;
    private StatsFormat t20;
    private StatsFormat test;

    public StatsFormat getTest() {
        return test;
    }

    public void setTest(StatsFormat test) {
        this.test = test;
    }

    public StatsFormat getOdi() {
        return odi;
    }

    public void setOdi(StatsFormat odi) {
        this.odi = odi;
    }

    public StatsFormat getT20() {
        return t20;
    }

    public void setT20(StatsFormat t20) {
        this.t20 = t20;
    }

    public StatsFormat getIpl() {
        return ipl;
    }

    public void setIpl(StatsFormat ipl) {
        this.ipl = ipl;
    }

    public StatsFormat getCl() {
        return cl;
    }

    public void setCl(StatsFormat cl) {
        this.cl = cl;
    }
}
