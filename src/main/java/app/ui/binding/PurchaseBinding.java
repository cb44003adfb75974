/*
 * A holder for seven final, non-null views that the constructor stores without looking anything
 * up. continueButton, privacyPolicy and termsAndConditions share a type, so argument order alone
 * decides which view each field gets.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fentalin.app.ui.utils.FentaLinTextView;
import com.fentalin.app.ui.utils.FentaLinToolBar;

/**
 * The views of purchase_fragment that PurchaseFragment uses; it looks them up itself.
 */
public final class PurchaseBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FentaLinTextView continueButton;

  @NonNull
  public final View divider1;

  @NonNull
  public final FentaLinTextView privacyPolicy;

  @NonNull
  public final RecyclerView purchaseDetailsContainer;

  @NonNull
  public final FentaLinTextView termsAndConditions;

  @NonNull
  public final FentaLinToolBar topToolbar;

  public PurchaseBinding(@NonNull ConstraintLayout root, @NonNull FentaLinTextView continueButton,
      @NonNull View divider1, @NonNull FentaLinTextView privacyPolicy,
      @NonNull RecyclerView purchaseDetailsContainer, @NonNull FentaLinTextView termsAndConditions,
      @NonNull FentaLinToolBar topToolbar) {
    this.root = root;
    this.continueButton = continueButton;
    this.divider1 = divider1;
    this.privacyPolicy = privacyPolicy;
    this.purchaseDetailsContainer = purchaseDetailsContainer;
    this.termsAndConditions = termsAndConditions;
    this.topToolbar = topToolbar;
  }
}
