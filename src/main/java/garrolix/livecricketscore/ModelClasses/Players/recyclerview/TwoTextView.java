package garrolix.livecricketscore.ModelClasses.Players.recyclerview;

/**
 * A title and a subtitle for a two-text row: of the profile, and through its subclasses of the
 * scorecard.
 */
public class TwoTextView {
    /**
     * Unlike the parsed models, this class has setters, because its rows are built in code rather
     * than read from a response.
     */
    String title;
    String subTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
