/*
 * Supplies the publish layer with a new OkChannelSdk each time getChannelSdk is called.
 */
package selnelix.usdk.selnelix;

import selnelix.core.publish.AbsPublishSdk;
import selnelix.core.publish.IChannelSdk;

class OkPublishSdk extends AbsPublishSdk {

    @Override
    protected IChannelSdk getChannelSdk() {
        return new OkChannelSdk();
    }

}
