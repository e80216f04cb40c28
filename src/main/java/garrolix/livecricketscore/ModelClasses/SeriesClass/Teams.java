/*
 * A read-only model of a series' team list. The outer object wraps the list, and each nested Team
 * gives an id, a name and a captain as Strings, read only through getters.
 */
package garrolix.livecricketscore.ModelClasses.SeriesClass;

import java.util.List;

/**
 * The teams of one series, each with its captain.
 */
public class Teams {
    private List<Team> teams;

    public List<Team> getTeams() {
        return teams;
    }

    public static class Team {
        private String id;
        private String name;
        private String captain;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCaptain() {
            return captain;
        }
    }
}
