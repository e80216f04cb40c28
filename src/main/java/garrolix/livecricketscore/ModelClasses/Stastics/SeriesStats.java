/*
 * Wraps a list of StatsType entries that starts empty; the getter returns the live list, not a
 * copy.
 */
package garrolix.livecricketscore.ModelClasses.Stastics;

import java.util.ArrayList;
import java.util.List;

public class SeriesStats {

    private List<StatsType> statsType = new ArrayList<>();

    public List<StatsType> getStatsType() {
        return statsType;
    }

    public void setStatsType(List<StatsType> statsType) {
        this.statsType = statsType;
    }
}
