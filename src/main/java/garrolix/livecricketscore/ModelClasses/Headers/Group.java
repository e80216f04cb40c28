/*
 * Carries a single title string, null until setTitle is called.
 */
package garrolix.livecricketscore.ModelClasses.Headers;

public class Group {
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
