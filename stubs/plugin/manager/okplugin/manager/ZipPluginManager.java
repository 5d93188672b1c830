/*
 * Stand-in for the plugin manager APK that the demo copies from its assets (pluginmanager.apk,
 * pluginmanager28.apk). The build jars it with Manager-Class naming this class.
 *
 * enter takes the part named by plugin_part_key out of the zip at plugin_zip_path (the entry
 * <part>.apk), adds it to one class loader shared by all parts of that zip, so a part sees the
 * parts it depends on, and runs the Runnable its manifest names as Plugin-Entry.
 */
package okplugin.manager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.shadow.core.common.Logger;
import com.tencent.shadow.core.common.LoggerFactory;
import com.tencent.shadow.dynamic.host.EnterCallback;
import com.tencent.shadow.dynamic.host.PluginManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipPluginManager implements PluginManager {

    private static final Logger LOG = LoggerFactory.getLogger("ZipPluginManager");

    /** One loader per plugin zip path. */
    private final Map<String, PartLoader> mLoaders = new HashMap<>();

    private final Set<String> mEntered = new HashSet<>();

    private static class PartLoader extends URLClassLoader {
        PartLoader(ClassLoader parent) {
            super(new URL[0], parent);
        }

        @Override
        protected void addURL(URL url) {
            super.addURL(url);
        }
    }

    @Override
    public synchronized void enter(Context context, long fromId, Bundle bundle, EnterCallback callback) {
        if (callback != null) {
            callback.onShowLoadingView(new View(context));
        }
        String zip = bundle == null ? null : bundle.getString("plugin_zip_path");
        String part = bundle == null ? null : bundle.getString("plugin_part_key");
        if (zip != null && part != null && mEntered.add(zip + "!" + part)) {
            try {
                loadPart(new File(zip), part);
            } catch (Exception e) {
                mEntered.remove(zip + "!" + part);
                throw new IllegalStateException("cannot enter part " + part + " of " + zip, e);
            }
        }
        LOG.info("enter part " + part + " from " + fromId);
        if (callback != null) {
            callback.onCloseLoadingView();
            callback.onEnterComplete();
        }
    }

    private void loadPart(File zip, String part) throws Exception {
        File apk = new File(zip.getAbsolutePath() + ".parts", part + ".apk");
        try (ZipFile zipFile = new ZipFile(zip)) {
            ZipEntry entry = zipFile.getEntry(part + ".apk");
            if (entry == null) {
                throw new IOException("no " + part + ".apk in the zip");
            }
            apk.getParentFile().mkdirs();
            try (InputStream in = zipFile.getInputStream(entry)) {
                Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        PartLoader loader = mLoaders.get(zip.getAbsolutePath());
        if (loader == null) {
            loader = new PartLoader(getClass().getClassLoader());
            mLoaders.put(zip.getAbsolutePath(), loader);
        }
        loader.addURL(apk.toURI().toURL());
        String entryClass;
        try (JarFile jar = new JarFile(apk)) {
            entryClass = jar.getManifest() == null ? null
                    : jar.getManifest().getMainAttributes().getValue("Plugin-Entry");
        }
        if (entryClass != null) {
            ((Runnable) loader.loadClass(entryClass).getConstructor().newInstance()).run();
        }
    }
}
