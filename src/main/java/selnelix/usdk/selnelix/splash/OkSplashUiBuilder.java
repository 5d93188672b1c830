/*
 * Builds the splash dialog: a small, non-cancelable, untitled, fullscreen dialog with a
 * transparent, undimmed window. The window holds a rounded dark panel with a LoadingView above a
 * short status text. create shows the dialog before setting its content and window size, and
 * returns it already visible.
 */
package selnelix.usdk.selnelix.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnelix.core.util.DimenUtils;
import selnelix.usdk.selnelix.splash.loading.LoadingView;

/**
 * <p>Description : Build the Ui for <code>OkSplash</code>.</p>
 */
class OkSplashUiBuilder {

    /**
     * Create the <code>Splash</code>.
     *
     * @param activity The host activity.
     * @return The already shown <code>Dialog</code>.
     */
    static Dialog create(Activity activity) {

        Dialog dialog = new Dialog(activity, android.R.style.Theme_Dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Requested before any content is set, as Android requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Content and layout are applied after show, so the fixed 96 by 88 dp size is set on the
        // already created window.
        dialog.show();
        dialog.setContentView(createDialogContentView(activity));
        dialog.getWindow().setLayout(DimenUtils.dp(96F), DimenUtils.dp(88F));
        // Zero dim and a transparent window background leave only the rounded panel visible over
        // the activity.
        dialog.getWindow().setDimAmount(0);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    private static View createDialogContentView(Context ctx) {
        LinearLayout layout = new LinearLayout(ctx);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);

        GradientDrawable drawable = new GradientDrawable();
        // A 1 px grey stroke around a mostly opaque black fill; the leading cf in the fill color
        // is the alpha byte, 207 of 255.
        drawable.setStroke(1, Color.parseColor("#afafaf"));
        drawable.setColor(Color.parseColor("#cf000000"));
        drawable.setCornerRadius(DimenUtils.dp(5F));
        layout.setBackgroundDrawable(drawable);

        LoadingView loadingView = new LoadingView(ctx);
        loadingView.setDuration(1200);
        // The spinner is 36 dp square, stacked above the text in the vertical, centered layout
        // inside the 96 by 88 dp window.
        layout.addView(loadingView, DimenUtils.dp(36F), DimenUtils.dp(36F));

        TextView tv = new TextView(ctx);
        tv.setPadding(0, DimenUtils.dp(6F), 0, 0);
        tv.setTextSize(10);
        tv.setTextColor(Color.WHITE);
        // The fixed Chinese status text says the game is initializing; it is 10 sp, white, and
        // padded 6 dp below the spinner.
        tv.setText("游戏初始化中");
        layout.addView(tv,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        return layout;
    }

}
