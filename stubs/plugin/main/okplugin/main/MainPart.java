/*
 * Stand-in for the plugin's main part: entered after the base part it depends on, it registers
 * the channel SDK under IShadowSdk.NAME.
 */
package okplugin.main;

import okplugin.base.ChannelShadowSdk;
import selnelix.core.dynamic.HostProvider;
import selnelix.core.shadow.IShadowSdk;

public class MainPart implements Runnable {

    @Override
    public void run() {
        HostProvider.singleton().put(IShadowSdk.NAME, new ChannelShadowSdk());
    }
}
