/*
 * On a full pattern match, wraps the path and capture group 3 in a HeadRoute; any other path
 * yields null.
 */
package app.deeplink2;

import route.HeadRoute;
import route.Route2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThirdGroupRule extends Rule {
    private Pattern pattern;

    public ThirdGroupRule(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public Route2 resolve(String path, boolean prefetch) {
        Matcher m = pattern.matcher(path);
        if (m.matches()) {
            // The pattern needs at least three groups, or group(3) throws
            // IndexOutOfBoundsException.
            String forRegistration = m.group(3);
            return create(path, forRegistration);
        } else {
            return null;
        }
    }

    public Route2 create(String path, String forRegistration) {
        return new HeadRoute(path, forRegistration);
    }
}
