/*
 * Reads capture groups 4 and 5 from a full pattern match, the same groups PatternPairRule reads,
 * but wraps them with the path in an ArtistDeeplink.
 */
package app.deeplink2;

import route.ArtistDeeplink;
import route.Route2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternTripleRule extends Rule {
    private Pattern pattern;

    public PatternTripleRule(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public Route2 resolve(String path, boolean prefetch) {
        Matcher m = pattern.matcher(path);
        if (m.matches()) {
            String feature = m.group(4);
            String datum = m.group(5);
            // Group 5 is passed before group 4; an optional group that did not match is passed as
            // null.
            return create(path, datum, feature);
        } else {
            return null;
        }
    }

    public Route2 create(String path, String datum, String feature) {
        return new ArtistDeeplink(path, datum, feature);
    }
}
