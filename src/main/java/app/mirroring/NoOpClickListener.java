package app.mirroring;

import android.view.View;

/**
 * A click has no effect beyond reading the mirroring flag.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        boolean mirroringActive = ScreenMirroringFragment.isMirroringActive;
    }
}
