/*
 * Final utility class holding a static promo-action hook that receives a PromoBannerViewModel
 * listener.
 */
package app.album;

public final class PromoBannerHelper {
    public static void handlePromoAction(
            PromoBannerViewModel.PromoActionListener promoActionListener) {
    }

}
