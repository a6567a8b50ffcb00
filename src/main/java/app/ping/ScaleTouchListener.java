/*
 * Touch feedback for a view. On press the view animates to scale, and on release or cancel it
 * animates back to 1, each over duration milliseconds. The event is then passed to the view's own
 * onTouchEvent so that clicks still fire.
 */
package app.ping;

import android.view.MotionEvent;
import android.view.View;

public final class ScaleTouchListener implements View.OnTouchListener {


    public ScaleTouchListener(View view, float scale, long duration) {

        this.view = view;
        this.scale = scale;
        this.duration = duration;
    }

    public final boolean onTouch(View touched, MotionEvent event) {
        int motion = event.getAction();
        switch (motion) {
            case MotionEvent.ACTION_DOWN:
                view.animate().scaleX(scale).scaleY(scale).setDuration(duration).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.animate().scaleX(1f).scaleY(1f).setDuration(duration).start();
                break;
        }
        // Returns the view's own result rather than true, so the touch counts as consumed only
        // when the view itself handles it.
        return this.view.onTouchEvent(event);
    }

    public final View view;
    public final float scale;
    public final long duration;
}
