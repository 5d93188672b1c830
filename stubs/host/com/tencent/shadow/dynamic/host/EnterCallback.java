/*
 * Stand-in for the Shadow plugin framework's host library, which no registry here serves: only
 * the members this project calls, written from their callers.
 */
package com.tencent.shadow.dynamic.host;

import android.view.View;

public interface EnterCallback {
    void onShowLoadingView(View view);

    void onCloseLoadingView();

    void onEnterComplete();
}
