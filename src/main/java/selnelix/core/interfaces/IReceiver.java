/*
 * Marker type for bus receivers. Its IEvent carries a result code from the constants below, a
 * message, a function name, and request and response parameters.
 */
package selnelix.core.interfaces;

public interface IReceiver {
    public interface IEvent {
        int SUCCESS = 0;
        int FAILED = -1;
        int CANCEL = -2;
        int UNKNOWN = -3;

        int code();

        boolean success();

        String message();

        String function();

        IParameter request();

        IParameter response();
    }
}
