/*
 * Stand-in for the Shadow plugin framework's host library, which no registry here serves: only
 * the members this project calls, written from their callers.
 */
package com.tencent.shadow.dynamic.host;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Plugins run in the host's process here, so the service binds nothing.
 */
public class PluginProcessService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
