/*
 * Callbacks a page makes into its screen: load progress, tab switching and closing, the file
 * picker, and full-screen custom views shown and hidden as a pair.
 */
package controller;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

/**
 * What a page tells the browser screen that shows it.
 */
public interface BrowserController {
    void updateProgress(int progress);

    void updateAutoComplete();

    void showAlbum(AlbumController album);

    void closeTab(AlbumController album);

    void hideTabView();

    void showFileChooser(ValueCallback<Uri[]> callback);

    void showCustomView(View view);

    void hideCustomView();
}
