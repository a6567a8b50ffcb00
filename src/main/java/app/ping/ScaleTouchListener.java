package app.ping;

import android.view.MotionEvent;
import android.view.View;

public final class ScaleTouchListener implements View.OnTouchListener {


    public ScaleTouchListener(View v, float f, long l) {

        this.view = v;
        this.scale = f;
        this.duration = l;
    }

    public final boolean onTouch(View touched, MotionEvent event) {
        int motion = event.getAction();
        switch (motion) {
            case 0:
                view.animate().scaleX(scale).scaleY(scale).setDuration(duration).start();
                break;
            case 1:
            case 3:
                view.animate().scaleX(1f).scaleY(1f).setDuration(duration).start();
                break;
        }
        return this.view.onTouchEvent(event);
    }

    public final View view;
    public final float scale;
    public final long duration;
}
