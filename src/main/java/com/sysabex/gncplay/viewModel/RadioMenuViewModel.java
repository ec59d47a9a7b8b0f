package com.sysabex.gncplay.viewModel;

import android.content.Context;

/**
 * The radio page's menu model (RadioFragment binds it to its layout): it holds the page that opens
 * what the menu asks for (a link, the premium upsell, the profile creation) and how many menu items
 * it shows.
 */
public class RadioMenuViewModel {

    /** What the page does for the menu. */
    public interface RadioMenuListener {
        void navigateToUrl(String url);

        void showUpsellPopUp();

        void openProfileCreateFragment();
    }

    private final RadioMenuListener listener;
    private final int itemCount;

    public RadioMenuViewModel(Context context, RadioMenuListener listener, int itemCount) {
        this.listener = listener;
        this.itemCount = itemCount;
    }
}
