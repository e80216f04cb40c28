/*
 * A plain mutable holder whose four package-private fields are set one by one through unchecked
 * setters. Any field left unset reads back as null, and classes in the same package can also reach
 * the fields directly.
 */
package garrolix.livecricketscore.ModelClasses.Players.recyclerview;

/**
 * The cover row of the profile: the player's id, name, nationality and cover image name.
 */
public class ProfileView {
    String id;
    String name;
    String nationality;
    String coverImageName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getCoverImageName() {
        return coverImageName;
    }

    public void setCoverImageName(String coverImageName) {
        this.coverImageName = coverImageName;
    }
}
