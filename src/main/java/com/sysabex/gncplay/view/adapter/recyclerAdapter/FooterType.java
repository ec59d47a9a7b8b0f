package com.sysabex.gncplay.view.adapter.recyclerAdapter;

/**
 * The footer a list shows under its rows (FooterViewModel): the downloads page's link to the
 * download history.
 */
public enum FooterType {
    DOWNLOAD_HISTORY
}
