package selnelix.usdk.selnelix;

/**
 * <p>Description : Stub resource class.</p>
 */
public final class R {
    private R() {
    }
}
