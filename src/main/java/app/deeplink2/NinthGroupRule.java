/*
 * On a full match, builds a NamedRoute from the path and capture group 9, with null as the third
 * argument.
 */
package app.deeplink2;

import route.NamedRoute;
import route.Route2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NinthGroupRule extends Rule {
    private Pattern pattern;

    public NinthGroupRule(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public Route2 resolve(String path, boolean prefetch) {
        Matcher m = pattern.matcher(path);
        if (m.matches()) {
            String source = m.group(9);     // Group parentheses from left to right (from 1)
            return create(path, source);
        } else {
            return null;
        }
    }

    public Route2 create(String path, String source) {
        // The third NamedRoute argument, filled from a capture group in PairedGroupRule and
        // MultiGroupRule, is always null here.
        return new NamedRoute(path, source, null);
    }
}
