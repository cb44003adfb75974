package com.fentalin.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import app.core.AirBeamApplication;
import app.home2.HomeFragment;
import app.renderer.DeviceManager;
import app.renderer.DlnaService;
import app.renderer.TvJobs;
import billing.BillingComponent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.fentalin.app.purchase.billing.BillingDataSource;
import com.fentalin.app.ui.home.HomeActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import tvstandin.TvStandIn;

/** What the screen job tests (home, help, gallery, browser, purchase, billing) share. */
public final class UiJobs {
    private UiJobs() {
    }

    public static void idle() {
        // Runs every task already due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 8 s in real time while the Robolectric main looper moves 25 ms a step. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // A 25 ms step keeps simulated time close to the real time slept each round.
        TvJobs.await(what, 25, condition);
    }

    /** Makes the active network Wi-Fi, or a cellular one. */
    public static void wifi(boolean on) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A new capabilities object with a single transport, Wi-Fi when on is true and cellular
        // when it is false, is attached to the current active network.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(on ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** Gives Wi-Fi the loopback address, which the app's stream URL carries. */
    public static void loopbackWifiAddress() {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        // A WifiInfo from the shadow factory gets the loopback address. Handing it to the
        // WifiManager shadow makes getConnectionInfo return it.
        shadowOf(wifiInfo).setInetAddress(InetAddress.getLoopbackAddress());
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
    }

    /** Starts HomeActivity and runs the main looper. */
    public static HomeActivity startHome() {
        // setup drives create, start and resume, and idle then runs whatever those steps posted.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return activity;
    }

    public static HomeFragment homeFragment(HomeActivity activity) {
        // HomeFragment is added under its canonical class name as its tag.
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getCanonicalName());
    }

    /** The TV stand-in on loopback, which UPnP discovery searches, and a fresh DeviceManager. */
    public static TvStandIn startTv() throws IOException {
        TvStandIn tv = new TvStandIn("tv.airbeam.mirror", true, 1800);
        System.setProperty("upnp.ssdp.target", tv.ssdpTarget());
        DeviceManager.instance = null;
        return tv;
    }

    public static void stopTv(TvStandIn tv) {
        DlnaService.stop();
        tv.stop();
        System.clearProperty("upnp.ssdp.target");
    }

    /** A billing source of the test's own: the process-wide one would carry a purchase into the next test. */
    public static BillingComponent ownBilling() {
        AirBeamApplication app = (AirBeamApplication) RuntimeEnvironment.getApplication();
        // Replacing appContainer puts in a new BillingDataSource built from the same in-app,
        // subscription and promo SKU lists.
        app.appContainer = new AirBeamApplication.AppContainer(new BillingDataSource(app,
                BillingComponent.Companion.getInAppSkus(), BillingComponent.Companion.getSubsSkus(),
                BillingComponent.Companion.getPromoSkus()));
        return app.appContainer.getBilling();
    }

    /** Feeds a bought, acknowledged purchase of sku as the library would: only a test's own call marks a plan bought. */
    public static void buy(BillingComponent billing, String sku) throws JSONException {
        // The JSON names the product and marks it purchased and acknowledged; the signature is
        // empty.
        Purchase purchase = new Purchase(
                "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token\",\"purchaseState\":1,\"acknowledged\":true}", "");
        // The purchase arrives in a mutable ArrayList, with an OK result, through the same
        // callback a store purchase would reach.
        billing.getDataSource().onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                new ArrayList<>(Collections.singletonList(purchase)));
    }

    /** The last line BillingDataSource logged about the store's answer for sku's details, or null. */
    public static String skuDetailsAnswer(String sku) {
        String answer = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingDataSource")) {
            // Every log item for the tag is scanned, so the last matching line wins.
            if (item.msg.startsWith("querySkuDetails [" + sku + "]")) answer = item.msg;
        }
        return answer;
    }
}
