/*
 * Represents one discovered renderer, either a UPnP/DLNA device or a fling install service, and
 * drives casting to it. The device constructor copies model, manufacturer and service details,
 * picks the AVTransport and DIAL services, fetches the DIAL Application-URL, sets an initial
 * receiver status and resolves an alias that later decides between DIAL and fling checks. Playback
 * runs through play(uri), which may send Stop first, then setTransportUri, which hands the URI and
 * its metadata to SetUriCallback. pollPosition and pollTransportInfo then alternate on the
 * background handler until the state changes to STOPPED or a query fails after stop() set
 * stopRequested. Receiver-app status, install and launch requests run asynchronously and report
 * through the nested callback interfaces.
 */
package app.renderer;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.cast.CastState;
import app.cast.HttpRequestTask;
import app.cast.MediaFileLogger;
import app.install.discovery.RemoteInstallService;
import app.install.InstallService;
import app.playback.AccelerationController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.ManufacturerDetails;
import org.fourthline.cling.model.meta.ModelDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo;
import org.fourthline.cling.support.avtransport.callback.GetTransportInfo;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.avtransport.callback.Stop;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportState;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteRenderer {
    /**
     * Runs the delayed poll steps on backgroundThread's looper; it is null for a renderer built
     * from a fling install service.
     */
    public final Handler handler;
    static final String TAG = "KRenderer";
    /**
     * Retry budget that play(uri) passes to setTransportUri, both after the pre-play Stop and when
     * no Stop is needed.
     */
    static final int MAX_RETRY_TO_SET_TRANSPORT_URI = 20;
    public HandlerThread backgroundThread;
    public boolean playing;
    public boolean initialized;
    /**
     * Track position from the last GetPositionInfo reply; any change to it triggers an
     * acceleration adjustment in pollPosition.
     */
    public long elapsedSeconds;
    public String friendlyName = "";
    public String host = "";
    public String deviceKey = "";
    /**
     * Last AVTransport state seen by pollTransportInfo, or set locally by play's Stop and by a
     * failed stop(); it starts empty, which play(uri) treats as not stopped.
     */
    public String transportState = "";
    /**
     * URI last handed to setTransportUri; the static play method sends Play only once this is
     * non-null.
     */
    public String currentUri;
    public String modelName = "";
    public String modelUri = "";
    public String modelNumber = "";
    public String modelDescription = "";
    public String alias = "";
    public String manufacturer = "";
    public String manufacturerUri = "";
    /** The manufacturer's first word in lower case: "samsung" for "Samsung Electronics". */
    public String brand = "";
    /**
     * Receiver-app status, either a ReceiverStatusCodes value or -1 while still unknown; the
     * failure paths of the fling check only overwrite -1.
     */
    public int status = -1;
    /**
     * Set by stop() and cleared by play(uri) and setTransportUri; while it is true, the polling
     * failure handlers end the poll loop.
     */
    public boolean stopRequested = false;
    /** Set by play(url) so that a successful SetAVTransportURI is followed by Play. */
    public boolean autoPlay;
    public RemoteDevice device;
    public InstallService installService = null;
    /**
     * The last service whose id ends with AVTransport; while it is null, play, stop, sendCommand
     * and both polls return early.
     */
    public RemoteService avTransportService = null;
    /**
     * The first service whose id contains dial; later matches do not replace it.
     */
    public RemoteService dialService = null;
    /**
     * DIAL prefix taken from the descriptor's Application-URL response header, with the receiver
     * app name appended for every DIAL request; while it is null, checkInstalledViaDial and
     * launchReceiverApp report false.
     */
    public String appUrl;
    public URL descriptorUrl;
    /**
     * True when the device type's type string is dial, compared ignoring case.
     */
    public boolean isDial;

    public RemoteRenderer() {
        // Each renderer starts its own looper thread, so runnables posted to the handler run off
        // the caller's thread.
        backgroundThread = new HandlerThread("background-thread");
        backgroundThread.start();
        handler = new Handler(backgroundThread.getLooper());
    }

    public RemoteRenderer(RemoteDevice device) {
        this.device = device;
        backgroundThread = new HandlerThread("background-thread");
        backgroundThread.start();
        handler = new Handler(backgroundThread.getLooper());
        playing = false;
        initialized = false;

        // Without device details nothing else is read: the names, URLs, services, status and alias
        // all keep their defaults.
        DeviceDetails deviceDetails = this.device.getDetails();
        if (deviceDetails == null)
            return;

        ModelDetails modelDetails = deviceDetails.getModelDetails();
        if (modelDetails != null) {
            modelName = modelDetails.getModelName();
            // A missing model URI leaves modelUri as the empty string for the URI tests in
            // resolveAlias.
            if (modelDetails.getModelURI() != null)
                modelUri = modelDetails.getModelURI().toString();
            else {
                MediaFileLogger.log(TAG, "model " + modelName + "does not have modelUri");
            }
            modelNumber = modelDetails.getModelNumber();
            modelDescription = modelDetails.getModelDescription();
            Log.d(TAG, "model Description " + modelDescription);
        }

        DeviceType deviceType = this.device.getType();
        if (deviceType != null)
            this.isDial = equalsNullSafe(deviceType.getType(), "dial");

        this.friendlyName = deviceDetails.getFriendlyName();
        this.descriptorUrl = this.device.getIdentity().getDescriptorURL();
        this.host = this.device.getIdentity().getDescriptorURL().getHost();
        this.deviceKey = DeviceManager.getDeviceKey(this.device);

        ManufacturerDetails manufacturer = deviceDetails.getManufacturerDetails();
        if (manufacturer != null) {
            this.manufacturer = manufacturer.getManufacturer();
            // A null manufacturer name becomes the empty string so that split and the later case
            // conversions have a value; brand then becomes the empty string too.
            if (this.manufacturer == null) {
                this.manufacturer = "";
            }

            this.brand = this.manufacturer.split(" ")[0].toLowerCase();
            URI manUri = manufacturer.getManufacturerURI();
            if (manUri != null)
                this.manufacturerUri = manUri.toString();
            ProtocolNames.logTagged(new StringBuilder("device " + this.friendlyName + " has manufacturer " + this.manufacturer + " manufacturerURL " + this.manufacturerUri + " modelName "), this.modelName, TAG);
        } else {
            MediaFileLogger.log(TAG, "device " + this.friendlyName + " has no manufacturer ");
        }
        // A device without a name stops here, so no service is selected, status stays -1 and alias
        // stays empty.
        if (this.friendlyName == null || this.friendlyName == "") {
            return;
        }
        for (RemoteService service : this.device.getServices()) {
            String serviceId = service.getServiceId().toString();
            MediaFileLogger.log(TAG, "device name " + this.friendlyName + " service name " + serviceId + " uri " + service.getDescriptorURI());
            // One id can match both tests; the AVTransport test keeps the last match, while the
            // DIAL test below keeps the first.
            if (serviceId.endsWith("AVTransport")) {
                this.avTransportService = service;
            }
            if (serviceId.contains("dial")) {
                MediaFileLogger.log(TAG," got a dial service");
                if (dialService == null) {
                    this.dialService = service;
                }
                // fetchAppUrl blocks the constructing thread, and it is called again for later
                // DIAL services only until one call has stored an appUrl.
                if (this.appUrl == null) {
                    fetchAppUrl();
                }
            }
        }

        // Having AVTransport alone counts as installed and connected. Otherwise, a DIAL device
        // whose model name contains AFT in any case gets an asynchronous DIAL check, whose result
        // goes to InstallStatusHandler.
        if (this.avTransportService != null) {
            this.status = ReceiverStatusCodes.INSTALLED_AND_CONNECTED;
        } else {
            MediaFileLogger.log(TAG, "device " + this.friendlyName + " does not have AVTransport");
            if (this.isDial) {
                if (this.modelName != null && this.modelName.toUpperCase().contains("AFT")) {
                    this.checkInstalledViaDial(new InstallStatusHandler(this));
                }
            }
        }
        // The result is stored because isSameDeviceAs, checkReceiverStatus and play(uri) branch on
        // alias; the null guard below leaves it as the empty string at worst.
        this.alias = resolveAlias();
        if (this.alias == null) {
            this.alias = "";
        }
        ProtocolNames.logTagged(new StringBuilder("device " + this.friendlyName + " alias " + this.alias + " modelName"), this.modelName, TAG);
    }

    public RemoteRenderer(RemoteInstallService flingInstallService) {
        // Uses fixed fling model, alias and brand values and starts the fling install check at
        // once. avTransportService stays null, so the polling, play and stop methods return before
        // they would use the null handler.
        this.installService = flingInstallService;
        this.friendlyName = flingInstallService.device.name;
        this.modelName = "amazonFling";
        this.alias = "FireTVFling";
        this.manufacturer = "amazon";
        this.brand = "amazon";
        checkInstallViaFling(new ReceiverStatusLogger());
        handler = null;
    }

    public boolean isReady() {
        return true;
    }

    public void release() {

    }

    /**
     * Sends Play through PlayCallback with the given retry count, but only after setTransportUri
     * has recorded a currentUri; otherwise the call does nothing.
     */
    public static void play(final RemoteRenderer remoteRenderer, final int retryCount) {
        String currentUri = remoteRenderer.currentUri;
        if (currentUri != null) {
            Log.d(TAG, "play " + retryCount);
            PlayCallback playCallback = new PlayCallback(remoteRenderer, remoteRenderer.avTransportService, retryCount);
            DlnaService.instance.upnpService.getControlPoint().execute(playCallback);
        }
    }

    /**
     * POSTs to the DIAL app URL, which under DIAL asks the device to launch the app;
     * ReceiverLaunchCallback gets the reply together with the retry count and the same URI.
     */
    public static void tryLaunchReceiver(RemoteRenderer remoteRenderer, final LaunchCallback launchCallback, final int retryCount) {
        MediaFileLogger.log(TAG, "tryLaunchingReceiverApp" + retryCount);

        // The app name is appended directly, so the Application-URL value has to supply the
        // separating slash.
        String uri = remoteRenderer.appUrl + "tv.airbeam.mirror";
        ReceiverLaunchCallback launchStatus = new ReceiverLaunchCallback(remoteRenderer, launchCallback, retryCount, uri);

        HttpRequestTask httpRequestTask = new HttpRequestTask(launchStatus, uri, "POST");
        httpRequestTask.execute();
    }

    /**
     * Case-insensitive equality in which two nulls match and a single null never does: ("STOPPED",
     * "stopped") gives true, and (null, "") gives false.
     */
    public static boolean equalsNullSafe(String a, String b) {
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.equalsIgnoreCase(b);
    }

    public String getTransportState() {
        return transportState;
    }

    /**
     * One step of the polling loop: GetPositionInfo is sent, and a reply schedules
     * pollTransportInfo after 250 ms. A failure schedules another pollPosition after 250 ms unless
     * stop() has been requested. Nothing is sent without an AVTransport service or a ready control
     * point.
     */
    public void pollPosition() {
        if (avTransportService == null) return;

        GetPositionInfo positionInfo = new GetPositionInfo(avTransportService) {
            @Override
            public void failure(ActionInvocation invocation,
                                UpnpResponse operation,
                                String defaultMsg) {
                MediaFileLogger.log(TAG,"getPositionInfo failure");
                if (stopRequested) {
                    return;
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pollPosition();
                            // Runs after the next poll has been issued and removes every runnable
                            // and message still queued on this renderer's handler.
                            handler.removeCallbacksAndMessages(null);
                        }
                    }, 250);
                }
            }

            @Override
            public void received(ActionInvocation actionInvocation,
                                 PositionInfo positionInfo) {
                long previousElapsedSeconds = elapsedSeconds;
                if (positionInfo != null) {
                    // A null reply keeps the previous value, so the comparison below sees no
                    // change.
                    elapsedSeconds = positionInfo.getTrackElapsedSeconds();
                }
                // Only movement of the elapsed time counts as progress; it drives the acceleration
                // controller and stamps the shared last-update time in nanoTime units.
                if (elapsedSeconds != previousElapsedSeconds) {
                    AccelerationController accelerationController = AccelerationController.getInstance(false);
                    accelerationController.adjustAcceleration();
                    app.cast.CastController.lastPlaybackPositionUpdateTime = System.nanoTime();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pollTransportInfo();
                        handler.removeCallbacksAndMessages(null);
                    }
                }, 250);
            }
        };
        DlnaService dlnaService = DlnaService.instance;
        if (dlnaService != null && dlnaService.upnpService != null && dlnaService.upnpService.getControlPoint() != null) {
            DlnaService.instance.upnpService.getControlPoint().execute(positionInfo);
        }
    }

    /**
     * Reports the cached status at once when AVTransport was found. Otherwise, a FIRETVDIAL alias
     * with an appUrl runs the DIAL GET and maps true to INSTALLED_NOT_CONNECTED and false to
     * NOT_INSTALLED. A fling alias or an install service runs the fling check, and any other
     * renderer reports its current status, possibly -1.
     */
    public void checkReceiverStatus(final StatusCallback callback) {
        ProtocolNames.logTagged(new StringBuilder("checking receiver app status on device" + this.friendlyName + ", alias="), this.alias, TAG);
        if (status == ReceiverStatusCodes.INSTALLED_AND_CONNECTED) {
            callback.onStatus(status);
        }
        else {
            if (equalsNullSafe(this.alias, "FIRETVDIAL") && this.appUrl != null) {
                checkInstalledViaDial(new InstalledCallback() {
                    @Override
                    public void onResult(boolean success) {
                        MediaFileLogger.log(TAG,"onReceiverAppInstallationStatusResult " + success);
                        status = success ? ReceiverStatusCodes.INSTALLED_NOT_CONNECTED : ReceiverStatusCodes.NOT_INSTALLED;
                        callback.onStatus(status);}});
            } else if (equalsNullSafe(this.alias, "FireTVFling") || this.installService != null) {
                MediaFileLogger.log(TAG,"checking the receiver app installation information via fling");
                checkInstallViaFling(callback);
            } else {
                ProtocolNames.logTagged(new StringBuilder("did not check receiver app installation status via fling or dial. Alias = " + this.alias + " appUrl "), this.appUrl, TAG);
                callback.onStatus(this.status);
            }
        }
    }

    /**
     * Other half of the polling loop: a reply hands back to pollPosition unless the state has just
     * changed to STOPPED, in which case the loop ends after DeviceManager is told. A failure calls
     * pollPosition at once, without the 250 ms delay, unless stop() has been requested.
     */
    public final void pollTransportInfo() {
        if (avTransportService == null) return;

        GetTransportInfo transportInfo = new GetTransportInfo(avTransportService) {
            @Override
            public void failure(ActionInvocation invocation,
                                UpnpResponse operation,
                                String defaultMsg) {
                MediaFileLogger.log(TAG,"getTransportInfo failure" + defaultMsg);
                if (stopRequested) {
                    return;

                } else {
                    pollPosition();
                }
            }

            @Override
            public void received(ActionInvocation actionInvocation,
                                 TransportInfo transportInfo) {
                if (transportInfo != null) {
                    if (transportInfo.getCurrentTransportState() != null) {
                        String newTransportState = transportInfo.getCurrentTransportState().getValue();
                        // DeviceManager is notified only on a change, compared ignoring case, so a
                        // state that stays the same sends no notification.
                        if (!equalsNullSafe(newTransportState, transportState)) {
                            transportState = newTransportState;
                            MediaFileLogger.log(TAG,"transportInfo " + transportState);
                            DeviceManager.getInstance().onRendererStateChanged();
                            if (equalsNullSafe(transportState, "STOPPED")) {
                                return;
                            }
                        }
                    }
                }
                // Reached for unchanged states, for a null reply and for changes to any state
                // other than STOPPED.
                pollPosition();
            }
        };
        DlnaService dlnaService =  DlnaService.instance;
        if (dlnaService != null && dlnaService.upnpService != null && dlnaService.upnpService.getControlPoint() != null) {
            DlnaService.instance.upnpService.getControlPoint().execute(transportInfo);
        }
    }

    /**
     * Decides by alias in a fixed order. An empty or null alias on this renderer gives false, and
     * one on the other renderer gives true. Equal aliases give true unless the other renderer is a
     * ConnectSdkRenderer. Otherwise the aliases listed for Screen Mirroring Samsung TV decide.
     * With SonyTV against HisenseTV, neither of them listed, the result is true.
     */
    public final boolean isSameDeviceAs(RemoteRenderer otherDevice) {
        if (this.alias == null || this.alias.equalsIgnoreCase("")) {
            return false;
        }
        if (otherDevice.alias == null || otherDevice.alias.equalsIgnoreCase(""))
            return true;
        ProtocolNames.logTagged(new StringBuilder("this alias=" + this.alias + ", otherDevice alias=" + otherDevice.alias + ", friendlyName="), this.friendlyName, TAG);
        if (this.alias.equalsIgnoreCase(otherDevice.alias)) {
            if (otherDevice instanceof ConnectSdkRenderer) {
                Log.d(TAG, "other device isConnectSDKRenderervice ");
                return false;
            }
            // Only logs; a ConnectSdkRenderer on this side still matches.
            if (this instanceof ConnectSdkRenderer) {
                Log.d(TAG, "this is ConnectSDKRenderer");
            }
            return true;
        }
        // For each listed alias in order, a match on this renderer returns true before a match on
        // the other returns false, so when both aliases are listed the one listed earlier decides.
        for (String modernTv : DeviceManager.getAppAliases("Screen Mirroring Samsung TV")) {
            if (this.alias.equalsIgnoreCase(modernTv)) {
                return true;
            }
            if (otherDevice.alias.equalsIgnoreCase(modernTv)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the install service for the installed package version and sets status in the listener.
     * A version starting with a digit counts as installed and becomes INSTALLED_NOT_CONNECTED only
     * when no AVTransport service exists. Any other first character opens the installation page
     * and sets NOT_INSTALLED. Without an install service, the callback is never called.
     */
    public final void checkInstallViaFling(final StatusCallback callback) {
        MediaFileLogger.log(TAG,"checkReceiverAppInstallationStatusViaFling");
        if (this.installService != null) {
            this.installService.getInstalledPackageVersion().setListener(new InstallService.InstallCallback<String>() {
                @Override
                public void onComplete(Future<String> future) {
                    MediaFileLogger.log(TAG,"remoteInstallService.getInstalledPackageVersion results");
                    try {
                        String version = future.get();
                        // Only the first character is examined: "2.3.1" counts as installed, while
                        // a value starting with a letter does not.
                        char firstChar = version.charAt(0);
                        if (firstChar >= '0' && firstChar <= '9') {
                            MediaFileLogger.log(TAG,"installServiceDiscovered with name " + installService.getName() + " has version " + version);
                            if (avTransportService == null) {
                                status = ReceiverStatusCodes.INSTALLED_NOT_CONNECTED;
                            }
                        } else {
                            launchInstallationPage();
                            MediaFileLogger.log(TAG,"receiver app not found via fling for" + friendlyName);
                            status = ReceiverStatusCodes.NOT_INSTALLED;
                        }
                    } catch (ExecutionException e) {
                        MediaFileLogger.log(TAG,"remoteInstallService.getInstalledPackageVersion Execution exception" + e.toString());
                        // A failed query downgrades only an unknown status on a renderer without
                        // AVTransport, so an earlier result is kept.
                        if (status == -1 && avTransportService == null) {
                            status = ReceiverStatusCodes.NOT_INSTALLED;
                        }
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        MediaFileLogger.log(TAG, "remoteInstallService.getInstalledPackageVersion InterruptedException");
                        if (status == -1 && avTransportService == null) {
                            status = ReceiverStatusCodes.NOT_INSTALLED;
                        }
                        e.printStackTrace();
                    }
                    callback.onStatus(status);
                }
            });
        } else {
            MediaFileLogger.log(TAG,"no remoteInstallService");
        }
        MediaFileLogger.log(TAG,"remoteInstallService");
    }

    /**
     * Opens the device descriptor URL and reads its Application-URL response header. A missing
     * header or an IOException leaves any earlier appUrl in place. The request blocks the calling
     * thread.
     */
    public final void fetchAppUrl() {
        if (this.descriptorUrl == null) return;
        try {
            HttpURLConnection conn;
            conn = (HttpURLConnection) this.descriptorUrl.openConnection();
            conn.connect();
            String appUrl = conn.getHeaderField("Application-URL");
            if (appUrl != null) {
                this.appUrl = appUrl;
            }
            conn.disconnect();
            MediaFileLogger.log(TAG, "appUrl for device " + this.friendlyName + " with alias " + this.alias + " is " + this.appUrl + " from descriptorUrl " + this.descriptorUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Without an appUrl the caller hears false at once. Otherwise the launch starts with a DIAL
     * GET whose reply goes to LaunchStatusCallback, which carries the renderer and the caller in a
     * ReceiverLaunchContext.
     */
    public void launchReceiverApp(final LaunchCallback launchCallback) {
        MediaFileLogger.log(TAG,"launchReceiverApp");
        if (this.appUrl == null) {
            MediaFileLogger.log(TAG,this.friendlyName + " no appurl yet, can not launch alias " + this.alias);
            launchCallback.onLaunchResult(false);
        } else {
            ReceiverLaunchContext launchContext = new ReceiverLaunchContext(this, launchCallback);
            this.isReceiverAppRunningViaDial(launchContext);
        }
    }

    /**
     * Reports false at once when there is no appUrl; otherwise it GETs the app URL, and
     * InstalledCheckCallback maps the HTTP status to the result.
     */
    public final void checkInstalledViaDial(final InstalledCallback installCallback) {
        MediaFileLogger.log(TAG,"isAppInstalledViaDIAL");
        if (this.appUrl == null) {
            installCallback.onResult(false);
            return;
        }

        InstalledCheckCallback checkStatus = new InstalledCheckCallback(installCallback);

        String uri = this.appUrl + "tv.airbeam.mirror";
        HttpRequestTask httpRequestTask = new HttpRequestTask(checkStatus, uri, "GET");
        httpRequestTask.execute();
    }

    /**
     * Requests the install-by-ASIN page from the install service, and InstallPageCallback only
     * logs the outcome; without an install service only a log line is written.
     */
    public void launchInstallationPage() {
        MediaFileLogger.log(TAG,"launchInstallationPage");
        if (this.installService != null) {
            this.installService.installByAsin().setListener(new InstallPageCallback());
        } else {
            ProtocolNames.logTagged(new StringBuilder("remoteInstallService is null for "), this.friendlyName, TAG);
        }
    }

    /**
     * Clears stopRequested, sets playing and autoPlay, then sets the transport URI with
     * MAX_RETRY_TO_SET_TRANSPORT_URI retries. Without an AVTransport service, nothing but
     * stopRequested changes.
     */
    public void play(String uri) {
        stopRequested = false;
        ProtocolNames.logTagged(new StringBuilder(" trying to play uri" + uri + " on device " + this.friendlyName + " alias "), this.alias, TAG);

        if (avTransportService == null) {
            MediaFileLogger.log(TAG,"avTransportService is null can not play");
            return;
        }
        playing = true;
        autoPlay = true;
        // Stop is sent first unless the last known state is already STOPPED, and always when the
        // alias contains samsung in any case. The initial empty transportState counts as not
        // stopped, so the first play on a renderer always sends Stop first.
        if (!equalsNullSafe(TransportState.STOPPED.getValue(), transportState) || this.alias.toLowerCase().contains("samsung")) {
            Stop stopCallback = new Stop(avTransportService) {
                @Override
                public void success(ActionInvocation invocation) {
                    super.success(invocation);
                    Log.d(TAG, " stop before play success");
                    transportState = TransportState.STOPPED.getValue();
                    setTransportUri(MAX_RETRY_TO_SET_TRANSPORT_URI, uri);
                }

                // Success and failure both treat the device as stopped and go on to set the URI,
                // so a refused Stop does not block playback.
                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    Log.d(TAG, "stop before play failure" + defaultMsg);
                    transportState = TransportState.STOPPED.getValue();
                    setTransportUri(MAX_RETRY_TO_SET_TRANSPORT_URI, uri);
                }
            };
            DlnaService.instance.upnpService.getControlPoint().execute(stopCallback);
        } else {
            setTransportUri(MAX_RETRY_TO_SET_TRANSPORT_URI, uri);
        }
    }

    /**
     * Compares device keys when both exist, and friendly name plus alias when neither does; a pair
     * where only one key exists counts as a match. The other key is recomputed from other.device
     * rather than read from other.deviceKey. Keys "a" and "A" match, and key "a" against a null
     * key also matches.
     */
    public final boolean matchesDevice(RemoteRenderer other) {
        if (other == this) {
            return true;
        }
        if (other == null) {
            return false;
        }

        String otherKey;
        otherKey = DeviceManager.getDeviceKey(other.device);

        if (otherKey != null && this.deviceKey != null) {
            return equalsNullSafe(this.deviceKey, otherKey);
        }

        if (otherKey == null && this.deviceKey == null) {
            return equalsNullSafe(other.friendlyName, this.friendlyName) && equalsNullSafe(this.alias,other.alias);
        }

        return true;
    }

    public final String resolveAlias() {
        if (this.alias != null && this.alias != "") {
            return this.alias;
        }
        if (equalsNullSafe(this.manufacturer, "FentaLin BV")) {
            this.alias = equalsNullSafe(modelName, "FentaLin FireTV DLNA DMR") ? "FireTV" : "OtherReceiverApp";
        }
        // Hisense
        if (equalsNullSafe(this.modelName, "HisenseRenderer") ||
                equalsNullSafe(this.manufacturer, "Hisense") ||
                equalsNullSafe(this.manufacturerUri, "http://www.hisense.com") ||
                equalsNullSafe(this.modelUri, "http://www.hisense.com") ||
                equalsNullSafe(this.modelName, "Renderer") ||
                equalsNullSafe(this.friendlyName, "Smart TV") ||
                equalsNullSafe(this.modelName, "TVRenderer") ||
                (equalsNullSafe(this.friendlyName, "Living Room TV") && equalsNullSafe(modelName, "") && equalsNullSafe(this.modelNumber, "") && equalsNullSafe(this.manufacturer, ""))) {
            this.alias = "HisenseTV";
        }
        // TCL
        if (equalsNullSafe(this.modelName, "TCL Media Renderer") ||
                equalsNullSafe(this.manufacturer, "TCL") ||
                equalsNullSafe(this.manufacturerUri, "http://www.tcl.com") ||
                equalsNullSafe(this.modelUri, "http://www.tcl.com") ||
                (equalsNullSafe(this.modelName, "NFLC SDK v1.5") && equalsNullSafe(this.manufacturer, "ACCESS CO., LTD.")) ||
                equalsNullSafe(this.manufacturer, "Novatek")) {
            this.alias = "TCLTV";
        }
        // Toshiba
        if ((equalsNullSafe(this.manufacturer, "ACCESS CO., LTD.") && equalsNullSafe(this.manufacturerUri,"http://www.access-company.com/") && equalsNullSafe(this.modelUri,"http://www.access-company.com/") && equalsNullSafe(this.modelDescription,"IPI Media Renderer") && equalsNullSafe(this.modelName,"-")) ||
                (this.friendlyName != null && this.friendlyName.toUpperCase().contains("TOSHIBA")) ||
                (this.modelName != null &&  this.modelName.toUpperCase().contains("TOSHIBA")) ||
                equalsNullSafe(this.manufacturer, "TOSHIBA")) {
            this.alias = "ToshibaTV";
        }
        // Arcelik
        if (!this.friendlyName.toUpperCase().contains("PHILIPS") &&
                (equalsNullSafe(this.modelName, "mediaCTRL") && equalsNullSafe(this.modelUri, "http://www.awox.com"))) {
            this.alias = "ARCELIK";
        }
        // Sharp
        if (equalsNullSafe(this.manufacturerUri, "www.mstarsemi.com") &&
                equalsNullSafe(this.modelUri, "www.mstarsemi.com")) {
            this.alias = "SharpTV";
        }
        // LG
        if (equalsNullSafe(this.manufacturerUri, "http://www.lge.com") || equalsNullSafe(this.modelUri, "http://www.lge.com/") || equalsNullSafe(this.manufacturer, "LG Electronics")) {
            this.alias = "LGDLNATV";
        }
        // Sony
        if (equalsNullSafe(this.manufacturerUri, "http://www.sony.net/") || equalsNullSafe(this.manufacturer, "Sony Corporation")) {
            this.alias = "SonyTV";
        }

        // A hit on any brand rule returns here and skips the JSON lookups.
        if (this.alias != null && this.alias != "") {
            return this.alias;
        }
        DeviceManager deviceManager = DeviceManager.getInstance();

        // Look up the alias by model name and manufacturer first, then by model name only
        String foundAlias = null;
        String modelKey = DeviceManager.findMatchingKey(this.modelName, deviceManager.modelManufacturerAliases);
        if (modelKey != null) {
            try {
                JSONObject aliasesByManufacturer = deviceManager.modelManufacturerAliases.getJSONObject(modelKey);
                // The manufacturer string is used as an exact key inside the matched model's
                // object.
                if (aliasesByManufacturer.has(this.manufacturer)) {
                    foundAlias = aliasesByManufacturer.getString(this.manufacturer);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (foundAlias == null) {
            String modelOnlyKey = DeviceManager.findMatchingKey(this.modelName, deviceManager.modelAliases);
            if (modelOnlyKey != null) {
                try {
                    foundAlias = deviceManager.modelAliases.getString(modelOnlyKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // A miss in both tables leaves alias null here; the fallback results below are returned
        // without being stored in alias.
        this.alias = foundAlias;
        if (this.alias != null && this.alias != "") {
            ProtocolNames.logTagged(new StringBuilder("got alias " + this.alias + " for "), this.friendlyName, TAG);
            return this.alias;
        }

        // Substring fallbacks, tested in this order; the first hit returns, and no hit gives the
        // empty string.
        if (this.manufacturer.toLowerCase().contains("panasonic") || this.friendlyName.toLowerCase().contains("panasonic")) {
            return "PanasonicTV";
        }
        if (this.manufacturer.toUpperCase().contains("SAMSUNGTV")) {
            return "SamsungTV";
        }
        if (this.manufacturer.toLowerCase().contains("sony")) {
            return "SonyTV";
        }
        if (this.manufacturer.toLowerCase().contains("amazon") && this.modelName.toUpperCase().contains("AFT")) {
            return "FIRETVDIAL";
        }
        if (device != null && device.getType() != null && device.getType().toString().toLowerCase().contains("urn:roku-com:device:player") && equalsNullSafe("Roku Screen Mirroring + Cast", "Screen Mirroring Samsung TV")) {
            return "ROKU";
        }
        if (this.modelDescription != null && this.modelDescription.equalsIgnoreCase("IPI Media Renderer")) {
            return "IPIMediaRenderer";
        }
        return "";
    }

    /**
     * Records uri as currentUri, clears stopRequested, wraps uri in DIDL-Lite metadata for a video
     * item with a fixed 23:00:00 duration and the shown protocolInfo, and hands both to
     * SetUriCallback with the retry count. Without AVTransport it only logs, reading the device's
     * details.
     */
    public final void setTransportUri(final int retryCount, final String uri) {
        MediaFileLogger.log(TAG,"setTransportUri retryCount=" + retryCount);
        if (avTransportService == null) {
            MediaFileLogger.log(TAG," no avTransportService on " + this.device.getDetails().getFriendlyName());
            return;
        }

        currentUri = uri;
        stopRequested = false;
        String mediaMeta = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\" xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\">" +
                "<item id=\"fentalin.mediatype.video_mirror://OurScreen\" parentID=\"0\" restricted=\"0\">" +
                "<dc:title>FentaLin</dc:title>" +
                "<upnp:author role=\"ServiceType\">Generic</upnp:author>" +
                "<upnp:genre>Unknown</upnp:genre>" +
                "<res duration=\"23:00:00\" protocolInfo=\"http-get:*:video/vnd.dlna.mpeg-tts:*\">" +
                uri +
                "</res>" +
                "<upnp:class>object.item.videoItem</upnp:class>" +
                "</item></DIDL-Lite>";

        SetUriCallback setUriCallback = new SetUriCallback(this, avTransportService, uri, mediaMeta, retryCount, uri);
        DlnaService.instance.upnpService.getControlPoint().execute(setUriCallback);
    }

    /**
     * Sets stopRequested so that the polling failure handlers end the loop, then sends Stop. On
     * failure the state is forced to STOPPED locally and DeviceManager is notified; on success
     * only a log line is written.
     */
    public void stop(String message) {
        MediaFileLogger.log(TAG,"stopped called on " + this.friendlyName + ". Reason: " + message);
        if (avTransportService == null)
            return;
        stopRequested = true;

        Stop stopCallback = new Stop(avTransportService) {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
                MediaFileLogger.log(TAG,"stop success");
            }

            @Override
            public void failure(ActionInvocation invocation,
                                UpnpResponse operation,
                                String defaultMsg) {
                MediaFileLogger.log(TAG,"stop failure");
                transportState = "STOPPED";
                DeviceManager.getInstance().onRendererStateChanged();
            }
        };
        DlnaService.instance.upnpService.getControlPoint().execute(stopCallback);
    }

    /**
     * Sends a command URI (command://...) to the receiver app as its transport URI, resent up to
     * retryCount times while the TV refuses it.
     */
    public void sendCommand(final int retryCount, final String command) {
        MediaFileLogger.log(TAG, "sendCommand " + command + " retryCount=" + retryCount);
        if (avTransportService == null) {
            return;
        }
        DlnaService.instance.upnpService.getControlPoint().execute(new SetAVTransportURI(avTransportService, command, null) {
            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                MediaFileLogger.log(TAG, "sendCommand failed " + defaultMsg);
                // Each failure resends with one fewer retry, so a retryCount of 2 allows up to
                // three sends in total.
                if (retryCount > 0) {
                    sendCommand(retryCount - 1, command);
                }
            }
        });
    }

    /**
     * Makes the same DIAL GET as checkInstalledViaDial, but the reply goes to LaunchStatusCallback
     * along with the launch context.
     */
    private void isReceiverAppRunningViaDial(ReceiverLaunchContext launchContext) {
        MediaFileLogger.log(TAG,"isReceiverAppRunningViaDial ");

        LaunchStatusCallback launchStatus = new LaunchStatusCallback(launchContext);

        String uri = this.appUrl + "tv.airbeam.mirror";
        HttpRequestTask httpRequestTask = new HttpRequestTask(launchStatus, uri, "GET");
        httpRequestTask.execute();
    }

    /**
     * Codes stored in status; -1, the field's initial value, lies outside this set and stands for
     * a status not yet known.
     */
    public static class ReceiverStatusCodes {
        public static final int INSTALLED_AND_CONNECTED = 0;
        public static final int NOT_INSTALLED = 2;
        public static final int INSTALLED_NOT_CONNECTED = 3;

        private ReceiverStatusCodes() {
        }
    }

    /**
     * The renderer and caller of one launchReceiverApp, carried through the DIAL running check,
     * the install check and the launch.
     */
    public static final class ReceiverLaunchContext {
        public final RemoteRenderer renderer;
        public final LaunchCallback callback;

        public ReceiverLaunchContext(RemoteRenderer renderer, LaunchCallback callback) {
            this.renderer = renderer;
            this.callback = callback;
        }
    }

    /**
     * Receives a status value, either a ReceiverStatusCodes code or -1.
     */
    public interface StatusCallback {
        void onStatus(int statusCode);
    }

    public interface InstalledCallback {
        void onResult(boolean installed);
    }

    public interface LaunchCallback {
        void onLaunchResult(boolean success);
    }

}
