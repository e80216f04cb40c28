package garrolix.livecricketscore.ModelClasses.Headers;

/**
 * Column titles above a list of batsmen; the labels are set by the caller, and any left unset
 * stay null.
 */
public class Batsman {
    /**
     * title heads the name column. run, ball, fours and sixes head their count columns.
     */
    String title;
    String run;
    String ball;
    String fours;
    String sixes;
    /**
     * The label of the strike rate column; it stays null unless setSr is called.
     */
    String sr;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRun() {
        return run;
    }

    public void setRun(String run) {
        this.run = run;
    }

    public String getBall() {
        return ball;
    }

    public void setBall(String ball) {
        this.ball = ball;
    }

    public String getFours() {
        return fours;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public String getSixes() {
        return sixes;
    }

    public void setSixes(String sixes) {
        this.sixes = sixes;
    }

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }
}
