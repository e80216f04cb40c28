/*
 * Holds one CareerFormat for each of five keys, cl, ipl, odi, t20 and test, each read and replaced
 * through its own getter and setter.
 */
package garrolix.livecricketscore.ModelClasses.Players;

public class Career {
    /**
     * No constructor fills these, so any slot never set stays null and callers must check it
     * before reading from it.
     */
    private CareerFormat cl;
    private CareerFormat ipl;
    private CareerFormat odi;
    private CareerFormat t20;
    private CareerFormat test;

    public CareerFormat getTest() {
        return test;
    }

    public void setTest(CareerFormat test) {
        this.test = test;
    }

    public CareerFormat getOdi() {
        return odi;
    }

    public void setOdi(CareerFormat odi) {
        this.odi = odi;
    }

    public CareerFormat getT20() {
        return t20;
    }

    public void setT20(CareerFormat t20) {
        this.t20 = t20;
    }

    public CareerFormat getIpl() {
        return ipl;
    }

    public void setIpl(CareerFormat ipl) {
        this.ipl = ipl;
    }

    public CareerFormat getCl() {
        return cl;
    }

    public void setCl(CareerFormat cl) {
        this.cl = cl;
    }
}
