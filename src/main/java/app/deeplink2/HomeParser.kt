/*
 * Sends a link to the home route only when the link, lowercased with the default locale, exactly
 * equals one of the listed home addresses.
 */
package app.deeplink2

import java.util.Locale
import route.HomeRoute
import route.Route2

class HomeParser: Rule() {

    private val urls = listOf(
        "www.streamapp.example",
        "http://streamapp.example",
        "https://streamapp.example",
        "https://www.streamapp.example",
        "https://wwww.streamapp.example",
        "www.streamapp.example/",
        "http://streamapp.example/",
        "https://streamapp.example/",
        "https://www.streamapp.example/",
        "https://wwww.streamapp.example/",
        "streamapp://"
    )

    override fun resolve(link: String?, tabClear: Boolean): Route2? {
        if (urls.contains(link?.lowercase(Locale.getDefault())))
            return HomeRoute()
        return null
    }
}
