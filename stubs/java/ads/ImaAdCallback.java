// Stand-in (stubs/) for the app's IMA ad wrapper: no ad server is reachable here and no ad is
// served. The callbacks the player listens to; with the stand-in controller they are never called.
package ads;

import com.sysabex.gncplay.ads.media.ImaAdItems;

public interface ImaAdCallback {
    void onAdUpdated();

    void onAdEvent(ImaAdItems imaAdItems);
}
