/*
 * Opens the purchase screen through the home screen's upgrade button. The tests check plan
 * selection, the continue flow when no store answers, the terms and privacy pages, and a purchase
 * fed in by hand. Each test gets its own billing source before HomeActivity starts, so a purchase
 * made in one test is not seen in another.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.fentalin.app.UiJobs.idle;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import billing.BillingComponent;
import com.android.billingclient.api.BillingClient;
import com.fentalin.app.UiJobs;
import com.fentalin.app.ui.home.HomeActivity;
import com.fentalin.samsung.R;
import prefs.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The purchase screen as the home screen's upgrade button opens it, with no store here. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFragmentTest {
    private HomeActivity activity;
    private FragmentManager fm;
    private BillingComponent billing;
    private PurchaseFragment screen;

    @Before
    public void setUp() {
        // Must run before startHome so the activity and its fragments pick up this billing source.
        billing = UiJobs.ownBilling();
        activity = UiJobs.startHome();
        fm = activity.getSupportFragmentManager();
        UiJobs.homeFragment(activity).binding.upgradeButton.performClick();
        idle();
        // The purchase screen is found by the tag it was added with; the tests below compare
        // against it.
        screen = (PurchaseFragment) fm.findFragmentByTag("PurchaseFragment");
    }

    /**
     * A RecyclerView creates its rows only after measure and layout. An exact width of 1080 and a
     * height of at most 1920 gives room for all three plans.
     */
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
        String[] titles = {"Monthly", "Yearly", "Lifetime"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        // Selects the second plan, then lays the list out again so that getChildAt returns the
        // rebound rows with their selection.
        list.getChildAt(1).performClick();
        idle();
        layout(list);
        assertTrue(list.getChildAt(1).isSelected() && !list.getChildAt(0).isSelected());

        screen.requireView().findViewById(R.id.continueButton).performClick();
        idle();

        // The plan id that continue asked details for. The logged answer must exist and carry a
        // response code other than OK.
        String answer = UiJobs.skuDetailsAnswer("mfsamspro002nt");
        assertTrue(answer != null && !answer.contains(": " + BillingClient.BillingResponseCode.OK + " "));
        assertFalse(billing.isPurchased());
        assertFalse(billing.getDataSource().getConnectionState().getValue());
        // Nothing is bought and there is no connection, so the upgrade button stays, the
        // preference stays false, and the screen remains open and resumed.
        assertTrue(billing.showUpgradeButton());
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
        // Pops the conditions page so that the purchase screen is on top again for the second
        // link.
        fm.popBackStackImmediate();

        screen.requireView().findViewById(R.id.privacy_policy).performClick();
        idle();
        page = fm.findFragmentByTag("ConditionsFragment").requireView().findViewById(R.id.conditions_webview);
        assertEquals("http://links.example/privacy", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aPlanBoughtSetsInAppPurchaseAndClosesTheScreen() throws Exception {
        UiJobs.buy(billing, "mfsamspro002nt");
        idle();

        // A purchase reported OK removes the purchase screen and records INAPPPURCHASE in the
        // preferences.
        assertNull(fm.findFragmentByTag("PurchaseFragment"));
        assertTrue(SharedPrefs.preferences.getBoolean("INAPPPURCHASE", false));
        assertTrue(billing.isPurchased());
        assertFalse(billing.showUpgradeButton());
        // Only the bought plan's state turns true.
        assertTrue(UiJobs.homeFragment(activity).getHasYearlySubscription() && !UiJobs.homeFragment(activity).getHasMonthlySubscription());
    }
}
