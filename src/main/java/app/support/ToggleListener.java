/*
 * Adapts ToggleCallback events onto a ToggleOwner, turning enable and disable into setEnabled true
 * or false.
 */
package app.support;

public final class ToggleListener implements ToggleCallback {
    public final ToggleOwner owner;

    @Override
    public final void enable() {
      ToggleOwner.setEnabled(this.owner, true);
    }

    @Override
    public final void disable() {
      ToggleOwner.setEnabled(this.owner, false);
    }

    public ToggleListener(ToggleOwner owner) {
        this.owner = owner;
    }
}
