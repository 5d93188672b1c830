/*
 * Process-wide event bus built on selnelix.otto.Bus. get() returns one lazily created instance, and
 * bind and unbind register and unregister IReceiver objects. send wraps each post in a Runnable
 * handed to ThreadUtils.run. Null receivers and null events are ignored rather than passed on.
 */
package selnelix.core.bus;

import selnelix.core.interfaces.IReceiver;
import selnelix.core.util.ThreadUtils;
import selnelix.otto.Bus;

public final class BusProvider extends Bus {
    public static final BusProvider get() {
        return Holder.holder;
    }

    public <E extends IReceiver.IEvent> void send(final E event) {
        if (event != null) {
            ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    BusProvider.this.post(event);
                }
            });
        }
    }

    public void bind(IReceiver receiver) {
        if (receiver != null) {
            super.register(receiver);
        }
    }

    public void unbind(IReceiver receiver) {
        if (receiver != null) {
            super.unregister(receiver);
        }
    }

    private static class Holder {
        private static final BusProvider holder = new BusProvider();
    }
}
