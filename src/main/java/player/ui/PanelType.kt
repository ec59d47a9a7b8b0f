/*
 * Names three panel states; isDisplayed is true except for None.
 */
package player.ui

enum class PanelType {
    CurrentList,
    Lyrics,
    None;

    val isDisplayed: Boolean
        get() = this != None
}
