package garrolix.livecricketscore.ModelClasses;

/**
 * A batsman at the crease in the live view. All values stay Strings as received; the short name
 * may carry a "*" that marks the striker.
 */
public class Batsman {
    private String batsmanId;
    private String sName;
    private String runs;
    private String ballsFaced;
    private String fours;
    private String sixes;

    public String getBatsmanId() {
        return batsmanId;
    }

    /**
     * The name may end in "*" for the striker, so the mark must be removed before comparing it
     * with a plain short name.
     */
    public String getsName() {
        return sName;
    }

    public String getRuns() {
        return runs;
    }

    public String getBallsFaced() {
        return ballsFaced;
    }

    public String getFours() {
        return fours;
    }

    public String getSixes() {
        return sixes;
    }
}
