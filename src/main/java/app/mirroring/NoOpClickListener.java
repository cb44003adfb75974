package app.mirroring;

import android.view.View;

/**
 * A click has no effect.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
