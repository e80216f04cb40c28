package garrolix.livecricketscore.ModelClasses;

/**
 * One title and description row of the match info list; both are set by the caller.
 */
public class Info {
    /**
     * Both fields stay null until the caller sets them for a row.
     */
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
