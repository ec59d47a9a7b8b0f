/*
 * Sends a message to registered Android Handlers whenever a connectivity broadcast finds the
 * device connected. registerHandler and the broadcast receiver share one map, and both hold the
 * map's own lock while using it. startListening and stopListening use the object's lock to guard
 * the registration state. The receiver is registered on the application context, so messages flow
 * only after startListening, and stopListening must be called on the same instance to unregister
 * it.
 */
package com.obsalio.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches the network connection and, each time the device is connected, sends each registered
 * handler its message code.
 */
public class NetworkConnectivityListener {

    /**
     * Each Handler has one message code, so registering the same Handler again replaces its code
     * rather than adding a second message.
     */
    private final Map<Handler, Integer> handlers = new HashMap<>();
    private Context context;
    private boolean listening;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isConnected(context)) {
                synchronized (handlers) {
                    for (Map.Entry<Handler, Integer> entry : handlers.entrySet()) {
                        // Each message is obtained from its own Handler and delivered on that
                        // Handler's thread. A broadcast reporting a disconnect sends nothing.
                        entry.getKey().sendMessage(entry.getKey().obtainMessage(entry.getValue()));
                    }
                }
            }
        }
    };

    public void registerHandler(Handler handler, int what) {
        synchronized (handlers) {
            handlers.put(handler, what);
        }
    }

    /**
     * Starts watching; further calls while watching do nothing.
     */
    @SuppressWarnings("deprecation")
    public synchronized void startListening(Context context) {
        if (listening || context == null) {
            return;
        }
        this.context = context.getApplicationContext();
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        listening = true;
    }

    public synchronized void stopListening() {
        if (listening) {
            context.unregisterReceiver(receiver);
            listening = false;
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
