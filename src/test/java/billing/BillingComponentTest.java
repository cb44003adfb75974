package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;

import app.core.AirBeamApplication;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.fentalin.app.purchase.billing.BillingDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingComponentTest {
    private BillingDataSource dataSource;
    private BillingComponent billing;

    @Before
    public void setUp() {
        AirBeamApplication app = (AirBeamApplication) RuntimeEnvironment.getApplication();
        dataSource = new BillingDataSource(app, BillingComponent.Companion.getInAppSkus(),
                BillingComponent.Companion.getSubsSkus(), BillingComponent.Companion.getPromoSkus());
        app.appContainer = new AirBeamApplication.AppContainer(dataSource);
        billing = app.appContainer.getBilling();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T valueOf(LiveData<T> data) {
        data.observeForever(value -> { });
        idle();
        return data.getValue();
    }

    @Test
    public void withoutStoreTheFlowIsAnsweredUnavailableAndNothingIsPaid() {
        assertFalse(dataSource.getConnectionState().getValue());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // As BasePurchaseFragment.launchPurchase does for the yearly plan.
        dataSource.launchBillingFlow(activity, "mfsamspro002nt", "mfsamspro001nt");
        idle();

        String answer = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingDataSource")) {
            if (item.msg.startsWith("querySkuDetails [mfsamspro002nt]")) answer = item.msg;
        }
        assertTrue(answer != null && !answer.contains(": " + BillingClient.BillingResponseCode.OK + " "));
        assertFalse(billing.isPurchased());
        assertTrue(billing.showUpgradeButton());
        assertEquals(false, valueOf(billing.purchaseState("mfsamspro002nt")));
    }

    @Test
    public void aPurchaseFedAsTheLibraryWouldMarksItsPlanBought() throws Exception {
        List<List<String>> arrived = new ArrayList<>();
        FlowLiveDataConversions.asLiveData(billing.getPurchases()).observeForever(arrived::add);
        idle();
        assertTrue(arrived.isEmpty());

        Purchase purchase = new Purchase(
                "{\"productId\":\"mfsamspro001nt\",\"purchaseToken\":\"token\",\"purchaseState\":1,\"acknowledged\":true}", "");
        List<Purchase> purchases = new ArrayList<>(Collections.singletonList(purchase));
        dataSource.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), purchases);
        idle();

        assertEquals(Collections.singletonList(Collections.singletonList("mfsamspro001nt")), arrived);
        assertTrue(billing.isPurchased());
        assertFalse(billing.showUpgradeButton());
        assertEquals(true, valueOf(billing.purchaseState("mfsamspro001nt")));
        assertEquals(false, valueOf(billing.purchaseState("mfsamspro002nt")));
    }
}
