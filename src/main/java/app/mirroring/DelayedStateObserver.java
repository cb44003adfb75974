/*
 * Observes cast state changes and, for each one, waits one second on the main thread before
 * handing the CastState and fragment to MirroringStateChanger.
 */
package app.mirroring;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import app.cast.CastState;

public final class DelayedStateObserver implements Observer<Object> {
    public final ScreenMirroringFragment fragment;

    @Override
    public final void onChanged(Object o) {
        ScreenMirroringFragment screenMirroringFragment = this.fragment;
        CastState castState = (CastState) o;
        // A new Handler per change; equal delays keep arrival order, and nothing cancels earlier
        // posts.
        new Handler(Looper.getMainLooper()).postDelayed(new MirroringStateChanger(screenMirroringFragment, castState), 1000L);
    }

    public DelayedStateObserver(ScreenMirroringFragment screenMirroringFragment) {
        this.fragment = screenMirroringFragment;
    }
}
