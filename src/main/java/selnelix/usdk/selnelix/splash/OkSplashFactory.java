/*
 * Factory that returns a new OkSplash on each create call.
 */
package selnelix.usdk.selnelix.splash;

public class OkSplashFactory extends ISplash.Factory {

    @Override
    public ISplash create() {
        return new OkSplash();
    }

}
