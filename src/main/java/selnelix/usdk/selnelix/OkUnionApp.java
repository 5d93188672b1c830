/*
 * Union-layer application handler that SelneLix uses as its Application entry point, reached through
 * singleton(); getPublishApp builds a fresh OkPublishApp on each call.
 */
package selnelix.usdk.selnelix;

import selnelix.core.union.AbsUnionApp;
import selnelix.core.union.IPublishApp;

class OkUnionApp extends AbsUnionApp {

    static Object singleton() {
        return Holder.holder;
    }

    /**
     * The instance is only created when singleton() first loads Holder, and JVM class
     * initialization creates it exactly once.
     */
    private static class Holder {
        private static final Object holder = new OkUnionApp();
    }

    @Override
    protected IPublishApp getPublishApp() {
        return new OkPublishApp();
    }

}
