/*
 * Holds one stats category: a header, a feed header and separate player stats lists for Odi, T20
 * and Test.
 */
package garrolix.livecricketscore.ModelClasses.Stastics;

import java.util.ArrayList;
import java.util.List;

public class TypeStats {

    /**
     * Both strings stay null until set.
     */
    private String header;
    private String feedHeader;
    /**
     * The three lists start empty rather than null; getters return these live lists and setters
     * keep the caller's reference, so later edits on either side show through.
     */
    private List<PlayerStats> Odi = new ArrayList<>();
    private List<PlayerStats> T20 = new ArrayList<>();
    private List<PlayerStats> Test = new ArrayList<>();

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFeedHeader() {
        return feedHeader;
    }

    public void setFeedHeader(String feedHeader) {
        this.feedHeader = feedHeader;
    }

    public List<PlayerStats> getT20() {
        return T20;
    }

    public void setT20(List<PlayerStats> t20) {
        this.T20 = t20;
    }

    public List<PlayerStats> getTest() {
        return Test;
    }

    public void setTest(List<PlayerStats> test) {
        this.Test = test;
    }

    public List<PlayerStats> getOdi() {
        return Odi;
    }

    public void setOdi(List<PlayerStats> odi) {
        this.Odi = odi;
    }

}
