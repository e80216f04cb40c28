package garrolix.livecricketscore.ModelClasses.Headers;

/**
 * The header row of one innings: the batting side with the innings name, and its score line.
 */
public class Inning {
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
