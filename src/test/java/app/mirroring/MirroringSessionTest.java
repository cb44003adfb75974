/*
 * Runs a whole mirroring session on Robolectric. DlnaService finds the TvStandIn on loopback,
 * HomeActivity shows ScreenMirroringFragment, and a click on start leads to the consent request;
 * granting it starts NotificationService and ScreenRecorderService, whose stream the TV pulls. The
 * helpers build on each other in order: openMirroringScreen selects the TV and opens the screen,
 * startSession presses start, and grantConsent answers the consent and creates the services by
 * hand. Selection, state, the fragment's flag and the SSDP property are static, and the tests
 * share them. setUp and tearDown therefore put them back, so every test begins from a stopped
 * session.
 */
package app.mirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fentalin.app.UiJobs.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.cast.CastController;
import app.cast.CastState;
import app.renderer.DeviceManager;
import app.renderer.DlnaService;
import app.renderer.RemoteRenderer;
import app.renderer.TvJobs;

import com.fentalin.abtvandroidmirrortotvsdk.NativeWrapper;
import com.fentalin.abtvandroidmirrortotvsdk.videocore.ScreenRecorderService;
import com.fentalin.app.NotificationService;
import com.fentalin.app.UiJobs;
import com.fentalin.app.ui.home.HomeActivity;
import com.fentalin.samsung.R;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import tvstandin.TvStandIn;

