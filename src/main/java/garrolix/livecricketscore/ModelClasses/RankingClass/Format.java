/*
 * Pairs a team ranking list with batting, bowling and all-rounder groups, each a Type wrapping a
 * player ranking list.
 */
package garrolix.livecricketscore.ModelClasses.RankingClass;

import java.util.ArrayList;
import java.util.List;

public class Format {

    /**
     * Starts empty, not null; the getter hands out this live list, so edits by callers change the
     * model.
     */
    private List<TeamRank> teamCurrentRanks = new ArrayList<>();
    /**
     * These three stay null until set.
     */
    private Type batting;
    private Type bowling;
    private Type allrounder;

    public List<TeamRank> getTeamCurrentRanks() {
        return teamCurrentRanks;
    }

    public void setTeamCurrentRanks(List<TeamRank> teamCurrentRanks) {
        this.teamCurrentRanks = teamCurrentRanks;
    }

    public Type getBatting() {
        return batting;
    }

    public void setBatting(Type batting) {
        this.batting = batting;
    }

    public Type getBowling() {
        return bowling;
    }

    public void setBowling(Type bowling) {
        this.bowling = bowling;
    }

    public Type getAllrounder() {
        return allrounder;
    }

    public void setAllrounder(Type allrounder) {
        this.allrounder = allrounder;
    }

}
