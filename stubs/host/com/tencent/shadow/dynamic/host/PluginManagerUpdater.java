/*
 * Stand-in for the Shadow plugin framework's host library, which no registry here serves: only
 * the members this project calls, written from their callers.
 */
package com.tencent.shadow.dynamic.host;

import java.io.File;

public interface PluginManagerUpdater {
    /**
     * The newest plugin manager file, or null when there is none.
     */
    File getLatest();
}
