/*
 * Holds shared status strings, a refresh interval and numeric format IDs as public static fields.
 * None is final, so an assignment anywhere changes the value every reader sees.
 */
package garrolix.livecricketscore.Utility;

public class Constant {
    public static String ABANDON="abandon";
    public static String STUMP = "stumps";
    public static String COMPLETE="complete";
    public static String UPCOMING="upcomming";
    public static String INPROGRESS="inprogress";
    public static String INNINGSBREAK="innings break";
    public static String RAIN="rain";
    public static String LUNCH="LUNCH";
    public static String TEA="tea";
    public static String PREVIEW="preview";
    public static long REFRESH_RATE=15000;

    // ID for FORMAT MODE
    public static int TEST = 1;
    public static int ODI = 2;
    public static int T20 = 3;
    public static int TEAMS = 4;
}
