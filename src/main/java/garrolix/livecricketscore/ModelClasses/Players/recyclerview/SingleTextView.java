/*
 * Holds one title string, null until setTitle stores a value.
 */
package garrolix.livecricketscore.ModelClasses.Players.recyclerview;

public class SingleTextView {
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
