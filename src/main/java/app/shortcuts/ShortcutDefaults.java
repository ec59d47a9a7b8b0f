/*
 * Offers a static, argument-free init call that returns nothing and keeps no state.
 */
package app.shortcuts;

public final class ShortcutDefaults {
    public static void init() {
    }
}
