/*
 * Holds three header labels, title, score and over; each setter stores its String unchanged and
 * each getter returns it, with no checks.
 */
package garrolix.livecricketscore.ModelClasses.Headers;

/**
 * Column titles above the fall of wickets of one innings.
 */
public class FallOfWicket {
    String title;
    String score;
    String over;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getOver() {
        return over;
    }

    public void setOver(String over) {
        this.over = over;
    }
}
