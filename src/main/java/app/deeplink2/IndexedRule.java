/*
 * When the pattern matches the entire path, extracts one capture group, chosen by index at
 * construction, and wraps it with the path in an IndexedRoute; otherwise null.
 */
package app.deeplink2;

import route.IndexedRoute;
import route.Route2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IndexedRule extends Rule {
    private Pattern pattern;
    /**
     * Capture group number read on each match; an index past the pattern's group count makes
     * resolve throw.
     */
    private int group;

    public IndexedRule(Pattern pattern, int group) {
        this.pattern = pattern;
        this.group = group;
    }

    @Override
    public Route2 resolve(String path, boolean prefetch) {
        Matcher m = pattern.matcher(path);
        // Only a full match counts, so a path with extra leading or trailing text is rejected.
        if (m.matches()) {
            String postId = m.group(group);
            return create(path, postId);
        } else {
            return null;
        }
    }

    public Route2 create(String path, String postId) {
        return new IndexedRoute(path, postId);
    }
}
