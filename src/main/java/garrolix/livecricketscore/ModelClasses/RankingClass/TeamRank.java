package garrolix.livecricketscore.ModelClasses.RankingClass;

/**
 * One team's current rank; all values are Strings, since they are set as text directly.
 */
public class TeamRank {

    private String id;
    private String name;
    /**
     * These are numbers sent as Strings. Parse them before sorting or arithmetic, since as text
     * "10" sorts before "9".
     */
    private String matches;
    private String currentRank;
    private String currentRating;
    private String currentPoints;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMatches() {
        return matches;
    }

    public String getCurrentRank() {
        return currentRank;
    }

    public String getCurrentRating() {
        return currentRating;
    }

    public String getCurrentPoints() {
        return currentPoints;
    }
}
