/*
 * On a full match, builds a SplitRoute from the path, capture group 5 and capture group 4, in that
 * order; any other path gives null.
 */
package app.deeplink2;

import route.Route2;
import route.SplitRoute;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternPairRule extends Rule {
    private Pattern pattern;

    public PatternPairRule(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public Route2 resolve(String path, boolean prefetch) {
        Matcher m = pattern.matcher(path);
        if (m.matches()) {
            // Both groups come from the same match; the pattern needs at least five groups, or
            // group(5) throws IndexOutOfBoundsException.
            String feature = m.group(4);
            String datum = m.group(5);
            // datum (group 5) is passed before feature (group 4).
            return create(path, datum, feature);
        } else {
            return null;
        }
    }

    public Route2 create(String path, String datum, String feature) {
        return new SplitRoute(path, datum, feature);
    }
}
