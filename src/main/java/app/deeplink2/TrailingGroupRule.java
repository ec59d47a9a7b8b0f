/*
 * On a full pattern match, builds a TailRoute from the path and capture group 3; any other path
 * yields null.
 */
package app.deeplink2;

import route.Route2;
import route.TailRoute;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrailingGroupRule extends Rule {
    private Pattern pattern;

    public TrailingGroupRule(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public Route2 resolve(String path, boolean prefetch) {
        Matcher m = pattern.matcher(path);
        if (m.matches()) {
            // group(3) is null when that group is optional and did not match.
            String id = m.group(3);
            return create(path, id);
        } else {
            return null;
        }
    }

    public Route2 create(String path, String id) {
        return new TailRoute(path, id);
    }
}
