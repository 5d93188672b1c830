/*
 * The splash spinner: a white arc that turns once every duration milliseconds.
 */
package selnelix.usdk.selnelix.splash.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

public class LoadingView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mBounds = new RectF();

    /**
     * Milliseconds per full turn. It must not be zero, because onDraw divides by it.
     */
    private int mDuration = 1000;

    public LoadingView(Context context) {
        super(context);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width but at least 2 px; a 48 px wide view gets 4.
        float stroke = Math.max(2F, getWidth() / 12F);
        mPaint.setStrokeWidth(stroke);
        // The bounds are inset by the stroke width, so the stroke stays inside the view.
        mBounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // With a duration of 1000 and an uptime of 12250 ms, 250 / 1000 of a turn gives a start
        // angle of 90 degrees.
        float start = 360F * (SystemClock.uptimeMillis() % mDuration) / mDuration;
        canvas.drawArc(mBounds, start, 270F, false, mPaint);
        // Each draw asks for another frame, so the arc keeps turning while the view is drawn.
        postInvalidateOnAnimation();
    }
}
