// Stand-in for Huawei Push Kit's HmsMessageService (Huawei's SDK is not on Maven Central).
// Only the members the messaging SDK calls; on a device without HMS nothing starts this service.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base class of a service that receives Huawei push messages and tokens. The hooks do nothing by
 * themselves; subclasses override them.
 */
public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A push message arrived.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * The device got a new push token.
     */
    public void onNewToken(String token) {
    }
}
