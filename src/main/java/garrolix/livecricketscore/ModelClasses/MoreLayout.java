/*
 * Holds two title and data pairs of Strings, one pair for partnership and one for overs left, each
 * set and read separately through its own getter and setter.
 */
package garrolix.livecricketscore.ModelClasses;

public class MoreLayout {
    /**
     * Nothing ties a title to its data value; each starts null and must be set on its own.
     */
    private String partnerShipTitle;
    private String oversLeftTitle;
    private String partnerShipData;
    private String oversLeftData;

    public String getPartnerShipTitle() {
        return partnerShipTitle;
    }

    public void setPartnerShipTitle(String partnerShipTitle) {
        this.partnerShipTitle = partnerShipTitle;
    }

    public String getPartnerShipData() {
        return partnerShipData;
    }

    public void setPartnerShipData(String partnerShipData) {
        this.partnerShipData = partnerShipData;
    }

    public String getOversLeftTitle() {
        return oversLeftTitle;
    }

    public void setOversLeftTitle(String oversLeftTitle) {
        this.oversLeftTitle = oversLeftTitle;
    }

    public String getOversLeftData() {
        return oversLeftData;
    }

    public void setOversLeftData(String oversLeftData) {
        this.oversLeftData = oversLeftData;
    }
}
