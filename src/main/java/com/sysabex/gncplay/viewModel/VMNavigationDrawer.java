package com.sysabex.gncplay.viewModel;

public class VMNavigationDrawer {
    /**
     * An annotation with no elements. No retention is declared, so it defaults to CLASS.
     */
    public @interface menuCode {
    }
}
