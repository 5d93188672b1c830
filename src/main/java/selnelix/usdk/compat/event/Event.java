/*
 * Carries the outcome of one call: a function name, a result code, a message, and the request and
 * response parameters, all exposed through the IReceiver.IEvent getters. The constructor assigns
 * every field, and each subclass fixes the function name. OkEventCreator builds instances by
 * reflection.
 */
package selnelix.usdk.compat.event;

import selnelix.core.interfaces.IParameter;
import selnelix.core.interfaces.IReceiver;

/**
 * 基本事件类
 */
class Event implements IReceiver.IEvent {

    /**
     * These defaults never survive construction, because the only constructor overwrites every
     * field.
     */
    private String      mFunction = "";
    private int         mCode = UNKNOWN;
    private String      mMessage = "unknown";
    private IParameter  mRequest;
    private IParameter  mResponse;

    Event(String function, int code, String message, IParameter request, IParameter response) {
        mFunction = function;
        mCode = code;
        mMessage = message;
        mRequest = request;
        mResponse = response;
    }

    @Override
    public String function() {
        return mFunction;
    }

    @Override
    public int code() {
        return mCode;
    }

    @Override
    public String message() {
        return mMessage;
    }

    @Override
    public IParameter request() {
        return mRequest;
    }

    @Override
    public IParameter response() {
        return mResponse;
    }

    /**
     * Zero is the only success code, so the default of -3, or any other value, reports failure.
     */
    @Override
    public boolean success() {
        return code() == SUCCESS;
    }
}
