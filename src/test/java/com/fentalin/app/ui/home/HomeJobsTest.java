package com.fentalin.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fentalin.app.UiJobs.await;
import static com.fentalin.app.UiJobs.homeFragment;
import static com.fentalin.app.UiJobs.idle;
import static com.fentalin.app.UiJobs.wifi;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.cast.CastController;
import app.home2.HomeFragment;
import app.renderer.DeviceManager;
import app.renderer.RemoteRenderer;
import app.renderer.TvJobs;
import app.renderer2.RendererListFragment;

import com.fentalin.app.UiJobs;
import com.fentalin.samsung.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import prefs.SharedPrefs;

import tvstandin.TvStandIn;

import whisper.InstallServiceStandIn;

/** The home screen's jobs from HomeActivity, with the TV stand-in answering on loopback. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private TvStandIn tv;
    private HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        tv = UiJobs.startTv();
        // The selection is static, so a device left by the previous test is cleared before the
        // activity observes it.
        CastController.selectDevice(null);
        wifi(true);
        activity = UiJobs.startHome();
    }

    @After
    public void tearDown() {
        UiJobs.stopTv(tv);
    }

    /**
     * Opens RendererListFragment under the tag rendererList. With a device already selected, the
     * same button shows the connected dialog instead, which the disconnect test relies on.
     */
    private RendererListFragment openDeviceList() {
        activity.findViewById(R.id.btnCast).performClick();
        idle();
        return (RendererListFragment) activity.getSupportFragmentManager().findFragmentByTag("rendererList");
    }

    /** Opens the device list and refreshes it until the TV named name is listed. */
    private RendererListFragment refreshUntilListed(String name) throws InterruptedException {
        RendererListFragment list = openDeviceList();
        // One refresh starts a new discovery, and await then steps the looper until the named TV
        // is listed.
        list.binding.refreshButton.performClick();
        await(name + " listed", () -> list.getRenderers().stream().anyMatch(r -> name.equals(r.friendlyName)));
        return list;
    }

    /** Refreshes the list and taps the TV named name in it. */
    private RemoteRenderer refreshAndChoose(String name) throws InterruptedException {
        return choose(refreshUntilListed(name).binding.rendererList, name);
    }

    /**
     * Lays the list out at 600 by 800 so its rows exist, clicks every row whose name matches, and
     * returns the manager's renderer of that name.
     */
    private static RemoteRenderer choose(RecyclerView view, String name) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 800);
        for (int i = 0; i < view.getChildCount(); i++) {
            View item = view.getChildAt(i);
            if (name.contentEquals(((TextView) item.findViewById(R.id.renderer_item_name)).getText())) {
                item.performClick();
            }
        }
        return DeviceManager.getInstance().findDevice(name);
    }

    @Test
    public void homeShowsTheTvStatusAndTheMirroringTileOpensMirroringForATv() {
        RecyclerView tiles = activity.findViewById(R.id.elements_frag_container);
        TextView tile = tiles.getChildAt(0).findViewById(R.id.elements_title);
        assertEquals(activity.getString(R.string.screen_mirroring), tile.getText().toString());
        TextView status = activity.findViewById(R.id.TVConnectionStatus);
        assertTrue(status.getText().toString().contains(activity.getString(R.string.tv)));

        // A bare RemoteRenderer is enough for the mirroring tile to add ScreenMirroringFragment.
        CastController.selectDevice(new RemoteRenderer());
        idle();
        tiles.getChildAt(0).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ScreenMirroringFragment").isAdded());
    }

    @Test
    public void refreshListsTheTvAndChoosingItSelectsIt() throws Exception {
        // the toolbar is inflated once, so its binding's views are the ones on screen
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.top_toolbar)).getChildCount());
        SharedPrefs.preferences.edit().putBoolean("ALLOWED_ON_TV", false).commit();
        RemoteRenderer tvRenderer = refreshAndChoose("Stand-in TV");
        // The selection reaches CastController asynchronously, so the test waits for it before
        // checking the status text.
        await("selection", () -> CastController.selectedDevice.getValue() == tvRenderer);
        assertTrue(((TextView) activity.findViewById(R.id.TVConnectionStatus)).getText().toString().contains("Stand-in TV"));
        // a Samsung ("Samsung Electronics") not yet allowed: the allow-connection banner
        assertEquals(View.VISIBLE, activity.findViewById(R.id.allow_connection).getVisibility());
    }

    @Test
    public void aTvOfAnotherAppsBrandIsListedSecondAndPickingItOffersThatAppsStorePage() throws Exception {
        tv.manufacturer = "Philips";
        tv.modelName = "MediaRenderer";
        TvJobs.resetDeviceManager(); // with the model-and-manufacturer table, as SplashScreen loads it
        RendererListFragment list = openDeviceList();
        list.binding.refreshButton.performClick();
        await("listed second", () -> list.getOtherRenderers().stream().anyMatch(r -> "Stand-in TV".equals(r.friendlyName)));
        choose(list.binding.otherRendererList, "Stand-in TV");
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the store page mapped to this manufacturer, and choosing from
        // the other list selects nothing.
        assertEquals("market://details?id=com.example.philips", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(CastController.selectedDevice.getValue());
    }

    @Test
    public void disconnectInTheConnectedDialogClearsTheSelection() {
        RemoteRenderer renderer = new RemoteRenderer();
        renderer.friendlyName = "Living room";
        CastController.selectDevice(renderer);
        idle();
        activity.findViewById(R.id.btnCast).performClick();
        idle();
        // With a device selected, the cast button shows the connected dialog, and its positive
        // button disconnects.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertNull(CastController.selectedDevice.getValue());
        // Disconnect clears both the controller's selection and the manager's current renderer.
        assertNull(DeviceManager.getInstance().getCurrentRenderer());
    }

    @Test
    public void rokuSelectionShowsTheAllowDialog() {
        // A renderer with brand roku shows the receiver dialog with the Roku text as soon as it is
        // selected.
        RemoteRenderer roku = new RemoteRenderer();
        roku.friendlyName = "Roku Stick";
        roku.manufacturer = "Roku";
        roku.brand = "roku";
        CastController.selectDevice(roku);
        idle();
        HomeFragment home = homeFragment(activity);
        assertTrue(home.receiverDialog.isShowing());
        assertEquals(activity.getString(R.string.roku_tv_receiver_subtext),
                ((TextView) home.receiverDialog.findViewById(android.R.id.message)).getText().toString());

        home.receiverDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // cancelling a Roku's allow dialog drops the Roku
        assertNull(CastController.selectedDevice.getValue());
    }

    @Test
    public void okInTheAllowDialogOfAFireTvChecksAndLaunchesTheReceiver() throws Exception {
        // Listing the TV is enough here; selecting it through CastController shows the allow
        // dialog without tapping a row.
        refreshUntilListed("Stand-in Fire TV");
        CastController.selectDevice(DeviceManager.getInstance().findDevice("Stand-in Fire TV"));
        idle();
        HomeFragment home = homeFragment(activity);
        assertTrue(home.receiverDialog.isShowing());

        home.receiverDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("receiver launch", () -> tv.receiverRunning);
        assertTrue(tv.dialRequests().contains("POST /apps/tv.airbeam.mirror"));
    }

    @Test
    public void choosingADialFireTvWithoutTheReceiverSendsTheInstallRequestThroughItsFlingService() throws Exception {
        // With the receiver missing on the DIAL side, an install request can only go through the
        // renderer's installService link to the Fling device.
        tv.receiverInstalled = false;
        // This name differs from the DIAL TV's name only in case, and the test still expects the
        // two to be linked.
        InstallServiceStandIn fling = new InstallServiceStandIn("STAND-IN FIRE TV");
        fling.offer();
        try {
            RendererListFragment list = refreshUntilListed("Stand-in Fire TV");
            RemoteRenderer fireTv = DeviceManager.getInstance().findDevice("Stand-in Fire TV");
            await("the Fling link", () -> fireTv.installService != null);
            // the Fling device's own check asks for the install page once
            await("the Fling device's request", () -> fling.installRequests.size() == 1);

            choose(list.binding.rendererList, "Stand-in Fire TV");
            // Choosing the TV adds a second request, so choosing it sends the install through the
            // Fling service.
            await("the install request", () -> fling.installRequests.size() == 2);
        } finally {
            fling.lose();
        }
        RemoteRenderer fireTv = DeviceManager.getInstance().findDevice("Stand-in Fire TV");
        // Once the Fling device is lost, installService is cleared but the DIAL renderer stays in
        // primaryDevices.
        await("the link's end", () -> fireTv.installService == null);
        assertTrue(DeviceManager.getInstance().primaryDevices.contains(fireTv));
    }

    @Test
    public void cancelInTheAllowDialogOfAnLgTvStoresAllowedOnTv() {
        // For brand lg, cancel stores ALLOWED_ON_TV as true and keeps the device selected, unlike
        // a Roku's cancel.
        RemoteRenderer lg = new RemoteRenderer();
        lg.friendlyName = "LG webOS";
        lg.manufacturer = "LG";
        lg.brand = "lg";
        SharedPrefs.preferences.edit().putBoolean("ALLOWED_ON_TV", false).commit();
        CastController.selectDevice(lg);
        idle();
        HomeFragment home = homeFragment(activity);
        assertEquals(activity.getString(R.string.lg_tv_receiver_subtext),
                ((TextView) home.receiverDialog.findViewById(android.R.id.message)).getText().toString());

        home.receiverDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(SharedPrefs.preferences.getBoolean("ALLOWED_ON_TV", false));
        assertEquals(lg, CastController.selectedDevice.getValue());
    }

    @Test
    public void losingWifiShowsTheWifiDialog() {
        wifi(false);
        // The broadcast makes the activity see the now-cellular network and show the Wi-Fi dialog.
        // That dialog's positive button opens the Wi-Fi settings.
        activity.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.please_enable_wifi),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void wifiComingBackDismissesTheWifiDialogAndRefreshesBilling() {
        wifi(false);
        activity.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Counts setups before Wi-Fi returns so that the assertion sees only the new ones.
        long setups = billingSetups();

        wifi(true);
        activity.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
        assertFalse(dialog.isShowing());
        // without a store the client is never ready, so the refresh connects again
        assertTrue(billingSetups() > setups);
    }

    /**
     * Counts the onBillingSetupFinished lines BillingDataSource has logged so far; ShadowLog keeps
     * them for the whole test.
     */
    private static long billingSetups() {
        return ShadowLog.getLogsForTag("BillingDataSource").stream().filter(item -> item.msg.startsWith("onBillingSetupFinished")).count();
    }
}
