/*
 * Turns a deeplink URL string into a Route2 by trying two ordered rule lists that the constructor
 * builds once from patterns shared through a PatternCache. parse strips the query with normalize,
 * then runs resolve over the internal list and, separately, over the external list. In each list
 * the first rule that returns a non-null route wins. The static query helpers read the flags that
 * decide how the wildcard external rule is called. An exception in either list is logged and
 * counted as no match, and an internal route is preferred over an external one.
 */
package app.deeplink;

import app.deeplink2.AlwaysMatchRule;
import app.deeplink2.ContainerKeyParser;
import app.deeplink2.ContainerParser;
import app.deeplink2.ContainerPathParser;
import app.deeplink2.EpisodeParser;
import app.deeplink2.FirstGroupRule;
import app.deeplink2.HomeParser;
import app.deeplink2.IdParser;
import app.deeplink2.IdPathParser;
import app.deeplink2.IndexedPatternRule;
import app.deeplink2.IndexedRule;
import app.deeplink2.IndexedTextRule;
import app.deeplink2.MultiGroupRule;
import app.deeplink2.NinthGroupRule;
import app.deeplink2.NullableIdParser;
import app.deeplink2.OptionalIdParser;
import app.deeplink2.OptionalParamParser;
import app.deeplink2.PairedGroupRule;
import app.deeplink2.ParamParser;
import app.deeplink2.PatternPairRule;
import app.deeplink2.PatternTripleRule;
import app.deeplink2.Rule;
import app.deeplink2.SingleGroupRule;
import app.deeplink2.SuffixRule;
import app.deeplink2.TabParser;
import app.deeplink2.ThirdGroupRule;
import app.deeplink2.TrailingGroupRule;
import app.deeplink2.UrlParser;
import app.media.AppLog;
import route.BaseRoute;
import route.Route2;
import tlogger.FileLogger;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.model.api.manager.TLoggerManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class DeeplinkParser {

    /**
     * Shared by every pattern registered in the constructor, so a regex string used twice is
     * compiled only once.
     */
    private PatternCache patternCache = new PatternCache();
    /**
     * Tried in insertion order, and resolve returns the first non-null route, so where two
     * patterns can match the same URL the earlier entry wins.
     */
    private List<Rule> internalRoutes = new ArrayList<>();
    /**
     * Holds only the wildcard rule; its result is used only when no internal rule matched.
     */
    private List<Rule> externalRoutes = new ArrayList<>();

    /**
     * HttpUrl.parse returns null for anything that is not an http or https URL, so custom-scheme
     * links, unparseable strings and null input (caught from trim) all yield defaultValue. A
     * present, non-empty value goes through Boolean.parseBoolean, so only a case-insensitive
     * "true" gives true; "1" or "yes" give false, not the default.
     */
    public static boolean getBooleanParam(String url, String key, boolean defaultValue) {
        try {
            HttpUrl httpUrl = HttpUrl.parse(url.trim());
            if (httpUrl != null) {
                String value = httpUrl.queryParameter(key);
                if (value != null && !value.isEmpty()) {
                    return Boolean.parseBoolean(value);
                }
            }
        } catch (Exception ignored) {

        }

        return defaultValue;
    }

    /**
     * Same lookup as getBooleanParam but returns the raw string; a missing or empty parameter, a
     * non-http(s) URL or any exception yields defaultValue.
     */
    public static String getQueryParam(String url, String key, String defaultValue) {
        try {
            HttpUrl httpUrl = HttpUrl.parse(url.trim());
            if (httpUrl != null) {
                String value = httpUrl.queryParameter(key);
                if (value != null && !value.isEmpty()) {
                    return value;
                }
            }
        } catch (Exception ignored) {

        }
        return defaultValue;
    }

    /**
     * Registers the wildcard external rule, then the internal rules in priority order. Most later
     * regexes start with a (.*) group that takes everything before the path segments that tell
     * them apart.
     */
    public DeeplinkParser() {
        externalRoutes.add(new AlwaysMatchRule());

        internalRoutes.add(new HomeParser());
        internalRoutes.add(new FirstGroupRule(patternCache.getPattern("fizy://inappbrowser/(.*)")));
        internalRoutes.add(new SuffixRule(30, "/close"));
        internalRoutes.add(new SuffixRule(5, "/haftalik-kesif"));
        internalRoutes.add(new SuffixRule(6, "/ruh-hali"));
        internalRoutes.add(new SuffixRule(7, "/radios"));
        internalRoutes.add(new SuffixRule(7, "/radyolar"));
        internalRoutes.add(new SuffixRule(8, "/paketler"));
        internalRoutes.add(new SuffixRule(3, "/hesabim"));
        internalRoutes.add(new SuffixRule(18, "/videolar"));
        internalRoutes.add(new SuffixRule(19, "/new-releases"));
        internalRoutes.add(new SuffixRule(20, "/my-music"));
        internalRoutes.add(new SuffixRule(21, "/all-my-playlists"));
        internalRoutes.add(new SuffixRule(22, "/all-my-video-playlists"));
        internalRoutes.add(new SuffixRule(23, "/all-my-albums"));
        internalRoutes.add(new SuffixRule(24, "/sound-quality"));
        internalRoutes.add(new SuffixRule(31, "/datasaver"));
        internalRoutes.add(new SuffixRule(25, "/my-profile"));
        internalRoutes.add(new SuffixRule(28, "/timeline"));
        internalRoutes.add(new SuffixRule(29, "/dailymix"));
        internalRoutes.add(new SuffixRule(42, "/premium"));
        internalRoutes.add(new SuffixRule(47, "/contactUs"));
        internalRoutes.add(new SuffixRule(48, "/nebucalan"));
        internalRoutes.add(new SuffixRule(32, "/selectedForYou"));
        internalRoutes.add(new SuffixRule(33, "/hotNow"));
        internalRoutes.add(new SuffixRule(34, "/discover"));
        internalRoutes.add(new SuffixRule(35, "/help"));
        internalRoutes.add(new SuffixRule(36, "/playlistsByThemes"));
        internalRoutes.add(new SuffixRule(37, "/recentlyPlayed"));
        internalRoutes.add(new SuffixRule(38, "/search"));
        internalRoutes.add(new SuffixRule(39, "/fizyTrending"));
        internalRoutes.add(new SuffixRule(40, "/songRadiosForYou"));
        internalRoutes.add(new SuffixRule(45, "/openStore"));
        internalRoutes.add(new SuffixRule(46, "/podcasts"));
        internalRoutes.add(new SuffixRule(53, "/podcastCategories"));
        internalRoutes.add(new SuffixRule(58, "/audioBooks"));
        internalRoutes.add(new SuffixRule(60, "/audioBookCategories"));
        internalRoutes.add(new SuffixRule(50, "/newMsisdn"));
        internalRoutes.add(new SuffixRule(51, "/editProfile"));
        internalRoutes.add(new SuffixRule(52, "/moodmeterCamera"));
        internalRoutes.add(new SuffixRule(54, "/timelineHistory"));
        internalRoutes.add(new SuffixRule(55, "/fizyAsistan"));

        // Invite codes may contain hyphens, unlike most id groups below.
        internalRoutes.add(new OptionalParamParser(patternCache.getPattern("(.*)\\/(family\\/invite)\\/([a-zA-Z_0-9\\-\\_]+)")));
        internalRoutes.add(new OptionalIdParser(patternCache.getPattern("(.*)\\/(duo\\/invite)\\/([a-zA-Z_0-9\\-\\_]+)")));

        // Yeni Releases Deeplink
        internalRoutes.add(new IndexedPatternRule(patternCache.getPattern("(.*)\\/(en-yeni-listeler)\\/(videoplaylist)\\/([a-zA-Z_0-9]+)\\/(--)\\/(detay)"), 4));
        // Index 5 is the group holding the id before the (--) marker, one higher than in the
        // previous entry because of the extra (.*) segment.
        internalRoutes.add(new IndexedPatternRule(patternCache.getPattern("(.*)\\/(en-yeni-listeler)\\/(videoplaylist)\\/(.*)\\/([a-zA-Z_0-9]+)\\/(--)\\/(detay)"), 5));

        internalRoutes.add(new IndexedTextRule(patternCache.getPattern("(.*)\\/(en-yeni-listeler)\\/(playlist)\\/([a-zA-Z_0-9]+)\\/(--)\\/(detay)"), 4));
        internalRoutes.add(new IndexedTextRule(patternCache.getPattern("(.*)\\/(en-yeni-listeler)\\/(playlist)\\/(.*)\\/([a-zA-Z_0-9]+)\\/(--)\\/(detay)"), 5));
        // This form accepts any list type, so it comes after the videoplaylist and playlist forms
        // to let them be tried first.
        internalRoutes.add(new IndexedTextRule(patternCache.getPattern("(.*)\\/(en-yeni-listeler)\\/(.*)\\/([a-zA-Z_0-9]+)\\/(--)\\/(detay)"), 4));

        // Must stay ahead of the plain album pattern further down, whose (.*) group would also
        // match this longer URL.
        internalRoutes.add(new SingleGroupRule(patternCache.getPattern("(.*)\\/(album)\\/(--)\\/(.*)\\/([a-zA-Z_0-9]+)\\/(--)\\/(sarkilar)\\/(karisik)")));
        // The artist form ending in sarkilar/karisik must precede the shorter artist pattern after
        // it, which also matches it with karisik as the last group.
        internalRoutes.add(new PatternTripleRule(patternCache.getPattern("(.*)\\/(sanatci)\\/(--)\\/(.*)\\/([a-zA-Z_0-9]+)\\/(--)\\/(sarkilar)\\/(karisik)")));
        internalRoutes.add(new PatternTripleRule(patternCache.getPattern("(.*)\\/(sanatci)\\/(--)\\/(.*)\\/([a-zA-Z_0-9]+)")));

        internalRoutes.add(new ThirdGroupRule(patternCache.getPattern("(.*)\\/(radyolar)\\/(.*)\\/(simdi-cal)")));
        // The album-track patterns run from two fixed segments, to one, to free text, so each
        // narrower form is tried before a broader one can capture it.
        internalRoutes.add(new MultiGroupRule(patternCache.getPattern("(.*)\\/(album)\\/(--)\\/(fzy)\\/(fzy)\\/([a-zA-Z_0-9]+)\\/(--)\\/(sarkilar)\\/(fzy)\\/([a-zA-Z_0-9]+)\\/simdi-cal")));
        internalRoutes.add(new PairedGroupRule(patternCache.getPattern("(.*)\\/(album)\\/(--)\\/(fzy)\\/([a-zA-Z_0-9]+)\\/(--)\\/(sarkilar)\\/(fzy)\\/([a-zA-Z_0-9]+)\\/simdi-cal")));
        // Placed before the same pattern without simdi-cal, which would also match these URLs by
        // taking simdi-cal as its last group.
        internalRoutes.add(new NinthGroupRule(patternCache.getPattern("(.*)\\/(album)\\/(--)\\/(.*)\\/([a-zA-Z_0-9]+)\\/(--)\\/(sarkilar)\\/(.*)\\/([a-zA-Z_0-9]+)\\/(simdi-cal)")));
        internalRoutes.add(new NinthGroupRule(patternCache.getPattern("(.*)\\/(album)\\/(--)\\/(.*)\\/([a-zA-Z_0-9]+)\\/(--)\\/(sarkilar)\\/(.*)\\/([a-zA-Z_0-9]+)")));

        // Index 8 is the group number of the final id segment here; in the next pattern index 4 is
        // the segment before simdi-goster.
        internalRoutes.add(new IndexedRule(patternCache.getPattern("(.*)\\/(videolar)\\/(--)\\/(.*)\\/([a-zA-Z_0-9]+)\\/(--)\\/(video)\\/([a-zA-Z_0-9\\-\\_]+)"), 8));
        internalRoutes.add(new IndexedRule(patternCache.getPattern("(.*)\\/(videolar)\\/(.*)\\/([a-zA-Z_0-9\\-\\_]+)\\/(simdi-goster)"), 4));

        internalRoutes.add(new TrailingGroupRule(patternCache.getPattern("(.*)\\/(paketler)\\/([a-zA-Z_0-9]+)")));
        // Comes after every longer album form because its (.*) group would accept their extra
        // segments.
        internalRoutes.add(new SingleGroupRule(patternCache.getPattern("(.*)\\/(album)\\/(--)\\/(.*)\\/([a-zA-Z_0-9]+)")));

        internalRoutes.add(new PatternPairRule(patternCache.getPattern("(.*)\\/(videoplaylist)\\/(listbytheme)\\/(.*)\\/(.*)")));
        internalRoutes.add(new IdPathParser(patternCache.getPattern("(.*)\\/(podcast)\\/([a-zA-Z_0-9]+)\\/(--)\\/(detay)")));
        internalRoutes.add(new EpisodeParser(patternCache.getPattern("(.*)\\/(podcast)\\/([a-zA-Z_0-9]+)\\/(episode)\\/([a-zA-Z_0-9]+)\\/(--)\\/(detay)")));
        internalRoutes.add(new ParamParser(patternCache.getPattern("(.*)\\/(episode)\\/(playlist)\\/([a-zA-Z_0-9]+)\\/(--)\\/(detay)")));
        internalRoutes.add(new UrlParser(patternCache.getPattern("fizy://storyly?(.*)")));
        internalRoutes.add(new IdParser(patternCache.getPattern("(.*)\\/(audiobook)\\/([a-zA-Z_0-9]+)\\/(--)\\/(detay)")));
        internalRoutes.add(new NullableIdParser(patternCache.getPattern("(.*)\\/(playlistsByThemes)\\/(themeid)\\/([a-zA-Z_0-9]+)")));
        internalRoutes.add(new TabParser(patternCache.getPattern("(.*)\\/(discover)\\/(tab)\\/([a-zA-Z_0-9]+)")));
        internalRoutes.add(new ContainerParser(patternCache.getPattern("(.*)\\/(discover)\\/(container)\\/([a-zA-Z_0-9]+)")));
        internalRoutes.add(new ContainerPathParser(patternCache.getPattern("(.*)\\/(podcast)\\/(container)\\/([a-zA-Z_0-9_]+)")));
        internalRoutes.add(new ContainerKeyParser(patternCache.getPattern("(.*)\\/(discover)\\/(topia)\\/([a-zA-Z_0-9_]+)")));
    }

    /**
     * Returns the first non-null route from rules in order, or null. The wildcard rule gets a true
     * flag when openInExternalBrowser is set. Without that flag it is called only when isFizyEnvi
     * is false, so when isFizyEnvi is true such a link gets no wildcard route. Other rules get
     * normalizedUrl.
     */
    private Route2 resolve(List<Rule> rules, String url, String normalizedUrl, boolean isFizyEnvi) {
        // Left unassigned for a wildcard skipped under isFizyEnvi; any earlier non-null value
        // would already have been returned, so it is still null then.
        Route2 route2 = null;

        for (Rule rule : rules) {
            if (rule.isWildcard()) {
                if (getBooleanParam(url, "openInExternalBrowser", false)) {
                    // sendAppParams defaults to true, so the URL is rewritten by the utility call
                    // unless the link sets that parameter to something other than true.
                    if (getBooleanParam(url, "sendAppParams", true)) {
                        String fizyUrl = FizyUtils.buildFizyUrl(url);
                        route2 = rule.resolve(fizyUrl, true);
                    } else {
                        route2 = rule.resolve(url, true);
                    }
                } else {
                    if (!isFizyEnvi) {
                        route2 = rule.resolve(url, false);
                    }
                }
            } else {
                // UrlParser gets the raw url, since normalize() strips the query part
                if (rule instanceof UrlParser) {
                    route2 = rule.resolve(url, false);
                } else {
                    route2 = rule.resolve(normalizedUrl, false);
                }
                // BaseRoute subclasses also receive the raw URL, so query parameters removed by
                // normalize stay available to them.
                if (route2 instanceof BaseRoute) {
                    ((BaseRoute) route2).parseUrl(url);
                }
            }
            if (route2 != null) {
                return route2;
            }
        }
        return null;
    }

    /**
     * Both lists are always resolved, each in its own try block, so an exception in one is logged
     * at INFO and treated as null without stopping the other.
     */
    public Route2 parse(String url, boolean isFizyEnvi) {
        String normalizedUrl = normalize(url);
        Route2 internalRoute;
        Route2 externalRoute;
        try {
            internalRoute = resolve(internalRoutes, url, normalizedUrl, isFizyEnvi);
        } catch (Exception exception) {
            TLoggerManager.getInstance().log(FileLogger.Level.INFO, "DeeplinkParser", "deeplink parse error on internal parse", exception, 0);
            internalRoute = null;
        }
        try {
            externalRoute = resolve(externalRoutes, url, normalizedUrl, isFizyEnvi);
        } catch (Exception exception) {
            TLoggerManager.getInstance().log(FileLogger.Level.INFO, "DeeplinkParser", "deeplink parse error on external parse", exception, 0);
            externalRoute = null;
        }

        if (internalRoute != null && externalRoute != null) {
            return internalRoute;
        } else if (internalRoute != null) {
            return internalRoute;
        } else if (externalRoute != null) {
            return externalRoute;
        } else {
            return null;
        }
    }

    /**
     * Rebuilds the URI from scheme, authority, path and fragment, dropping the query, then decodes
     * it as UTF-8. For example, a path a%20b followed by ?x=1 returns as a b with no query, and a
     * literal + becomes a space. A parse failure, such as an inner space in the input, is logged
     * and the original untrimmed url is returned.
     */
    @VisibleForTesting
    public String normalize(@NonNull String url) {
        try {
            java.net.URI uri = new java.net.URI(url.trim());
            return URLDecoder.decode(new java.net.URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString(), "UTF-8");
        } catch (Exception e) {
            AppLog.logException(e);
            return url;
        }
    }

}
