/*
 * Stand-in for the channel SDK inside the plugin (the plugin's base part). The real one is a
 * sign-in and billing service, which is not rebuilt: login hands out a fresh token for this
 * install's user id, pay always answers unpaid, and every call is logged.
 */
package okplugin.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import java.util.UUID;

import selnelix.core.dynamic.ContextProvider;
import selnelix.core.interfaces.Consumer;
import selnelix.core.interfaces.IParameter;
import selnelix.core.interfaces.IReceiver;
import selnelix.core.shadow.IShadowSdk;
import selnelix.usdk.compat.event.ExecEvent;
import selnelix.usdk.compat.event.ExitEvent;
import selnelix.usdk.compat.event.InitEvent;
import selnelix.usdk.compat.event.LoginEvent;
import selnelix.usdk.compat.event.LogoutEvent;
import selnelix.usdk.compat.event.OkEventCreator;
import selnelix.usdk.compat.event.PayEvent;
import selnelix.usdk.compat.event.RoleEvent;
import selnelix.usdk.compat.parameter.LoginParameter;

public class ChannelShadowSdk implements IShadowSdk {

    private static final String TAG = "ChannelShadowSdk";

    private final String mUserId = UUID.randomUUID().toString();

    private static OkEventCreator event(IParameter config, int code, String message) {
        return OkEventCreator.event().function(config == null ? "" : config.getFunction())
                .code(code).message(message).request(config);
    }

    private static void answer(Consumer<IReceiver.IEvent> callback, IReceiver.IEvent event) {
        if (callback != null) {
            callback.accept(event);
        }
    }

    @Override
    public void init(ContextProvider context, IParameter config, Consumer<IReceiver.IEvent> callback) {
        Log.d(TAG, "init");
        answer(callback, event(config, 0, "ok").build(InitEvent.class));
    }

    @Override
    public void exec(ContextProvider context, IParameter config, Consumer<IReceiver.IEvent> callback) {
        Log.d(TAG, "exec " + (config == null ? null : config.getFunction()));
        answer(callback, event(config, 0, "ok").build(ExecEvent.class));
    }

    @Override
    public void login(ContextProvider context, IParameter config, Consumer<IReceiver.IEvent> callback) {
        Log.d(TAG, "login");
        LoginParameter user = new LoginParameter()
                .put(LoginParameter.LOGIN_USER_ID, mUserId)
                .put(LoginParameter.LOGIN_USER_TOKEN, UUID.randomUUID().toString());
        answer(callback, event(config, 0, "ok").response(user).build(LoginEvent.class));
    }

    @Override
    public void logout(ContextProvider context, IParameter config, Consumer<IReceiver.IEvent> callback) {
        Log.d(TAG, "logout");
        answer(callback, event(config, 0, "ok").build(LogoutEvent.class));
    }

    @Override
    public void pay(ContextProvider context, IParameter config, Consumer<IReceiver.IEvent> callback) {
        Log.d(TAG, "pay");
        answer(callback, event(config, -1, "unpaid").build(PayEvent.class));
    }

    @Override
    public void role(ContextProvider context, IParameter config, Consumer<IReceiver.IEvent> callback) {
        Log.d(TAG, "role");
        answer(callback, event(config, 0, "ok").build(RoleEvent.class));
    }

    @Override
    public void exit(ContextProvider context, IParameter config, Consumer<IReceiver.IEvent> callback) {
        Log.d(TAG, "exit");
        answer(callback, event(config, 0, "ok").build(ExitEvent.class));
    }

    @Override
    public void onCreate(ContextProvider context) {
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onStart(ContextProvider context) {
        Log.d(TAG, "onStart");
    }

    @Override
    public void onNewIntent(ContextProvider context, Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    @Override
    public void onRestart(ContextProvider context) {
        Log.d(TAG, "onRestart");
    }

    @Override
    public void onResume(ContextProvider context) {
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause(ContextProvider context) {
        Log.d(TAG, "onPause");
    }

    @Override
    public void onStop(ContextProvider context) {
        Log.d(TAG, "onStop");
    }

    @Override
    public void onDestroy(ContextProvider context) {
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onActivityResult(ContextProvider context, int requestCode, int resultCode, Intent intent) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    @Override
    public void onRequestPermissionsResult(ContextProvider context, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode);
    }

    @Override
    public void onConfigurationChanged(ContextProvider context, Configuration configuration) {
        Log.d(TAG, "onConfigurationChanged");
    }
}
