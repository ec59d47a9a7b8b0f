/*
 * An immutable, serializable description of an available update. It holds its text, a package URL,
 * a website URL, the targetGooglePlay flag, the target version code and package name, and
 * forceUpdate and forceExit flags.
 */
package tr.com.almedor.turkcellupdater;

import java.io.Serializable;
import java.net.URL;

public class Update implements Serializable {

    private static final long serialVersionUID = 1L;

    public final UpdateDescription description;
    public final boolean targetGooglePlay;
    public final URL targetPackageUrl;
    public final URL targetWebsiteUrl;
    public final int targetVersionCode;
    public final String targetPackageName;
    public final boolean forceUpdate;
    public final boolean forceExit;

    /**
     * Package-private. The parameter order differs from the field order: both URLs come before the
     * targetGooglePlay flag, and the two force flags come last. Positional calls must follow this
     * order, or values of the same type are swapped silently.
     */
    Update(UpdateDescription description, URL targetPackageUrl, URL targetWebsiteUrl, boolean targetGooglePlay,
            int targetVersionCode, String targetPackageName, boolean forceUpdate, boolean forceExit) {
        super();
        this.description = description;
        this.targetGooglePlay = targetGooglePlay;
        this.targetPackageUrl = targetPackageUrl;
        this.targetWebsiteUrl = targetWebsiteUrl;
        this.targetVersionCode = targetVersionCode;
        this.targetPackageName = targetPackageName;
        this.forceUpdate = forceUpdate;
        this.forceExit = forceExit;
    }

    @Override
    public String toString() {
        return "Update [description=" + description + ", targetPackageUrl=" + targetPackageUrl + ", targetWebsiteUrl="
                + targetWebsiteUrl + ", targetGooglePlay=" + targetGooglePlay + ", targetVersionCode="
                + targetVersionCode + ", targetPackageName=" + targetPackageName + ", forceUpdate=" + forceUpdate
                + ", forceExit=" + forceExit + "]";
    }

}
