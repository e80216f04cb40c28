/*
 * Splits rankings into three Format objects, one per field TEST, ODI and T20; each stays null
 * until its setter runs, so callers must check before use.
 */
package garrolix.livecricketscore.ModelClasses.RankingClass;

public class RankFor {

    private Format TEST;
    private Format ODI;
    private Format T20;

    public Format getTEST() {
        return TEST;
    }

    public void setTEST(Format tEST) {
        this.TEST = tEST;
    }

    public Format getODI() {
        return ODI;
    }

    public void setODI(Format oDI) {
        this.ODI = oDI;
    }

    public Format getT20() {
        return T20;
    }

    public void setT20(Format t20) {
        this.T20 = t20;
    }
}
