/*
 * Maps one input of type T to a result of type R.
 */
package selnelix.core.interfaces;

public interface Function<T, R> {
    R apply(T param);
}
