package garrolix.livecricketscore.ModelClasses.Players;

/**
 * Figures of one format, batting and bowling alike. Nothing calls getters here: the table reads a
 * JSON copy by the keys in StatsType's header, so those keys must name these fields.
 */
public class StatsFormat {
    /**
     * Every figure is a String, shown as sent. Batting and bowling share this class, so a row
     * holds whichever of these keys its header names.
     */
    private String matches;
    private String innings;
    private String notOuts;
    private String runs;
    private String balls;
    private String highest;
    private String average;
    private String strikeRate;
    private String hundreds;
    private String fifties;
    private String fours;
    private String sixes;
    private String maidens;
    private String wickets;
    private String economy;
    private String bestInnings;
    private String fiveWickets;
    private String tenWickets;
}
