/*
 * Holds one RankFormat for each of odi, t20 and test; any not set is null, so callers should check
 * before reading it.
 */
package garrolix.livecricketscore.ModelClasses.Players;

public class RankType {
    private RankFormat odi;
    private RankFormat t20;
    private RankFormat test;

    public RankFormat getTest() {
        return test;
    }

    public void setTest(RankFormat test) {
        this.test = test;
    }

    public RankFormat getOdi() {
        return odi;
    }

    public void setOdi(RankFormat odi) {
        this.odi = odi;
    }

    public RankFormat getT20() {
        return t20;
    }

    public void setT20(RankFormat t20) {
        this.t20 = t20;
    }
}
