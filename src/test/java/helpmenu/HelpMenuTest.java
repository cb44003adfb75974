package helpmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.fentalin.app.UiJobs.idle;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.cast.CastController;
import app.renderer2.RendererListFragment;
import billing.BillingComponent;
import com.fentalin.app.UiJobs;
import com.fentalin.app.ui.home.HomeActivity;
import com.fentalin.samsung.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The help menu as the home screen's toolbar opens it, and "where is my TV" in the device list. */
@RunWith(RobolectricTestRunner.class)
public class HelpMenuTest {
    private HomeActivity activity;
    private FragmentManager fm;
    private BillingComponent billing;

    @Before
    public void setUp() {
        billing = UiJobs.ownBilling();
        activity = UiJobs.startHome();
        fm = activity.getSupportFragmentManager();
    }

    private View openHelpMenu() {
        activity.findViewById(R.id.top_toolbar).findViewById(R.id.back_button).performClick();
        idle();
        return fm.findFragmentByTag("HelpMenuFragment").requireView();
    }

    /** Clicks a help item and returns the fragment it put into help_menu_sub_container. */
    private Fragment open(View menu, int item, String tag) {
        menu.findViewById(item).performClick();
        idle();
        Fragment screen = fm.findFragmentByTag(tag);
        assertEquals(R.id.help_menu_sub_container, screen.getId());
        assertTrue(screen.isResumed());
        return screen;
    }

    @Test
    public void eachHelpItemOpensItsScreen() {
        View menu = openHelpMenu();
        assertTrue(open(menu, R.id.faq_button, "FAQFragment") instanceof faq.FaqFragment);
        fm.popBackStackImmediate();
        Fragment diagnostics = open(menu, R.id.send_diagnostic_button, "DiagnosticFragment");
        diagnostics.requireView().findViewById(R.id.send_button).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        fm.popBackStackImmediate();
        assertTrue(open(menu, R.id.other_apps, "OtherAppsFragment") instanceof otherapps.OtherAppsFragment);
        fm.popBackStackImmediate();

        menu.findViewById(R.id.recommend_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.fentalin.samsung"));
    }

    @Test
    public void aboutShowsTheVersionAndFreeWithoutAPurchase() {
        View about = open(openHelpMenu(), R.id.about_button, "AboutFragment").requireView();
        TextView version = about.findViewById(R.id.version_and_build);
        TextView subscription = about.findViewById(R.id.app_subscription_text);
        // The manifest's version, which the Application stores for the About screen.
        assertEquals("Version 1.0  Build 1", version.getText().toString());
        assertEquals("Free", subscription.getText().toString());
        assertEquals(View.INVISIBLE, about.findViewById(R.id.cancelSubscriptionButton).getVisibility());
    }

    @Test
    public void aSubscriberSeesThePlanAndCanCancelIt() throws Exception {
        // HomeFragment stores INAPPPURCHASE once the monthly plan is bought.
        UiJobs.buy(billing, "mfsamspro001nt");
        idle();

        View about = open(openHelpMenu(), R.id.about_button, "AboutFragment").requireView();
        assertEquals("Monthly subscription", ((TextView) about.findViewById(R.id.app_subscription_text)).getText().toString());
        View cancel = about.findViewById(R.id.cancelSubscriptionButton);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void contactOpensTheMessengerLink() {
        openHelpMenu().findViewById(R.id.facebook_button).performClick();
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        assertEquals("https://messenger.example/msg/sampleapp/", contact.getDataString());
    }

    @Test
    public void whereIsMyTvOpensTheFaqOnce() {
        RendererListFragment list = new RendererListFragment(CastController.INSTANCE.getDevicesLiveData(), CastController.INSTANCE.getOtherDevicesLiveData());
        list.show(fm, "rendererList");
        idle();
        list.requireView().findViewById(R.id.where_is_my_tv_container).performClick();
        idle();
        assertEquals("FAQFragment", fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());
        int entries = fm.getBackStackEntryCount();

        // A second tap from a new device list does not stack the FAQ again.
        RendererListFragment again = new RendererListFragment(CastController.INSTANCE.getDevicesLiveData(), CastController.INSTANCE.getOtherDevicesLiveData());
        again.show(fm, "rendererList");
        idle();
        again.requireView().findViewById(R.id.where_is_my_tv_container).performClick();
        idle();
        assertEquals(entries, fm.getBackStackEntryCount());
    }
}
