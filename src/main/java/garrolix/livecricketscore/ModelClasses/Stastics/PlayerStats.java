package garrolix.livecricketscore.ModelClasses.Stastics;

/**
 * One player's entry in a TypeStats list, and also the row built from it. Entries are read back
 * through a JSON copy by the keys in feedHeader, so those keys must name fields of this class; the
 * field Id keeps its casing because the row reads the key "Id".
 */
public class PlayerStats {

    private String Id;
    /**
     * col1 to col6 have no fixed meaning. What each holds depends on the category, and the Header
     * row built from feedHeader titles the same column.
     */
    private String col1;
    private String col2;
    private String col3;
    private String col4;
    private String col5;
    private String col6;

    public String getId() {
        return Id;
    }

    /**
     * The accessors read as id while the field keeps the "Id" casing the row's key lookup needs.
     */
    public void setId(String id) {
        this.Id = id;
    }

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

    public String getCol6() {
        return col6;
    }

    public void setCol6(String col6) {
        this.col6 = col6;
    }
}
