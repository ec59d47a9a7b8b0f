/*
 * When the pattern matches the whole path, takes capture group 5 and builds an AudioDeeplink from
 * it and the path; otherwise returns null.
 */
package app.deeplink2;

import route.Route2;
import route.AudioDeeplink;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SingleGroupRule extends Rule {
    private Pattern pattern;

    public SingleGroupRule(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public Route2 resolve(String path, boolean prefetch) {
        Matcher m = pattern.matcher(path);
        if (m.matches()) {
            // The pattern needs at least five groups; group 5 is null if it did not take part in
            // the match.
            String albumId = m.group(5);
            return create(path, albumId);
        } else {
            return null;
        }
    }

    public Route2 create(String path, String albumId) {
        return new AudioDeeplink(path, albumId);
    }
}
