/*
 * Supplies the publish layer with a new OkChannelApp each time getChannelApp is called.
 */
package selnelix.usdk.selnelix;

import selnelix.core.publish.AbsPublishApp;
import selnelix.core.publish.IChannelApp;

class OkPublishApp extends AbsPublishApp {

    @Override
    protected IChannelApp getChannelApp() {
        return new OkChannelApp();
    }

}
