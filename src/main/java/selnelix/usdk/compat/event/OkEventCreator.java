/*
 * Fluent builder that collects the five event values and turns them into an event instance. Call
 * event() for a fresh builder, chain the setters in any order, then call build with the target
 * class. Values left unset keep a code of -3, the message unknown, an empty function name and null
 * parameters.
 */
package selnelix.usdk.compat.event;

import selnelix.core.interfaces.IParameter;
import selnelix.core.interfaces.IReceiver;
import org.joor.Reflect;

/**
 * 事件创建者
 */
public final class OkEventCreator {

    private String      mFunction = "";
    private int         mCode = IReceiver.IEvent.UNKNOWN;
    private String      mMessage = "unknown";
    private IParameter  mRequest;
    private IParameter  mResponse;

    public static final OkEventCreator event() {
        return new OkEventCreator();
    }

    private OkEventCreator() {}

    public OkEventCreator function(String function) {
        mFunction = function;
        return this;
    }

    public OkEventCreator code(int code) {
        mCode = code;
        return this;
    }

    public OkEventCreator message(String message) {
        mMessage = message;
        return this;
    }

    public OkEventCreator request(IParameter parameter) {
        mRequest = parameter;
        return this;
    }

    public OkEventCreator response(IParameter parameter) {
        mResponse = parameter;
        return this;
    }

    /**
     * Passes the five values in constructor order to a constructor of clazz found through Reflect,
     * so the class needs a matching five-argument constructor.
     */
    public <T extends Event> T build(Class<T> clazz) {
        return Reflect.on(clazz).create(mFunction,mCode,mMessage,mRequest,mResponse).get();
    }
}
