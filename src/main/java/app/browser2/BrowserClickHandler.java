/*
 * Routes a click to one of three fragments by an integer selector: 0 asks the browser view model
 * for a new tab, 1 passes the click on to the mirroring screen's audio toggle, and any other value
 * shows the purchase screen's privacy policy. The owner must be the fragment type that matches the
 * selector, or the cast throws ClassCastException.
 */
package app.browser2;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.mirroring.ScreenMirroringFragment;
import app.screens.PurchaseFragment;
import app.ui.binding.FragmentScreenMirroringBinding;

import kotlin.jvm.internal.Intrinsics;

import purchase.BasePurchaseFragment;

public final class BrowserClickHandler implements View.OnClickListener {
    /**
     * Selector fixed at construction; it picks the switch branch and so also the fragment type
     * that owner is cast to.
     */
    public final int type;
    public final Fragment owner;

    public BrowserClickHandler(Fragment fragment, int type) {
        this.type = type;
        owner = fragment;
    }


    @Override
    public final void onClick(View view) {
        switch(type) {
            case 0: {
                BrowserTabsFragment fragment = (BrowserTabsFragment) owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getBrowserViewModel().newTabRequested.setValue(true);
                return;
            }


            case 1: {
                ScreenMirroringFragment fragment = (ScreenMirroringFragment) owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                FragmentScreenMirroringBinding binding = fragment.binding;
                if (binding == null) {
                    // The Kotlin helper throws, so the throw null after it only ends the branch.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // performClick flips the toggle's checked state and runs whatever click listener
                // it carries, so clicking elsewhere behaves exactly like tapping the toggle.
                binding.audioToggle.performClick();
                return;
            }


            default: {
                BasePurchaseFragment fragment = (PurchaseFragment) owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                fragment.showPrivacyPolicy();
                return;
            }
        }

    }

}
