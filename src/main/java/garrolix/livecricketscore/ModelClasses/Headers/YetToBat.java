package garrolix.livecricketscore.ModelClasses.Headers;

/**
 * The batsmen still to bat in an innings: a title and the names as one line.
 */
public class YetToBat {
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
