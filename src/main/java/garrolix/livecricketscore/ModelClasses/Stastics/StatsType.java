package garrolix.livecricketscore.ModelClasses.Stastics;

/**
 * One stat category of a series: header is the title shown in the list, type is the category
 * name that goes into the stats-by-type request.
 */
public class StatsType {

    private String header;
    /**
     * type goes into the request path unchanged, so it must keep the server's spelling, for
     * example "bestBowling".
     */
    private String type;

    public String getHeader() {
        return header;
    }

    public String getType() {
        return type;
    }
}
