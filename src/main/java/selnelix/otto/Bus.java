/*
 * Event bus that finds annotated methods by reflection and calls them on the caller's thread while
 * holding the bus lock. register keeps an object's one-argument @Subscribe methods and no-argument
 * @Produce methods under that object, then hands produced values out. post gives an event to every
 * subscribe method whose parameter type accepts it. A listener's exception is rethrown wrapped,
 * which stops delivery to the remaining methods.
 */
package selnelix.otto;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件总线：register 登记对象的 @Subscribe 与 @Produce 方法，post 把事件交给每个参数类型能接收它的订阅方法
 * （事件的类、父类与接口）。新订阅者立即收到已登记生产者的值，新生产者的值立即交给已有的订阅者。
 */
public class Bus {

    /** 已登记对象及其方法 **/
    private final Map<Object, List<Method>> mSubscribers = new LinkedHashMap<>();
    /**
     * Both maps are keyed by the registered object itself. Delivery follows registration order.
     */
    private final Map<Object, List<Method>> mProducers = new LinkedHashMap<>();

    public synchronized void register(Object object) {
        // Annotated methods with the wrong number of parameters are skipped without notice.
        List<Method> subscribers = methods(object, Subscribe.class, 1);
        List<Method> producers = methods(object, Produce.class, 0);
        // Registering the same object again replaces its method lists, so its methods are not
        // called twice.
        mSubscribers.put(object, subscribers);
        mProducers.put(object, producers);
        // Iterating over a copy lets a producer or subscriber register or unregister during
        // dispatch; the lock is reentrant for the same thread.
        for (Map.Entry<Object, List<Method>> entry : new ArrayList<>(mProducers.entrySet())) {
            for (Method producer : entry.getValue()) {
                // The new object's own producers go to all subscribers. Producers already
                // registered go only to the new object. A producer that returns null delivers
                // nothing.
                deliver(invoke(entry.getKey(), producer), entry.getKey() == object ? null : object);
            }
        }
    }

    /**
     * Unregistering an object that was never registered does nothing.
     */
    public synchronized void unregister(Object object) {
        mSubscribers.remove(object);
        mProducers.remove(object);
    }

    public synchronized void post(Object event) {
        deliver(event, null);
    }

    /** 交给 only 的订阅方法，only 为 null 时交给全部订阅者 **/
    private void deliver(Object event, Object only) {
        if (event == null) {
            return;
        }
        for (Map.Entry<Object, List<Method>> entry : new ArrayList<>(mSubscribers.entrySet())) {
            // Objects are compared by identity, not by equals.
            if (only != null && entry.getKey() != only) {
                continue;
            }
            for (Method method : entry.getValue()) {
                // For example, a method taking Number gets the Integer 1, a method taking
                // CharSequence gets "a", and a plain Object matches neither and is dropped.
                if (method.getParameterTypes()[0].isInstance(event)) {
                    invoke(entry.getKey(), method, event);
                }
            }
        }
    }

    private static List<Method> methods(Object object, Class<? extends java.lang.annotation.Annotation> type, int count) {
        List<Method> list = new ArrayList<>();
        // The walk includes superclasses up to, but not including, Object, so inherited annotated
        // methods are found too.
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(type) && method.getParameterTypes().length == count) {
                    // This lets private and package-private methods be called.
                    method.setAccessible(true);
                    list.add(method);
                }
            }
        }
        return list;
    }

    private static Object invoke(Object target, Method method, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // The listener's own exception is kept as the cause.
            throw new RuntimeException("Could not dispatch to " + method, e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
