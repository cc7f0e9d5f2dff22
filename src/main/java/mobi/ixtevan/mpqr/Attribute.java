package mobi.ixtevan.mpqr;

import java.io.Serializable;

/**
 * This class represents the Attribute Object which contains the value of any attribute
 * in Mpqr, its name, tag id, length and value
 */
public abstract class Attribute implements Serializable {

    public final String name;

    public final String tagId;

    public String length;

    public String value;

    public Attribute(String name, String value, String length, String tagId) {
        this.name = name;
        this.value = value;
        this.tagId = tagId;
        this.length = length;
        if (length.length() < 2) {
            this.length = "0" + length;
        }

    }

    @Override
    public final String toString() {
        return "Attribute{" + "name='" + name + '\'' + ", value='" + value + '\'' + ", tagId='" + tagId + '\'' + ", length='" + length + "";
    }

}
