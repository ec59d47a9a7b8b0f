package route

/*
 * The routes built by the pattern rules of app.deeplink2: each keeps the matched link (path) and the
 * groups its rule takes out of it.
 */

/** Any link, matched by the wildcard rule; prefetch: resolved to open in an outside browser. */
class FlagRoute(val path: String?, val prefetch: Boolean) : Route2()

class NamedRoute(val path: String?, val source: String?, val rule: String? = null) : Route2()

class ArtistDeeplink(val path: String?, val datum: String?, val feature: String?) : Route2()

class SplitRoute(val path: String?, val datum: String?, val feature: String?) : Route2()

class AudioDeeplink(val path: String?, val albumId: String?) : Route2()

class TailRoute(val path: String?, val id: String?) : Route2()

class PlainRoute(val path: String?, val id: String?) : Route2()

class IndexRoute(val path: String?, val cardId: String?) : Route2()

class IndexedRoute(val path: String?, val postId: String?) : Route2()

class HeadRoute(val path: String?, val forRegistration: String?) : Route2()

/** A link that ends with a known suffix; kind is the rule's route type. */
class SuffixRoute(kind: Int, val path: String?) : Route2() {
    init {
        routeType = kind
    }
}
