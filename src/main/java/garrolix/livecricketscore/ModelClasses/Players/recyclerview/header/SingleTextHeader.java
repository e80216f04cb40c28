/*
 * Holds one title string; getTitle returns null until setTitle has stored one.
 */
package garrolix.livecricketscore.ModelClasses.Players.recyclerview.header;

public class SingleTextHeader {
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {

        this.title = title;
    }
}
