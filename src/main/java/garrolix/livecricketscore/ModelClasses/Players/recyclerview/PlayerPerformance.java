/*
 * A plain mutable row with five package-private columns, each with an unchecked getter and setter,
 * so an unset column reads back as null. PlayerPerformanceHeader reuses the same columns for the
 * table's title and format names.
 */
package garrolix.livecricketscore.ModelClasses.Players.recyclerview;

/**
 * One row of the performance table: the label, then the TEST, ODI, T20 and IPL values.
 */
public class PlayerPerformance {
    String col1;
    String col2;
    String col3;
    String col4;
    String col5;

    public String getCol1() {
        return col1;
    }

    public void setCol1(String col1) {
        this.col1 = col1;
    }

    public String getCol2() {
        return col2;
    }

    public void setCol2(String col2) {
        this.col2 = col2;
    }

    public String getCol3() {
        return col3;
    }

    public void setCol3(String col3) {
        this.col3 = col3;
    }

    public String getCol4() {
        return col4;
    }

    public void setCol4(String col4) {
        this.col4 = col4;
    }

    public String getCol5() {
        return col5;
    }

    public void setCol5(String col5) {
        this.col5 = col5;
    }
}
