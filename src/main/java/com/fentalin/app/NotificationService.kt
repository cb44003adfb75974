/*
 * Runs a foreground service whose notifications open HomeActivity at a chosen screen when tapped.
 * onCreate registers the channel, prebuilds one PendingIntent for each of the service's three
 * fragment instances plus a generic one, starts in the foreground with a blank media-projection
 * notification, and subscribes an observer to CastController.state until onDestroy removes it.
 * showNotification passes a fragment to buildNotification, which picks the prebuilt intent
 * matching that exact instance and falls back to the generic one. Because the lateinit intents and
 * purchaseFragment are set in onCreate, buildNotification and showNotification only work after
 * onCreate has run.
 */
package com.fentalin.app

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import app.cast.CastController
import app.core.MirroringStateObserver
import app.home2.HomeFragment
import app.mirroring.ScreenMirroringFragment
import com.fentalin.app.ui.home.HomeActivity
import com.fentalin.samsung.R
import purchase.BasePurchaseFragment

class NotificationService : Service() {
    private val tag = "NotificationService"


    /**
     * Serves only as a key: Fragment equality is identity, so a caller must pass this very
     * instance, not a new HomeFragment, to get homeFragmentIntent.
     */
    private val homeFragment = HomeFragment()

    /**
     * Public so callers can pass this exact instance to showNotification and get
     * screenMirroringFragmentIntent.
     */
    val screenMirroringFragment = ScreenMirroringFragment()

    /**
     * Created in onCreate from the app's package name, before its PendingIntent is built.
     */
    private lateinit var purchaseFragment: BasePurchaseFragment

    private lateinit var purchaseFragmentIntent: PendingIntent
    private lateinit var homeFragmentIntent: PendingIntent
    private lateinit var screenMirroringFragmentIntent: PendingIntent
    /**
     * Used for a null fragment and for any fragment that is not one of the three fields above.
     */
    private lateinit var nullFragmentIntent: PendingIntent

    /**
     * The observer gets this service, and it is attached to CastController.state in onCreate.
     */
    private val mirroringStateObserver = MirroringStateObserver(this)

    private val channelId = "com.fentalin.app"
    private var channelDescription = ""

    /**
     * Creates a pending intent that opens [HomeActivity].
     *
     * The intent gets the category [Intent.CATEGORY_LAUNCHER].
     * @param fragment if non-null, its canonical class name is used as the intent action.
     *   Otherwise the action is [Intent.ACTION_MAIN].
     * @return [PendingIntent] that opens the given fragment.
     */
    private fun createPendingIntent(fragment:Fragment?):PendingIntent {
        val pendingIntent =
            Intent(this, HomeActivity::class.java).apply {
                if (fragment == null) {
                    action = Intent.ACTION_MAIN
                } else {
                    // All intents share request code 0, and extras are not part of intent
                    // matching, so the distinct action keeps each fragment's PendingIntent from
                    // replacing another through FLAG_CANCEL_CURRENT.
                    action = fragment.javaClass.canonicalName
                    // HomeActivity opens the screen that this extra names.
                    putExtra("fragmentDestination", fragment.javaClass.canonicalName)
                }
                addCategory(Intent.CATEGORY_LAUNCHER)
                // If HomeActivity is already on top, it receives the intent through onNewIntent
                // instead of a new instance being started.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                Log.d(tag, "extra" + extras)
            }.let { notificationIntent ->

                PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }

        return pendingIntent
    }

    /**
     * @return [Notification] with a title, text and pending intent
     * that opens the given fragment.
     */
    private fun buildNotification(title:String, text:String, fragment:Fragment?) : Notification {
        var pendingIntent =  nullFragmentIntent

        // Each check compares by identity, so a different instance of the same class gets
        // nullFragmentIntent.
        if (fragment == homeFragment) {
            pendingIntent = homeFragmentIntent
            Log.d(tag, "homeFragmentIntent")
        } else if (fragment == purchaseFragment) {
            pendingIntent = purchaseFragmentIntent
            Log.d(tag, "purchaseFragmentIntent")
        } else if (fragment == screenMirroringFragment) {
            pendingIntent = screenMirroringFragmentIntent
            Log.d(tag, "screenMirroringFragmentIntent")
        }

        val builder = NotificationCompat.Builder(this, channelId)
        builder.setSmallIcon(R.drawable.app_icon_about)
        builder.setContentTitle(title)
        builder.setContentText(text)
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        builder.setContentIntent(pendingIntent)
        // The notification is removed when the user taps it.
        builder.setAutoCancel(true)
        val notification = builder.build()

        return notification
    }

    companion object

    /**
     * Stays false after onCreate's own startForeground call, so the first showNotification also
     * goes through startForeground.
     */
    private var foregroundStarted = false

    fun showNotification(title:String, text: String, fragment:Fragment?)  {
        Log.d(tag, "shownoti ${title} ${text}")
        val notification = buildNotification(title, text, fragment)
        val notificationManager = NotificationManagerCompat.from(this)
        // start as foreground service with first notification
        if (foregroundStarted) {
            // The current time in milliseconds, cut to its low 32 bits, is the ID, so two calls in
            // the same millisecond replace each other.
            notificationManager.notify(System.currentTimeMillis().toInt(), notification)
        } else {
            // Calling startForeground with a new ID replaces the notification that keeps the
            // service in the foreground.
            startForeground(System.currentTimeMillis().toInt(), notification)
            foregroundStarted = true;
        }
    }
    fun createNotificationChannels() {

        val name = getString(R.string.channel_name)
        // On Android 8 and later the channel importance applies, and the builder's
        // PRIORITY_DEFAULT is ignored.
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(channelId, name, importance)
        channel.description = "description"
        channel.setAllowBubbles(true)
        // Register the channel with the system.
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists with the same ID does not add a second channel.
        notificationManager.createNotificationChannel(channel)
    }
    override fun onCreate() {
        super.onCreate()
        Log.d(tag, "onCreate")

        // This must come before the purchase PendingIntent is created and before any
        // buildNotification call, which reads this lateinit field.
        purchaseFragment = BasePurchaseFragment.StoreFragmentFactory.createForStore(application.packageName)

        // The channel must exist before startForeground below posts on channelId.
        createNotificationChannels()

        // home screen notification bind to home fragment
        homeFragmentIntent = createPendingIntent(homeFragment)
        // screen mirroring fragment
        screenMirroringFragmentIntent = createPendingIntent(screenMirroringFragment)
        // purchase fragment
        purchaseFragmentIntent = createPendingIntent(purchaseFragment)

        // generic fragment
        nullFragmentIntent = createPendingIntent(null)


        // Uses ID 1 with an empty title and text and the generic intent, and declares the
        // media-projection foreground type.
        startForeground(
            1,
            buildNotification("", "", null),
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)


        // observeForever is not tied to a lifecycle, so only the removal in onDestroy detaches
        // this observer.
        CastController.state.observeForever(mirroringStateObserver)
         }

    override fun onDestroy() {
        CastController.state.removeObserver(mirroringStateObserver)
        super.onDestroy()
    }

    /**
     * Binding is not supported.
     * @return null
     */
    override fun onBind(intent: Intent?): IBinder? {
        // Clients cannot bind to this service, so it can only be started.
        return null
    }
}
