/*
 * Touch handler that consumes only ACTION_MOVE; it returns false for down, up and every other
 * action, so those reach the view's normal handling.
 */
package app.mirroring;

import android.view.MotionEvent;
import android.view.View;

public final class TouchMoveListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // consumes drag gestures only
        return event.getActionMasked() == MotionEvent.ACTION_MOVE;
    }
}
