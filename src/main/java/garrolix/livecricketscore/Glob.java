package garrolix.livecricketscore;

/**
 * App-wide values shared between the launcher, HomeActivity and WebActivity. The two links start
 * with defaults and HomeActivity replaces them with the non-empty values from the maker's server.
 */
public class Glob {

    /**
     * The app's id on the maker's server; the promoted-apps list is asked for as "splash_5/" + appID.
     */
    public static String appID = "garrolix.livecricketscore";

    /**
     * The maker's page, opened by the launcher's "More Apps" button.
     */
    public static String acc_link = "http://apps.garrolix.example/";

    /**
     * The privacy policy page that WebActivity loads.
     */
    public static String privacy_link = "http://apps.garrolix.example/privacy_policy.html";

    /**
     * Set by HomeActivity on back, together with MainActivity.rate_us_dialog; the launcher shows
     * its rate prompt once when both are set.
     */
    public static boolean dialog = false;
}
