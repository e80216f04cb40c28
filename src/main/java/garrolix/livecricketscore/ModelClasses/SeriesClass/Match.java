package garrolix.livecricketscore.ModelClasses.SeriesClass;

import java.util.List;

/**
 * One page of a series' matches; an empty matches list means there are no more pages.
 */
public class Match {
    /**
     * Check this for null before size(): only an empty list marks the last page.
     */
    private List<MatchDetail> matches;

    public List<MatchDetail> getMatches() {
        return matches;
    }
}
