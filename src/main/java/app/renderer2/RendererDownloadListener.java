/*
 * Dismisses the dialog, then opens the other app's listing in the store app through the store's
 * own URI scheme. When no activity handles that intent, it logs appName and opens the same listing
 * as a web page instead.
 */
package app.renderer2;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.cast.MediaFileLogger;
import app.home.Tile;

/**
 * Download button of the "this TV belongs to our other app" dialog: opens the other app's store
 * page (its package is the tile's subtitle).
 */
public final class RendererDownloadListener implements DialogInterface.OnClickListener {
    public final RendererListFragment fragment;
    public final String appName;
    public final Tile otherApp;

    public RendererDownloadListener(RendererListFragment fragment, String appName, Tile otherApp) {
        this.fragment = fragment;
        this.appName = appName;
        this.otherApp = otherApp;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // The dialog can outlive the fragment's attachment, and startActivity throws without a
        // context, so it returns after dismissing.
        if (this.fragment.getContext() == null) {
            return;
        }
        // The subtitle goes unchanged into both URIs as the id parameter.
        String packageName = this.otherApp.getSubtitle();
        try {
            this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            MediaFileLogger.log("RendererDownloadListener", "no store app for " + this.appName);
            this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
