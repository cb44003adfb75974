/*
 * inflate hands the inflated view to the private constructor, which checks the plan list first and
 * throws before any optional view is read. root is kept as a plain View, so no cast depends on the
 * layout's root type. A missing optional view is simply stored as null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fentalin.app.ui.utils.FentaLinToolBar;
import com.fentalin.samsung.R;

/**
 * The views of purchase_fragment_huawei. Only the plan list is required; the buttons are null in
 * a layout that lacks them.
 */
public final class PurchaseFragmentHuaweiBinding {
  @NonNull
  public final View root;

  @NonNull
  public final RecyclerView purchaseDetailsContainer;

  @Nullable
  public final FentaLinToolBar topToolbar;

  @Nullable
  public final View continueButton;

  @Nullable
  public final View termsAndConditions;

  @Nullable
  public final View privacyPolicy;

  @Nullable
  public final View contactSupportButton;

  @Nullable
  public final View autoRenew;

  private PurchaseFragmentHuaweiBinding(@NonNull View root) {
    this.root = root;
    RecyclerView list = root.findViewById(R.id.purchase_details_container);
    // Throwing here keeps any binding from existing without its plan list. The message names the
    // ID in package:id/name form.
    if (list == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(R.id.purchase_details_container)));
    }
    this.purchaseDetailsContainer = list;
    this.topToolbar = root.findViewById(R.id.top_toolbar);
    this.continueButton = root.findViewById(R.id.continueButton);
    this.termsAndConditions = root.findViewById(R.id.terms_and_conditions);
    this.privacyPolicy = root.findViewById(R.id.privacy_policy);
    this.contactSupportButton = root.findViewById(R.id.contact_support_button);
    this.autoRenew = root.findViewById(R.id.auto_renew);
  }

  public static @NonNull PurchaseFragmentHuaweiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes straight to LayoutInflater; when it is true, the returned view is
    // parent, so the constructor's lookups then search parent's whole tree.
    View root = inflater.inflate(R.layout.purchase_fragment_huawei, parent, attachToParent);
    return new PurchaseFragmentHuaweiBinding(root);
  }
}
