package com.sysabex.dssgate;

/**
 * A presenter whose pending gateway call can be cancelled when its screen goes away.
 */
public interface BasePresenter {

    void cancel();
}
