/*
 * Holds four String values, best, current, deviation and trend, each read and written unchanged
 * through its getter and setter.
 */
package garrolix.livecricketscore.ModelClasses.Players;

public class RankFormat {
    /**
     * These are text, so comparing best with current numerically requires parsing and handling
     * null or non-numeric values first.
     */
    private String best;
    private String current;
    private String deviation;
    private String trend;

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getDeviation() {
        return deviation;
    }

    public void setDeviation(String deviation) {
        this.deviation = deviation;
    }

    public String getTrend() {
        return trend;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }

    public String getBest() {
        return best;
    }

    public void setBest(String best) {
        this.best = best;
    }
}
