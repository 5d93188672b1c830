/*
 * Stand-in for the Shadow plugin framework's host library, which no registry here serves: only
 * the members this project calls, written from their callers.
 */
package com.tencent.shadow.dynamic.host;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarFile;

/**
 * Loads the manager file that the updater names (a jar whose manifest gives its Manager-Class, a
 * PluginManager) and hands every enter to it.
 */
public final class DynamicPluginManager implements PluginManager {

    private final PluginManagerUpdater mUpdater;

    private PluginManager mManager;

    public DynamicPluginManager(PluginManagerUpdater updater) {
        mUpdater = updater;
    }

    @Override
    public synchronized void enter(Context context, long fromId, Bundle bundle, EnterCallback callback) {
        if (mManager == null) {
            mManager = load(mUpdater.getLatest());
        }
        mManager.enter(context, fromId, bundle, callback);
    }

    private PluginManager load(File file) {
        try (JarFile jar = new JarFile(file)) {
            String name = jar.getManifest().getMainAttributes().getValue("Manager-Class");
            ClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
            return (PluginManager) loader.loadClass(name).getConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot load the plugin manager " + file, e);
        }
    }
}
