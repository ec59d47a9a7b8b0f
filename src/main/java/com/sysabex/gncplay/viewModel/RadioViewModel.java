package com.sysabex.gncplay.viewModel;

/**
 * The radio page's model (RadioFragment binds it to its layout and clears it with its view); the
 * page's sections are child screens with models of their own, so it holds nothing to clear.
 */
public class RadioViewModel {

    public void clear() {
    }
}
