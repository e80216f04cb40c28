/*
 * Combines batting and bowling StatsType values, a bio String, a PlayerInfo and a Ranking, each
 * stored and returned as given by its getter and setter.
 */
package garrolix.livecricketscore.ModelClasses.Players;

public class Player {
    /**
     * batting and bowling share one type, so the same StatsType could be set in either slot; every
     * field stays null until set.
     */
    private StatsType batting;
    private String bio;
    private StatsType bowling;
    private PlayerInfo info;
    private Ranking rankings;

    public PlayerInfo getInfo() {
        return info;
    }

    public void setInfo(PlayerInfo info) {
        this.info = info;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public StatsType getBatting() {
        return batting;
    }

    public void setBatting(StatsType batting) {
        this.batting = batting;
    }

    public StatsType getBowling() {
        return bowling;
    }

    public void setBowling(StatsType bowling) {
        this.bowling = bowling;
    }

    public Ranking getRankings() {
        return rankings;
    }

    public void setRankings(Ranking rankings) {
        this.rankings = rankings;
    }
}
