/*
 * On a full match, reads capture groups 6 and 10 and builds a NamedRoute from the path, group 10
 * and then group 6.
 */
package app.deeplink2;

import route.NamedRoute;
import route.Route2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MultiGroupRule extends Rule {
    private Pattern pattern;

    public MultiGroupRule(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public Route2 resolve(String path, boolean prefetch) {
        Matcher m = pattern.matcher(path);
        if (m.matches()) {
            // Groups are counted by opening parenthesis from the left, so the pattern needs at
            // least ten groups; an unmatched optional group gives null.
            String rule = m.group(6);
            String source = m.group(10);
            // create takes source before rule, the reverse of the order in which they are read.
            return create(path, source, rule);
        } else {
            return null;
        }
    }

    public Route2 create(String path, String source, String rule) {
        return new NamedRoute(path, source, rule);
    }
}
