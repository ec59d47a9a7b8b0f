/*
 * An immutable, serializable message shown to the user. It pairs a MessageDescription with
 * targets: a website URL, the targetGooglePlay flag and a package name.
 */
package tr.com.almedor.turkcellupdater;

import java.io.Serializable;
import java.net.URL;

public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    public final MessageDescription description;
    public final boolean targetGooglePlay;
    public final URL targetWebsiteUrl;
    public final String targetPackageName;

    /**
     * Package-private, so instances are created only within this package. The parameter order
     * differs from the field order: the URL comes before the boolean.
     */
    Message(MessageDescription description, URL targetWebsiteUrl, boolean targetGooglePlay, String targetPackageName) {
        super();
        this.description = description;
        this.targetGooglePlay = targetGooglePlay;
        this.targetWebsiteUrl = targetWebsiteUrl;
        this.targetPackageName = targetPackageName;
    }

    @Override
    public String toString() {
        return "Message [description=" + description + ", targetWebsiteUrl=" + targetWebsiteUrl + ", targetGooglePlay="
                + targetGooglePlay + ", targetPackageName=" + targetPackageName + "]";
    }

}
