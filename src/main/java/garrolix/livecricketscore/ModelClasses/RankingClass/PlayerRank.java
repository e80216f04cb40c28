package garrolix.livecricketscore.ModelClasses.RankingClass;

/**
 * One player's current rank; all values are Strings, since they are set as text directly.
 */
public class PlayerRank {

    /**
     * There are no setters, so reflection fills these fields: their names are the response keys
     * and renaming one leaves it null.
     */
    private String id;
    private String name;
    private String country;
    private String currentRank;
    private String currentRating;
    private String trend;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrentRank() {
        return currentRank;
    }

    public String getCurrentRating() {
        return currentRating;
    }

    public String getTrend() {
        return trend;
    }
}
