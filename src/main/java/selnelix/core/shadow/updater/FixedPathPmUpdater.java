/*
 * Plugin manager updater that never downloads: the latest manager is the one fixed file.
 */
package selnelix.core.shadow.updater;

import com.tencent.shadow.dynamic.host.PluginManagerUpdater;

import java.io.File;

public class FixedPathPmUpdater implements PluginManagerUpdater {

    private final File mFile;

    public FixedPathPmUpdater(File file) {
        mFile = file;
    }

    /**
     * The fixed file, or null when it is missing or not a file.
     */
    @Override
    public File getLatest() {
        return mFile != null && mFile.isFile() ? mFile : null;
    }
}
