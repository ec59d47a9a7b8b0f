/*
 * Matches paths ending in a fixed suffix, ignoring one trailing slash, and returns a SuffixRoute
 * tagged with the constructor's kind number.
 */
package app.deeplink2;

import androidx.annotation.NonNull;

import route.Route2;
import route.SuffixRoute;

public class SuffixRule extends Rule {
    private int kind;
    private String suffix;

    public SuffixRule(int kind, String suffix) {
        this.kind = kind;
        this.suffix = suffix;
    }

    @Override
    public Route2 resolve(String path, boolean prefetch) {
        String newPath = stripTrailingSlash(path);
        // The test uses the stripped path but the route gets the original, so for suffix "/x" the
        // path "/a/x/" matches and keeps its slash.
        if (newPath.endsWith(suffix)) {
            return new SuffixRoute(kind, path);
        } else {
            return null;
        }
    }

    @NonNull
    private String stripTrailingSlash(String path) {
        // Only one slash is removed, so "a//" becomes "a/"; null is turned into an empty string so
        // that endsWith is never called on null.
        if (path != null) {
            if (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }

            return path;
        } else {
            return "";
        }
    }
}
