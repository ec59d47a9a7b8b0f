package app.extensions

import app.language.LanguageUtils
import com.sysabex.gncplay.base.menu.data.ContainerMenuBaseDetail
import com.sysabex.gncplay.base.menu.data.MenuBaseDetail

/**
 * The key a menu container is fetched by: a container entry's own container key when it has
 * one, else its menu key ("" when neither is set). The home builds its sections the same way.
 */
fun MenuBaseDetail.getContainerKey2(): String =
    (this as? ContainerMenuBaseDetail)?.containerKey?.takeIf { it.isNotEmpty() } ?: menuKey ?: ""

/** The container's title in the app's language ("" when the menu has none for it). */
fun MenuBaseDetail.getLocalizedTitle(): String =
    getKeyValue(LanguageUtils.getSupportedLanguage()) ?: ""