/**
 * The mirroring session against the TV stand-in. The watchdog, the renderer's position polls and
 * the TV's clock read Robolectric's clock (their packages are instrumented), so 40 s and 180 s
 * pass in a few real seconds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.fentalin.app.ui.home", "app.renderer", "tvstandin"})
public class MirroringSessionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TvStandIn tv;
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    // Built by hand from the intents the app started, and kept so that tearDown can destroy them.
    private ServiceController<ScreenRecorderService> recorder;
    private ServiceController<NotificationService> notifications;

    @Before
    public void setUp() throws Exception {
        // Discovery is pointed at the TvStandIn through the upnp.ssdp.target property, which
        // tearDown clears again.
        tv = new TvStandIn("tv.airbeam.mirror", true, 1800);
        System.setProperty("upnp.ssdp.target", tv.ssdpTarget());
        TvJobs.resetDeviceManager();
        UiJobs.loopbackWifiAddress();
        // With RECORD_AUDIO already granted, start skips the permission prompt and mirrors with
        // audio. The two audio permission tests deny it again before they press start.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // A running session is ended through the activity while the activity still exists, before
        // the services and the activity are destroyed below.
        if (CastController.INSTANCE.isMirroring()) {
            activity.stopMirroring("test ends");
        }
        if (recorder != null) recorder.destroy();
        if (notifications != null) notifications.destroy();
        if (controller != null) controller.destroy();
        // These values are static and would carry over into the next test unless reset here.
        CastController.selectDevice(null);
        // The next test opens the screen as after a finished session.
        CastController.state.setValue(CastState.MIRRORING_TO_TV_STOPPED);
        ScreenMirroringFragment.isMirroringActive = false;
        DlnaService.stop();
        tv.stop();
        System.clearProperty("upnp.ssdp.target");
    }

    // Advances the main looper's clock one second at a time and sleeps 30 ms of real time after
    // each step. Threads outside the looper, such as the position polls against the TV, can run
    // between steps. For example, runFor(60) covers 60 s of clock time in about 1.8 s of real
    // time.
    private static void runFor(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(30);
        }
    }

    private ScreenMirroringFragment mirroringScreen() {
        return (ScreenMirroringFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** TV selected, mirroring screen open. */
    private ScreenMirroringFragment openMirroringScreen() throws Exception {
        // The TV is selected before the activity is built, so the screen finds a selected device
        // when it opens.
        DlnaService.start(app, false);
        await("TV", () -> DeviceManager.getInstance().findDevice("Stand-in TV") != null);
        RemoteRenderer renderer = DeviceManager.getInstance().findDevice("Stand-in TV");
        CastController.selectDevice(renderer);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        // commitNow places the fragment in the container at once, before the two-second idle below
        // lets it apply the session state.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new ScreenMirroringFragment()).commitNow();
        // The screen applies the last session's state a second after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return mirroringScreen();
    }

    /**
     * TV selected, mirroring screen open, start pressed, consent granted: the TV plays the stream.
     * No purchase, and the AdMob stand-in loads no interstitial: start goes on without an ad.
     */
    private Intent startSession() throws Exception {
        // With RECORD_AUDIO granted and no ad loaded, the click goes straight to the consent
        // request, which grantConsent expects next.
        openMirroringScreen().binding.startMirroringButton.performClick();
        return grantConsent();
    }

    /** Only permission prompts were started, not the MediaProjection consent (request code 1). */
    private void assertNoConsentRequest() {
        ShadowActivity.IntentForResult started;
        // Drains every started-for-result intent, so a later grantConsent sees only requests made
        // after this call.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            assertNotEquals(1, started.requestCode);
        }
    }

    /** The consent request is out: granting it starts NotificationService and the recorder. */
    private Intent grantConsent() throws Exception {
        // The consent must be the very next request for a result, so any prompts started before it
        // have to be drained first.
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, consent.requestCode);
        // NotificationService is already started when consent is asked, before the result arrives.
        // Robolectric only records started services, so each one is created here by hand.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        notifications = Robolectric.buildService(NotificationService.class, started).create();

        // Delivering RESULT_OK makes the activity start ScreenRecorderService, which becomes the
        // next recorded started service.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());

        Intent recording = shadowOf(app).getNextStartedService();
        assertEquals(ScreenRecorderService.class.getName(), recording.getComponent().getClassName());
        // startCommand(0, 1) runs onStartCommand with start id 1. Mirroring is then reported at
        // once, while PLAYING is awaited because it comes only when the TV reports playback.
        recorder = Robolectric.buildService(ScreenRecorderService.class, recording).create().startCommand(0, 1);
        assertTrue(CastController.INSTANCE.isMirroring());
        await("PLAYING", () -> CastController.state.getValue() == CastState.MIRRORING_TO_TV_PLAYING);
        // Returned so that callers can read the withAudio extra the recorder was started with.
        return recording;
    }

    @Test
    public void sessionStreamsToTheTvNotifiesAndStopsFromTheButton() throws Exception {
        // With false as the default, this passes only if the extra is present and true.
        assertTrue(startSession().getBooleanExtra("withAudio", false));
        // The URL must point at loopback on any port, with mirror or spiegel and a number as the
        // path; the URI doubles as the failure message.
        assertTrue(tv.currentUri, tv.currentUri.matches("http://127\\.0\\.0\\.1:\\d+/(mirror|spiegel)/\\d+"));
        // The TV's player pulls the stream: MPEG-TS packets from the recorder.
        await("the TV pulls the stream", () -> tv.bytesPulled >= 188);
        // 0x47 is the MPEG-TS sync byte that opens each 188-byte packet, so the TV's first byte
        // shows the stream starts on a packet boundary.
        assertEquals(0x47, tv.firstPulledByte);

        // The "started" notification's tap brings the mirroring screen back.
        activity.getSupportFragmentManager().popBackStackImmediate();
        activity.getSupportFragmentManager().beginTransaction().remove(mirroringScreen()).commitNow();
        Notification started = null;
        // The last notification whose text matches the started string is kept; all others are
        // skipped.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (app.getString(R.string.screen_mirroring_to_tv_started).equals(n.extras.getString(Notification.EXTRA_TEXT))) {
                started = n;
            }
        }
        assertNotNull(started);
        // The saved intent behind the PendingIntent is handed to the activity as a new intent, the
        // way a tap would deliver it.
        controller.newIntent(shadowOf(started.contentIntent).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        ScreenMirroringFragment screen = (ScreenMirroringFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ScreenMirroringFragment.class.getCanonicalName());
        assertTrue(screen.isResumed());

        // Stop: the button asks, the answer ends the session on the TV and in the app.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(app.getString(R.string.stop_mirroring), screen.binding.startMirroringTextView.getText().toString());
        screen.binding.startMirroringButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CastController.INSTANCE.isMirroring());
        assertTrue(NativeWrapper.stopRequested);
        // The recorder is stopped through stopService, which Robolectric records as the next
        // stopped service.
        assertEquals(ScreenRecorderService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The TV's transport goes to STOPPED over the network, so it is awaited rather than
        // checked at once.
        await("Stop on the TV", () -> "STOPPED".equals(tv.transportState));
    }

    @Test
    public void aDestroyedNotificationServiceNotifiesNoMore() {
        // A service created and destroyed at once must post nothing when the state turns PLAYING.
        // The notification count before and after the change must therefore match.
        Robolectric.buildService(NotificationService.class).create().destroy();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int posted = shadowOf(manager).getAllNotifications().size();
        CastController.state.setValue(CastState.MIRRORING_TO_TV_PLAYING);
        assertEquals(posted, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void positionReportsKeepTheSessionAliveAndItEndsAsDeviceLost40sAfterTheyStop() throws Exception {
        startSession();
        // Sixty seconds of position reports keep the session alive well past the 40 s the watchdog
        // allows without them.
        runFor(60);
        assertTrue(CastController.INSTANCE.isMirroring());

        // Once the TV is gone its reports stop. The session must still run 38 s later and must
        // have ended by 44 s, which brackets the 40 s limit. The slack covers the last report
        // landing shortly before the stop.
        tv.stop();
        runFor(38);
        assertTrue(CastController.INSTANCE.isMirroring());
        runFor(6);
        assertFalse(CastController.INSTANCE.isMirroring());
        // A lost device is also deselected, unlike a session ended by the trial.
        assertEquals(null, CastController.selectedDevice.getValue());
        // The TV's Stop fails: the session is over in the app's state too, and both notifications say so.
        await("STOPPED", () -> CastController.state.getValue() == CastState.MIRRORING_TO_TV_STOPPED);
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            texts.add(n.extras.getString(Notification.EXTRA_TEXT));
        }
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.screen_mirroring_to_tv_ended))
                && texts.contains(app.getString(R.string.stop_mirroring_description, "Stand-in TV")));
        // A fresh screen opened after the loss must offer start again.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, new ScreenMirroringFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(app.getString(R.string.start_mirroring), mirroringScreen().binding.startMirroringTextView.getText().toString());
    }

    @Test
    public void withoutAPurchaseTheSessionEndsAfter180s() throws Exception {
        startSession();
        // The trial is 180 s, so the checks fall 4 s either side of it: still mirroring at 176 s
        // and ended by 184 s. The slack covers when the count starts and the one-second looper
        // steps.
        runFor(176);
        assertTrue(CastController.INSTANCE.isMirroring());
        runFor(8);
        assertFalse(CastController.INSTANCE.isMirroring());
        // The trial, not a lost TV: the TV stays selected.
        assertNotNull(CastController.selectedDevice.getValue());
    }

    /** Audio on without RECORD_AUDIO: start asks for it; once granted, mirroring starts with audio. */
    @Test
    public void startAsksForAudioAndMirrorsWithItOnceGranted() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // Without RECORD_AUDIO, the click asks for the permission instead of sending the consent
        // request.
        openMirroringScreen().binding.startMirroringButton.performClick();
        assertNoConsentRequest();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Robolectric does not answer permission requests, so the grant is set and the result is
        // handed to the activity by hand. The idle then lets the activity go on to the consent.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grantConsent().getBooleanExtra("withAudio", false));
    }

    /** Refused for good: the settings dialog opens the app's settings page, and nothing mirrors. */
    @Test
    public void audioRefusedForGoodLeadsToTheAppSettings() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        openMirroringScreen().binding.startMirroringButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A denial handed back to the activity makes it show the settings dialog instead of asking
        // again.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNoConsentRequest();
        // Clears the earlier starts so that the next started activity is the one launched from the
        // dialog.
        shadowOf(activity).clearNextStartedActivities();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The data is a package: URI, whose scheme-specific part must be the app's own package
        // name.
        assertEquals(app.getPackageName(), settings.getData().getSchemeSpecificPart());
        assertFalse(ScreenMirroringFragment.isMirroringActive);
    }

    /**
     * Audio off: the warning dialog's "continue without audio" shows a loaded interstitial, and
     * mirroring starts without audio once the ad is dismissed.
     */
    @Test
    public void withoutAudioAnInterstitialComesFirstThenMirroringWithoutAudio() throws Exception {
        ScreenMirroringFragment screen = openMirroringScreen();
        screen.binding.audioToggle.performClick();
        assertFalse(screen.binding.audioToggle.isChecked());
        // The stand-in loads no ad; this one is as AdMob hands it over.
        FullScreenContentCallback[] callback = new FullScreenContentCallback[1];
        boolean[] shown = new boolean[1];
        InterstitialAd ad = new InterstitialAd() {
            @Override public void setFullScreenContentCallback(FullScreenContentCallback c) { callback[0] = c; }
            @Override public void show(Activity a) { shown[0] = true; }
        };
        // Setting FullscreenAdCallback on the ad stores it in callback[0], which is how the
        // dismissal reaches the screen.
        ad.setFullScreenContentCallback(new FullscreenAdCallback(screen));
        screen.setInterstitialAd(ad);

        screen.binding.startMirroringButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown[0]);
        assertNoConsentRequest();

        callback[0].onAdDismissedFullScreenContent();
        // With true as the default, this passes only if the extra is present and false.
        assertFalse(grantConsent().getBooleanExtra("withAudio", true));
    }
}
