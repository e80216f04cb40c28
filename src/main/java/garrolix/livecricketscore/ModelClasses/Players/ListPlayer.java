package garrolix.livecricketscore.ModelClasses.Players;

/**
 * One player of the popular list or of search results.
 */
public class ListPlayer {
    private String fullName;
    private String id;
    /**
     * teamId and teamName come with each player as sent, and nothing here checks them against a
     * team list.
     */
    private String teamId;
    private String teamName;

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }
}
