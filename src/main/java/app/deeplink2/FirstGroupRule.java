/*
 * Turns a path that the pattern matches in full into a FlagRoute built from capture group 1 alone,
 * with prefetch forced off.
 */
package app.deeplink2;

import route.FlagRoute;
import route.Route2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FirstGroupRule extends Rule {
    private Pattern pattern;

    public FirstGroupRule(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public Route2 resolve(String path, boolean prefetch) {
        Matcher m = pattern.matcher(path);
        // matches() needs the whole path to fit the pattern; a partial match returns null.
        if (m.matches()) {
            // group(1) throws IndexOutOfBoundsException if the pattern has no group, and gives
            // null if that group did not take part in the match.
            String source = m.group(1);
            return create(source);
        } else {
            return null;
        }
    }

    public Route2 create(String source) {
        // The prefetch argument given to resolve is ignored here.
        return new FlagRoute(source, false);
    }

    @Override
    public boolean isWildcard() {
        return true;
    }
}
