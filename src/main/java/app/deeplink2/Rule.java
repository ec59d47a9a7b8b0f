/*
 * Base for deep-link rules: resolve maps a path to a route, or null when it does not apply.
 */
package app.deeplink2;

import route.Route2;

public abstract class Rule {
    public abstract Route2 resolve(String url, boolean prefetch);

    /**
     * Subclasses return true to be marked as wildcard rules.
     */
    public boolean isWildcard() {
        return false;
    }
}
