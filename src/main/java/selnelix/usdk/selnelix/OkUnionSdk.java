/*
 * Union-layer SDK handler that SelneLix uses as both its Activity and Game entry point, reached
 * through singleton(); getPublishSdk builds a fresh OkPublishSdk on each call.
 */
package selnelix.usdk.selnelix;

import selnelix.core.union.AbsUnionSdk;
import selnelix.core.union.IPublishSdk;

class OkUnionSdk extends AbsUnionSdk {

    static Object singleton() {
        return Holder.holder;
    }

    /**
     * The instance is only created when singleton() first loads Holder, and JVM class
     * initialization creates it exactly once.
     */
    private static class Holder {
        private static final Object holder = new OkUnionSdk();
    }

    @Override
    protected IPublishSdk getPublishSdk() {
        return new OkPublishSdk();
    }

}
