package garrolix.livecricketscore.ModelClasses;

/**
 * A player of a match or a squad. Two players are equal when their ids are equal, so a list can be
 * searched with indexOf(new Player(id)). The scorecard fills fName and a squad fills f_name.
 */
public class Player {
    private String id;
    private String fName;
    private String f_name;
    private String role;

    /**
     * Gson builds instances through this constructor when parsing.
     */
    public Player() {
    }

    /**
     * Only the id is set, which makes it a search key for indexOf; the names and role stay null.
     */
    public Player(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getfName() {
        return fName;
    }

    public String getF_name() {
        return f_name;
    }

    public String getRole() {
        return role;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Player)) return false;
        Player player = (Player) o;
        // Two players whose ids are both null count as equal.
        return id != null ? id.equals(player.id) : player.id == null;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals, so equal players share a hash and behave as one key in hash
        // collections.
        return id != null ? id.hashCode() : 0;
    }
}
