package garrolix.livecricketscore.ModelClasses;

/**
 * A bowler in action in the live view. All values stay Strings as received; the short name may
 * carry a "*" that marks the current bowler.
 */
public class Bowler {
    private String bowlerId;
    private String sName;
    /**
     * Overs as sent in cricket notation, e.g. "3.4" is three overs and four balls, not a decimal
     * fraction.
     */
    private String overs;
    private String maiden;
    private String runs;
    private String wkts;

    public String getBowlerId() {
        return bowlerId;
    }

    public String getsName() {
        return sName;
    }

    public String getOvers() {
        return overs;
    }

    public String getMaiden() {
        return maiden;
    }

    public String getRuns() {
        return runs;
    }

    public String getWkts() {
        return wkts;
    }
}
