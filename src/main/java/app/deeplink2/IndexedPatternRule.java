/*
 * On a full pattern match, builds a PlainRoute from the whole path and the capture group at the
 * index given to the constructor; any other path gives null.
 */
package app.deeplink2;

import route.Route2;
import route.PlainRoute;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IndexedPatternRule extends Rule {
    private Pattern pattern;
    /**
     * 1-based capture group index, counted by opening parenthesis; group(group) throws
     * IndexOutOfBoundsException if the pattern has fewer groups.
     */
    private int group;

    public IndexedPatternRule(Pattern pattern, int group) {
        this.pattern = pattern;
        this.group = group;
    }

    @Override
    public Route2 resolve(String path, boolean prefetch) {
        Matcher m = pattern.matcher(path);
        if (m.matches()) {
            String id = m.group(group);
            return create(path, id);
        } else {
            return null;
        }
    }

    public Route2 create(String path, String id) {
        return new PlainRoute(path, id);
    }
}
