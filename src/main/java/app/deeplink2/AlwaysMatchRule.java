/*
 * Resolves any path, unchanged, to a FlagRoute that carries the caller's prefetch flag.
 */
package app.deeplink2;

import route.FlagRoute;
import route.Route2;

public class AlwaysMatchRule extends Rule {
    @Override
    public Route2 resolve(String path, boolean prefetch) {
        // isWildcard returns true in this class, so the null branch is reached only if a subclass
        // overrides it.
        if (isWildcard()) {
            return create(path, prefetch);
        } else {
            return null;
        }
    }

    @Override
    public boolean isWildcard() {
        return true;
    }

    public Route2 create(String path, boolean prefetch) {
        return new FlagRoute(path, prefetch);
    }
}
