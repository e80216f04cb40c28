/*
 * Holds the six labels of a bowling table's header row; each setter stores its String unchanged
 * and each getter returns it, with no checks.
 */
package garrolix.livecricketscore.ModelClasses.Headers;

/**
 * Column titles above a list of bowlers; the labels are set by the caller, and any left unset
 * stay null.
 */
public class Bowler {
    /**
     * These fields are package-private, so other classes in this package can also read or write
     * them directly.
     */
    String title;
    String over;
    String maiden;
    String wicket;
    String run;
    String economy;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOver() {
        return over;
    }

    public void setOver(String over) {
        this.over = over;
    }

    public String getMaiden() {
        return maiden;
    }

    public void setMaiden(String maiden) {
        this.maiden = maiden;
    }

    public String getWicket() {
        return wicket;
    }

    public void setWicket(String wicket) {
        this.wicket = wicket;
    }

    public String getRun() {
        return run;
    }

    public void setRun(String run) {
        this.run = run;
    }

    public String getEconomy() {
        return economy;
    }

    public void setEconomy(String economy) {
        this.economy = economy;
    }
}
