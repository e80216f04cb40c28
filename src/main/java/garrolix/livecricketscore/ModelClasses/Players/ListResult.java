/*
 * Holds a message, a status flag that defaults to false, and two ListPlayer lists.
 */
package garrolix.livecricketscore.ModelClasses.Players;

import java.util.ArrayList;
import java.util.List;

public class ListResult {
    private String responseMsg;
    private boolean status;
    private List<ListPlayer> popular;
    private List<ListPlayer> responseResults;

    /**
     * Starting both lists empty means getters return a list that can be iterated even when nothing
     * was set; only passing null to a setter brings back null.
     */
    public ListResult() {
        this.popular = new ArrayList<>();
        this.responseResults = new ArrayList<>();
    }


    public List<ListPlayer> getPopular() {
        return popular;
    }

    /**
     * The given list is stored, not copied, so later changes by the caller show up here, and a
     * getter hands out this object's own list.
     */
    public void setPopular(List<ListPlayer> popular) {
        this.popular = popular;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public List<ListPlayer> getResponseResults() {
        return responseResults;
    }

    public void setResponseResults(List<ListPlayer> responseResults) {
        this.responseResults = responseResults;
    }
}
