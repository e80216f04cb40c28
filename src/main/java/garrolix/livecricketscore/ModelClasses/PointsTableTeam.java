package garrolix.livecricketscore.ModelClasses;

/**
 * One team's row of a points table. All values are Strings, shown as they are.
 */
public class PointsTableTeam {
    private String teamId;
    private String teamName;
    private String played;
    private String won;
    private String lost;
    /**
     * There are no setters, so reflection fills these fields and each name must match its key.
     * pointsscored and runrate keep their lowercase spelling for that reason.
     */
    private String pointsscored;
    private String runrate;

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getPlayed() {
        return played;
    }

    public String getWon() {
        return won;
    }

    public String getLost() {
        return lost;
    }

    public String getPointsscored() {
        return pointsscored;
    }

    public String getRunrate() {
        return runrate;
    }
}
