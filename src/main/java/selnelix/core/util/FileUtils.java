/*
 * Copies a stream into a file, creating missing parent directories first and closing the stream
 * and the file afterwards.
 */
package selnelix.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public final class FileUtils {

    /** 把流写入文件（覆盖），并关闭流 **/
    public static void copyToFile(InputStream in, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Declaring in in the try header closes the caller's stream even if the copy fails.
        // FileOutputStream truncates an existing file, so its old content is replaced.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }
}
