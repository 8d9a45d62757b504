package recover.deleted.all.files.photo.video.appcompany.contact.entity;

/**
 * One deleted raw contact as DeletedContactFrag lists it: its id, name and number.
 */
public class ContactEntity {
    String id;
    String name;
    String number;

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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
