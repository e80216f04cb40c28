/*
 * A read-only model of a player's personal details. No constructor or setter is declared, so each
 * field keeps whatever value it was filled with. Each getter returns that value as stored, or null
 * if it was never set.
 */
package garrolix.livecricketscore.ModelClasses.Players;

import java.util.List;

/**
 * Personal details of a player; the profile shows only those present.
 */
public class PlayerInfo {
    private String birth_place;
    private String coverImageName;
    private String doB;
    private String id;
    private String name;
    private String nationality;
    private String role;
    private Style style;
    private List<String> teams;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getCoverImageName() {
        return coverImageName;
    }

    public String getDoB() {
        return doB;
    }

    public String getBirth_place() {
        return birth_place;
    }

    public String getRole() {
        return role;
    }

    public Style getStyle() {
        return style;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this object
     * too.
     */
    public List<String> getTeams() {
        return teams;
    }
}
