/*
 * Ranking root: one RankFor for players and one for teams, each split by three formats; both stay
 * null until set.
 */
package garrolix.livecricketscore.ModelClasses.RankingClass;

public class Rank {

    private RankFor Player;
    private RankFor Team;

    public RankFor getPlayer() {
        return Player;
    }

    public void setPlayer(RankFor player) {
        this.Player = player;
    }

    public RankFor getTeam() {
        return Team;
    }

    public void setTeam(RankFor team) {
        this.Team = team;
    }
}
