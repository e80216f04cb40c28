/*
 * Holds four String values, against, at, match_id and teams, each with a getter and setter that
 * store and return the value unchanged.
 */
package garrolix.livecricketscore.ModelClasses.Players;

public class CareerFormat {
    private String against;
    private String at;
    /**
     * match_id is a String, so matching ids must use equals rather than ==, and it stays null
     * until set.
     */
    private String match_id;
    private String teams;

    public String getTeams() {
        return teams;
    }

    public void setTeams(String teams) {
        this.teams = teams;
    }

    public String getAgainst() {
        return against;
    }

    public void setAgainst(String against) {
        this.against = against;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }
}
