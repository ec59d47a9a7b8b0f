/*
 * Plan kinds that drive offer icons and the basic and premium plan lists.
 */
package premium.offer

enum class PlanType {
    STANDARD,
    DUO,
    STUDENT,
    FAMILY,
    INDIVIDUAL,
    PREMIUM,
    PREMIUM_PLUS,
    BUNDLE_AUDIO_BOOK
}
