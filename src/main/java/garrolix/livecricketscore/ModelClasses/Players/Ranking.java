/*
 * Groups three RankType values, batting, bowling and allround, so a RankFormat is reached as
 * category, then format, with null possible at any unset level.
 */
package garrolix.livecricketscore.ModelClasses.Players;

public class Ranking {
    private RankType batting;
    private RankType bowling;
    private RankType allround;

    public RankType getBatting() {
        return batting;
    }

    public void setBatting(RankType batting) {
        this.batting = batting;
    }

    public RankType getBowling() {
        return bowling;
    }

    public void setBowling(RankType bowling) {
        this.bowling = bowling;
    }

    public RankType getAllround() {
        return allround;
    }

    public void setAllround(RankType allround) {
        this.allround = allround;
    }
}
