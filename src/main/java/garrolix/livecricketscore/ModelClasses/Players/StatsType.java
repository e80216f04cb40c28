package garrolix.livecricketscore.ModelClasses.Players;

import java.util.List;

/**
 * A player's batting or bowling table: header holds the StatsFormat keys of the rows and title
 * their labels, in the same order.
 */
public class StatsType {
    /**
     * header and title must be the same length, since position i of one labels position i of the
     * other.
     */
    private List<String> header;
    private Stats stats;
    private List<String> title;

    public List<String> getHeader() {
        return header;
    }

    public List<String> getTitle() {
        return title;
    }

    public Stats getStats() {
        return stats;
    }
}
