/*
 * Holds up to four InningDetail entries, and the @SerializedName annotations map Gson's JSON keys
 * "1" to "4" onto these fields.
 */
package garrolix.livecricketscore.ModelClasses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Inning implements Serializable {
    /**
     * When Gson reads JSON lacking one of these keys, the matching field keeps its default of
     * null, so getters for later entries can return null.
     */
    @SerializedName("1")
    InningDetail first;


    @SerializedName("2")
    InningDetail second;

    @SerializedName("3")
    InningDetail third;

    @SerializedName("4")
    InningDetail fourth;

    public InningDetail getFirst() {
        return first;
    }

    public void setFirst(InningDetail first) {
        this.first = first;
    }

    public InningDetail getSecond() {
        return second;
    }

    public void setSecond(InningDetail second) {
        this.second = second;
    }

    public InningDetail getThird() {
        return third;
    }

    public void setThird(InningDetail third) {
        this.third = third;
    }

    public InningDetail getFourth() {
        return fourth;
    }

    public void setFourth(InningDetail fourth) {
        this.fourth = fourth;
    }
}
