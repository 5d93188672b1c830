/*
 * A minimal null-holding wrapper whose methods run callbacks only when the value is present
 * (apply, flatMap) or absent (ifEmpty, whenEmpty). The mapping methods return new wrappers; the
 * others return this for chaining.
 */
package selnelix.core.util;

import selnelix.core.interfaces.Consumer;
import selnelix.core.interfaces.Function;

public final class Optional<T> {

    private T mTarget;

    public static <T> Optional<T> with(T val){
        return new Optional<>(val);
    }

    private Optional(T target){
        mTarget = target;
    }

    public final Optional<T> apply(Consumer<T> consumer){
        if(mTarget != null) consumer.accept(mTarget);
        return this;
    }

    public final Optional<T> uiThread(final Consumer<T> consumer){
        // The null check happens when the runnable runs, not at this call.
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                apply(consumer);
            }
        });
        return this;
    }

    public <U> Optional<U> flatMap(Function<? super T, ? extends U> mapper) {
        if(mTarget != null) return with(mapper.apply(mTarget));
        return with(null);
    }

    public final Optional<T> ifEmpty(Runnable runnable){
        if(mTarget == null) runnable.run();
        return this;
    }

    public final Optional<T> whenEmpty(Function<Void,T> callback){
        if(mTarget == null) return with(callback.apply(null));
        // When a value is present, the result is an empty wrapper, not this one.
        return with(null);
    }
}
