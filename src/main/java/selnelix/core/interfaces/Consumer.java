/*
 * Callback that takes one value and returns nothing.
 */
package selnelix.core.interfaces;

public interface Consumer<T> {
    void accept(T t);
}
