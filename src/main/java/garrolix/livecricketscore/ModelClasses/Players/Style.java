package garrolix.livecricketscore.ModelClasses.Players;

/**
 * Batting and bowling style of a player; either may be null or empty.
 */
public class Style {
    /**
     * Kept as sent. Check each for null and empty before showing it.
     */
    private String bat;
    private String bowl;

    public String getBat() {
        return bat;
    }

    public String getBowl() {
        return bowl;
    }
}
