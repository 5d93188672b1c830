/*
 * Application-level entry point that forwards each lifecycle call to the SDK base package supplied
 * by the subclass. The package is fetched once through getPublishApp and cached. Every forwarding
 * method wraps it in an Optional that either logs an error naming the method or calls the same
 * method on it. attachBaseContext also stores the Application in Globals before forwarding, which
 * later Globals readers such as ShadowCompat.applicationContext depend on.
 */
package selnelix.core.union;

import android.app.Application;
import android.content.res.Configuration;
import android.util.Log;

import selnelix.core.interfaces.Consumer;
import selnelix.core.util.Globals;
import selnelix.core.util.Optional;

/**
 * 负责整个流程的初始化，实现了各个生命周期方法的分发。
 */
public abstract class AbsUnionApp implements IUnionApp {

    /**
     * 对接的SDK底包
     */
    private IPublishApp mPublishApp;

    /**
     * 获取对接SDK的Application实例，为null时各生命周期方法只输出日志
     *
     * @return 对接后SDK的Application实例
     */
    protected abstract IPublishApp getPublishApp() ;

    /**
     * 返回缓存的实例，首次调用时创建
     *
     * @return 对接SDK的Application实例
     */
    private IPublishApp singletonPublishApp() {
        // Only a non-null result is cached; if getPublishApp returns null, it is asked again on
        // each lifecycle call.
        if (mPublishApp == null) {
            mPublishApp = getPublishApp();
        }

        return mPublishApp;
    }

    /**
     * 返回对接SDK底包Application的可空值
     *
     * @return 可空值
     */
    private Optional<IPublishApp> publishApp() {
        // Each forwarding method goes through here, so the lazy lookup and null handling are
        // shared.
        return Optional.with(singletonPublishApp());
    }

    @Override
    public void attachBaseContext(final Application app) {
        // Stored before the publish app is resolved or called, so code running in its
        // attachBaseContext can already read the Application from Globals.
        Globals.setApplication(app);
        // For a null instance, ifEmpty logs and the consumer in apply is not expected to run;
        // otherwise the call is forwarded with the same Application.
        publishApp().ifEmpty(new Runnable() {
            @Override
            public void run() {
                log("the publish application is empty on method call[attachBaseContext]");
            }
        }).apply(new Consumer<IPublishApp>() {
            @Override
            public void accept(IPublishApp publish) {
                publish.attachBaseContext(app);
            }
        });
    }

    @Override
    public void onCreate(final Application app) {
        publishApp().ifEmpty(new Runnable() {
            @Override
            public void run() {
                log("the publish application is empty on method call[onCreate]");
            }
        }).apply(new Consumer<IPublishApp>() {
            @Override
            public void accept(IPublishApp publish) {
                publish.onCreate(app);
            }
        });
    }

    @Override
    public void onTerminate(final Application app) {
        publishApp().ifEmpty(new Runnable() {
            @Override
            public void run() {
                log("the publish application is empty on method call[onTerminate]");
            }
        }).apply(new Consumer<IPublishApp>() {
            @Override
            public void accept(IPublishApp publish) {
                publish.onTerminate(app);
            }
        });
    }

    @Override
    public void onConfigurationChanged(final Application app, final Configuration newConfig) {
        publishApp().ifEmpty(new Runnable() {
            @Override
            public void run() {
                log("the publish application is empty on method call[onConfigurationChanged]");
            }
        }).apply(new Consumer<IPublishApp>() {
            @Override
            public void accept(IPublishApp publish) {
                publish.onConfigurationChanged(app, newConfig);
            }
        });
    }

    @Override
    public void onLowMemory(final Application app) {
        publishApp().ifEmpty(new Runnable() {
            @Override
            public void run() {
                log("the publish application is empty on method call[onLowMemory]");
            }
        }).apply(new Consumer<IPublishApp>() {
            @Override
            public void accept(IPublishApp publish) {
                publish.onLowMemory(app);
            }
        });
    }

    @Override
    public void onTrimMemory(final Application app, final int level) {
        // The trim level is passed through unchanged.
        publishApp().ifEmpty(new Runnable() {
            @Override
            public void run() {
                log("the publish application is empty on method call[onTrimMemory]");
            }
        }).apply(new Consumer<IPublishApp>() {
            @Override
            public void accept(IPublishApp publish) {
                publish.onTrimMemory(app, level);
            }
        });
    }

    private void log(String str) {
        // Every missing-instance message is logged at error level under the tag UnionApp.
        Log.e("UnionApp", str);
    }
}
