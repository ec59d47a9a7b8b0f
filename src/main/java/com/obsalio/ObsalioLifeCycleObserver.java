/*
 * Turns owner lifecycle callbacks into ObsalioCallbacks calls on a listener fetched once from
 * NMSDKModule at construction; onStart and onStop carry all the logic, and the other callbacks do
 * nothing.
 */
package com.obsalio;

import androidx.annotation.NonNull;
import androidx.lifecycle.i_2;
import androidx.lifecycle.w_2;

class ObsalioLifeCycleObserver implements i_2 {

    ObsalioCallbacks listener;
    boolean foregrounded =false;

    public ObsalioLifeCycleObserver(){
        listener = NMSDKModule.getObsalioCallbacks();
    }

    @Override
    public void onCreate(@NonNull w_2 owner) {

    }

    @Override
    public void onStart(@NonNull w_2 owner) {
        listener.somethingStarted();
        // The flag keeps a second onStart without an onStop in between from reporting onForeground
        // again; onStop clears it before calling onBackground.
        if(!foregrounded){
            listener.onForeground();
            foregrounded=true;
        }
    }

    @Override
    public void onResume(@NonNull w_2 owner) {

    }

    @Override
    public void onPause(@NonNull w_2 owner) {

    }

    @Override
    public void onStop(@NonNull w_2 owner) {
        listener.somethingStopped();
        foregrounded=false;
        listener.onBackground();

    }

    @Override
    public void onDestroy(@NonNull w_2 owner) {

    }
}
