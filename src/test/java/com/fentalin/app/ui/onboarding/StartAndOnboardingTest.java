package com.fentalin.app.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.renderer.DlnaService;
import app.renderer.FlingController;
import com.fentalin.app.ui.home.HomeActivity;
import com.fentalin.app.ui.splash.SplashScreen;
import com.fentalin.samsung.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class StartAndOnboardingTest {

    @Before
    public void searchThisMachineOnly() {
        System.setProperty("upnp.ssdp.target", "127.0.0.1:1900");
        DlnaService.instance = null;
        FlingController.instance = null;
    }

    @After
    public void stopDiscovery() {
        if (DlnaService.instance != null) {
            DlnaService.stop();
        }
        System.clearProperty("upnp.ssdp.target");
    }

    @Test
    public void freshStartGoesToOnboardingAndStartsDiscovery() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNotNull(DlnaService.instance);
        assertNotNull(FlingController.instance);
        assertNotNull(SharedPrefs.preferences.getString("IP_ADDRESS", null));
    }

    @Test
    public void startAfterOnboardingGoesHome() {
        SharedPrefs.preferences.edit().putBoolean("ONBOARDING", true).commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void buttonsWalkToTheProPageWhoseUpgradeOpensThePurchaseScreen() {
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);

        click(activity, R.id.getStartedButton);
        assertEquals(1, pager.getCurrentItem());
        // Nothing is bought here, so continue shows the Pro page.
        click(activity, R.id.continueButton);
        assertEquals(2, pager.getCurrentItem());

        click(activity, R.id.upgradeButton);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PurchaseFragment"));

        activity.getSupportFragmentManager().popBackStackImmediate();
        click(activity, R.id.skipButton);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static void click(OnBoardingActivity activity, int id) {
        View button = activity.findViewById(id);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
