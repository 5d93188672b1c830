/*
 * Sends the plugin framework's log to android.util.Log, tagged with the logger's name.
 */
package selnelix.core.shadow.logger;

import android.util.Log;

import com.tencent.shadow.core.common.ILoggerFactory;
import com.tencent.shadow.core.common.Logger;

public class AndroidLogLoggerFactory implements ILoggerFactory {

    @Override
    public Logger getLogger(final String name) {
        return new Logger() {
            @Override
            public void info(String msg) {
                Log.i(name, msg);
            }
        };
    }
}
