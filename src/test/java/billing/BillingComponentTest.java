package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fentalin.app.UiJobs.idle;

import android.app.Activity;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;

import com.android.billingclient.api.BillingClient;
import com.fentalin.app.UiJobs;
import com.fentalin.app.purchase.billing.BillingDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingComponentTest {
    private BillingDataSource dataSource;
    private BillingComponent billing;

    @Before
    public void setUp() {
        billing = UiJobs.ownBilling();
        dataSource = billing.getDataSource();
        idle();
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

        String answer = UiJobs.skuDetailsAnswer("mfsamspro002nt");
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

        UiJobs.buy(billing, "mfsamspro001nt");
        idle();

        assertEquals(Collections.singletonList(Collections.singletonList("mfsamspro001nt")), arrived);
        assertTrue(billing.isPurchased());
        assertFalse(billing.showUpgradeButton());
        assertEquals(true, valueOf(billing.purchaseState("mfsamspro001nt")));
        assertEquals(false, valueOf(billing.purchaseState("mfsamspro002nt")));
    }
}
