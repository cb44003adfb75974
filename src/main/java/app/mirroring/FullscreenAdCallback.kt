/*
 * Handles full-screen ad events from Google Mobile Ads for the mirroring fragment and logs each
 * one. When the ad is dismissed or fails to show, the fragment reloads its interstitial and then
 * toggles mirroring with the value it stored in mirrorAfterAd.
 */
package app.mirroring

import app.cast.MediaFileLogger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class FullscreenAdCallback(private val fragment: ScreenMirroringFragment) : FullScreenContentCallback() {

  override fun onAdClicked() {
    MediaFileLogger.log(fragment.TAG, "Ad was clicked.")
  }

  override fun onAdDismissedFullScreenContent() {
    // Called when ad is dismissed.
    MediaFileLogger.log(fragment.TAG, "Ad dismissed fullscreen content.")
    fragment.loadInterstitialAd()
    fragment.toggleMirroring(fragment.mirrorAfterAd)
  }

  override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    // Called when ad fails to show.
    MediaFileLogger.log(fragment.TAG, "Ad failed to show fullscreen content with error: " + adError + "\n Start mirroring anyway")
    // A failed show takes the same path as a dismissal, so mirroring still goes ahead without the
    // ad.
    fragment.loadInterstitialAd()
    fragment.toggleMirroring(fragment.mirrorAfterAd)
  }

  override fun onAdImpression() {
    MediaFileLogger.log(fragment.TAG, "Ad recorded an impression.")
  }

  override fun onAdShowedFullScreenContent() {
    MediaFileLogger.log(fragment.TAG, "Ad showed fullscreen content.")
  }

}
