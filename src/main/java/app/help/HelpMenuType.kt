package app.help

/**
 * Type class stand for menu item in help screen, FAQ and Contact Us
 */
enum class HelpMenuType {
    /**
     * Ordinals follow declaration order, so FAQ is 0 and CONTACTUS is 1.
     */
    FAQ,
    CONTACTUS
}
