package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AirBeamApplication;
import app.home2.HomeFragment;
import billing.BillingComponent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.fentalin.app.purchase.billing.BillingDataSource;
import com.fentalin.app.ui.home.HomeActivity;
import com.fentalin.samsung.R;
import prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The purchase screen as the home screen's upgrade button opens it, with no store here. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFragmentTest {
    private HomeActivity activity;
    private FragmentManager fm;
    private BillingComponent billing;
    private PurchaseFragment screen;

    @Before
    public void setUp() {
        // A billing source of this test's own, so the plan it marks bought stays here.
        AirBeamApplication app = (AirBeamApplication) RuntimeEnvironment.getApplication();
        app.appContainer = new AirBeamApplication.AppContainer(new BillingDataSource(app,
                BillingComponent.Companion.getInAppSkus(), BillingComponent.Companion.getSubsSkus(),
                BillingComponent.Companion.getPromoSkus()));
        billing = app.appContainer.getBilling();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        fm = activity.getSupportFragmentManager();
        idle();
        HomeFragment home = (HomeFragment) fm.findFragmentByTag(HomeFragment.class.getCanonicalName());
        home.binding.upgradeButton.performClick();
        idle();
        screen = (PurchaseFragment) fm.findFragmentByTag("PurchaseFragment");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void continueLaunchesTheSelectedPlanAndTheUnansweredFlowLeavesItUnpaid() {
        RecyclerView list = screen.requireView().findViewById(R.id.purchase_details_container);
        layout(list);
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        idle();

        screen.requireView().findViewById(R.id.continueButton).performClick();
        idle();

        String answer = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingDataSource")) {
            if (item.msg.startsWith("querySkuDetails [mfsamspro002nt]")) answer = item.msg;
        }
        assertTrue(answer != null && !answer.contains(": " + BillingClient.BillingResponseCode.OK + " "));
        assertFalse(billing.isPurchased());
        assertFalse(SharedPrefs.preferences.getBoolean("INAPPPURCHASE", false));
        assertSame(screen, fm.findFragmentByTag("PurchaseFragment"));
        assertTrue(screen.isResumed());
    }

    @Test
    public void termsAndPrivacyOpenTheirWebPage() {
        screen.requireView().findViewById(R.id.terms_and_conditions).performClick();
        idle();
        WebView page = fm.findFragmentByTag("ConditionsFragment").requireView().findViewById(R.id.conditions_webview);
        assertEquals("http://links.example/terms", shadowOf(page).getLastLoadedUrl());
        fm.popBackStackImmediate();

        screen.requireView().findViewById(R.id.privacy_policy).performClick();
        idle();
        page = fm.findFragmentByTag("ConditionsFragment").requireView().findViewById(R.id.conditions_webview);
        assertEquals("http://links.example/privacy", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aPlanBoughtSetsInAppPurchaseAndClosesTheScreen() throws Exception {
        Purchase purchase = new Purchase(
                "{\"productId\":\"mfsamspro002nt\",\"purchaseToken\":\"token\",\"purchaseState\":1,\"acknowledged\":true}", "");
        billing.getDataSource().onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                new ArrayList<>(Collections.singletonList(purchase)));
        idle();

        assertNull(fm.findFragmentByTag("PurchaseFragment"));
        assertTrue(SharedPrefs.preferences.getBoolean("INAPPPURCHASE", false));
    }
}
