/*
 * Stand-in for the Shadow plugin framework's host library, which no registry here serves: only
 * the members this project calls, written from their callers.
 */
package com.tencent.shadow.dynamic.host;

import android.content.Context;

import com.tencent.shadow.core.common.LoggerFactory;

public final class DynamicRuntime {

    /**
     * The plugin runtime here lives in the host's own class loader, so there is nothing to recover.
     */
    public static void recoveryRuntime(Context context) {
        LoggerFactory.getLogger("DynamicRuntime").info("runtime ready in " + context.getPackageName());
    }
}
