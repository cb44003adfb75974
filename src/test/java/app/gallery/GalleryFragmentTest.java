/*
 * Runs the gallery under Robolectric with a MediaStore provider registered under the media
 * authority. That provider lists a fixed video and two images, so the grid has three rows, or four
 * with the null-path variant. showGallery grants or withholds storage permission, selects a
 * renderer, and opens the gallery from the home screen. discoverTv instead starts a TvStandIn on
 * loopback, finds it through DlnaService and selects it, for the test that really casts. tearDown
 * clears the selected device and stops any TV so no state reaches the next test.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.fentalin.app.UiJobs.await;
import static com.fentalin.app.UiJobs.idle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Files.FileColumns;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.cast.CastController;
import app.renderer.DeviceManager;
import app.renderer.DlnaService;
import app.renderer.RemoteRenderer;
import com.fentalin.abtvandroidmirrortotvsdk.videocore.MediaPlayerService;
import com.fentalin.app.UiJobs;
import com.fentalin.app.ui.home.HomeActivity;
import com.fentalin.samsung.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tvstandin.TvStandIn;

/** The gallery from the home screen: MediaStore listing, casting a tapped file, the player controls, the give-access screen. */
@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {
    /**
     * A temporary directory, so the cast test can write real files at the paths the provider
     * lists.
     */
    static final File DIR = new File(System.getProperty("java.io.tmpdir"), "gallery-test");
    /**
     * Only these two paths are written to disk, by the cast test; the Downloads image path never
     * is.
     */
    static final String VIDEO = new File(DIR, "clip.mp4").getPath(), PHOTO = new File(DIR, "b.jpg").getPath();

    /** MediaStore's files table with two images and a video, newest first as the query asks. */
    public static class MediaFiles extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Selection, arguments and order are ignored, and the rows always come back with ids 3, 2,
         * 1.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Built on the caller's projection, so the cursor has exactly the columns the gallery
            // asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            addRow(cursor, projection, 1L, "Camera", FileColumns.MEDIA_TYPE_VIDEO, VIDEO, "3", "clip");
            addRow(cursor, projection, 1L, "Camera", FileColumns.MEDIA_TYPE_IMAGE, PHOTO, "2", "b");
            addRow(cursor, projection, 2L, "Downloads", FileColumns.MEDIA_TYPE_IMAGE, "/sdcard/Download/a.jpg", "1", "a");
            return cursor;
        }
        private static void addRow(MatrixCursor cursor, String[] projection, long bucket, String bucketName,
                int type, String data, String id, String title) {
            MatrixCursor.RowBuilder row = cursor.newRow();
            // Each column gets the value matching its name, and any other column gets 0, so extra
            // projection columns still read.
            for (String column : projection) {
                switch (column) {
                    case FileColumns.BUCKET_ID: row.add(bucket); break;
                    case FileColumns.BUCKET_DISPLAY_NAME: row.add(bucketName); break;
                    case FileColumns.MEDIA_TYPE: row.add(type); break;
                    case FileColumns.DATA: row.add(data); break;
                    case FileColumns._ID: row.add(id); break;
                    case FileColumns.TITLE: row.add(title); break;
                    default: row.add(0);
                }
            }
        }
        /**
         * Only query returns data; the other operations return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The same table and a photo, in an album of its own, whose file path is null. */
    public static class MediaFilesWithANullPath extends MediaFiles {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds on the parent's three rows, which is why this variant's grid expects four.
            MatrixCursor cursor = (MatrixCursor) super.query(uri, projection, selection, args, order);
            // A null DATA value is what the listing must survive, and bucket 3 puts it in an album
            // of its own.
            MediaFiles.addRow(cursor, projection, 3L, "Screenshots", FileColumns.MEDIA_TYPE_IMAGE, null, "4", "c");
            return cursor;
        }
    }

    /**
     * A test may set this before calling showGallery, which registers the class as the provider.
     */
    private Class<? extends MediaFiles> mediaFiles = MediaFiles.class;

    /**
     * Null unless discoverTv ran, which is why tearDown checks it.
     */
    private TvStandIn tv;

    @After
    public void tearDown() {
        // Clears the static selection so one test's renderer is not seen by the next.
        CastController.selectDevice(null);
        if (tv != null) {
            UiJobs.stopTv(tv);
        }
    }

    /** Discovers the TV stand-in on loopback and selects it, its stream playing. */
    private RemoteRenderer discoverTv() throws Exception {
        tv = UiJobs.startTv();
        Application app = RuntimeEnvironment.getApplication();
        // Both alias tables are loaded from raw resources before discovery starts.
        DeviceManager.getInstance().setAliases(DeviceManager.readJson(app, R.raw.aliases));
        DeviceManager.getInstance().modelManufacturerAliases = DeviceManager.readJson(app, R.raw.aliasmanufacturer);
        // Discovery finishes in the background, so await waits until the TV is found by its
        // friendly name.
        DlnaService.start(app, false);
        await("the TV", () -> DeviceManager.getInstance().findDevice("Stand-in TV") != null);
        RemoteRenderer renderer = DeviceManager.getInstance().findDevice("Stand-in TV");
        CastController.selectDevice(renderer);
        // Playing a mirror URL puts the TV in PLAYING, the state the cast test starts from.
        DeviceManager.get().setStreamUrl("http://127.0.0.1:8080/mirror/abc");
        await("PLAYING", () -> "PLAYING".equals(renderer.getTransportState()));
        return renderer;
    }

    /** Opens the gallery from the home screen's gallery tile with renderer (or a plain one) selected. */
    private HomeActivity showGallery(boolean granted, RemoteRenderer renderer) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            // Without the grant, the gallery shows the give-access screen instead of the grid.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // Wi-Fi is reported on before the activity starts.
        UiJobs.wifi(true);
        // Registered under the media authority, so the gallery's MediaStore queries reach
        // mediaFiles.
        Robolectric.buildContentProvider(mediaFiles).create("media");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        if (renderer == null) {
            // A bare renderer with just a friendly name, enough for tests that never talk to a TV.
            renderer = new RemoteRenderer();
            renderer.friendlyName = "Living room";
        }
        CastController.selectDevice(renderer);
        idle();
        // Element 2 of the home list opens the gallery.
        UiJobs.homeFragment(activity).onElementClick(2);
        idle();
        return activity;
    }

    @Test
    public void theGalleryOpensOnItsFirstTabAndKeepsTheUsersTabAfterTheHelpMenu() {
        HomeActivity activity = showGallery(true, null);
        TabLayout tabs = activity.findViewById(R.id.bottom_navbar);
        assertEquals(0, tabs.getSelectedTabPosition());
        tabs.getTabAt(1).select();
        idle();
        activity.findViewById(R.id.back_button).performClick();
        idle();
        activity.getSupportFragmentManager().popBackStackImmediate();
        idle();
        // The tab view is looked up again after the back stack is popped, since the screen may
        // have been rebuilt.
        tabs = activity.findViewById(R.id.bottom_navbar);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void listsTheMediaStoreImagesAndVideo() {
        HomeActivity activity = showGallery(true, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gallery_layout).getVisibility());
        RecyclerView grid = activity.findViewById(R.id.photos_recyclerView);
        // Three rows: the two Camera files and the Downloads image.
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void aFileWithoutAPathDoesNotStopTheListing() {
        mediaFiles = MediaFilesWithANullPath.class;
        HomeActivity activity = showGallery(true, null);
        RecyclerView grid = activity.findViewById(R.id.photos_recyclerView);
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    /**
     * Taps the grid's item and hands its intent to the SDK's service, the TV held back (its
     * AVTransport waits on its lock) until then, as a phone starts the service before the TV asks.
     */
    private Intent tap(HomeActivity activity, int position, MediaPlayerService player) {
        Intent started;
        synchronized (tv) {
            RecyclerView grid = activity.findViewById(R.id.photos_recyclerView);
            grid.findViewHolderForAdapterPosition(position).itemView.performClick();
            // The click only starts the service, so its intent is taken from the shadow and passed
            // to onStartCommand by hand.
            started = shadowOf(activity).getNextStartedService();
            player.onStartCommand(started, 0, 1);
        }
        // idle runs after the lock is released, so the TV can make its requests meanwhile.
        idle();
        return started;
    }

    @Test
    public void aTapCastsTheFileThroughTheAppsServerAndStopStopsTheTv() throws Exception {
        DIR.mkdirs();
        // Zero-filled files of known sizes, so the TV's byte counter shows each file was served in
        // full.
        byte[] video = new byte[300000], photo = new byte[20000];
        Files.write(new File(VIDEO).toPath(), video);
        Files.write(new File(PHOTO).toPath(), photo);
        // The Wi-Fi address is loopback, so the URL given to the TV points at this test's server.
        UiJobs.loopbackWifiAddress();
        HomeActivity activity = showGallery(true, discoverTv());
        MediaPlayerService player = Robolectric.buildService(MediaPlayerService.class).create().get();
        // bytesPulled may already count mirror bytes, so the later checks measure from this value.
        long pulled = tv.bytesPulled;

        Intent started = tap(activity, 0, player);
        assertEquals(VIDEO, started.getStringExtra("media_path"));
        assertEquals("clip", started.getStringExtra("meida_name"));
        assertEquals(FileColumns.MEDIA_TYPE_VIDEO, started.getIntExtra("meida_type", -1));
        await("the video's bytes", () -> tv.bytesPulled == pulled + video.length);
        assertTrue(tv.currentUri, tv.currentUri.matches("http://127\\.0\\.0\\.1:\\d+/(mirror|spiegel)/\\d+"));
        String videoUri = tv.currentUri;

        assertEquals(View.VISIBLE, activity.findViewById(R.id.cast_controls).getVisibility());
        TextView status = activity.findViewById(R.id.status_text);
        // The status starts at loading, and each play/pause click toggles it between paused and
        // now playing.
        assertEquals(activity.getString(R.string.loading), status.getText().toString());
        activity.findViewById(R.id.play_pause_button).performClick();
        assertEquals(activity.getString(R.string.paused), status.getText().toString());
        activity.findViewById(R.id.play_pause_button).performClick();
        assertEquals(activity.getString(R.string.now_playing), status.getText().toString());

        Thread.sleep(100); // a user's next tap comes after the server's last reads of the video's stream
        assertEquals(PHOTO, tap(activity, 1, player).getStringExtra("media_path"));
        await("the photo's bytes", () -> tv.bytesPulled == pulled + video.length + photo.length);
        // The photo gets a new URI that shares the video's scheme, host, port and path prefix,
        // differing only after the last slash.
        assertTrue(!videoUri.equals(tv.currentUri) && tv.currentUri.startsWith(videoUri.substring(0, videoUri.lastIndexOf('/'))));

        activity.findViewById(R.id.stop_button).performClick();
        // Stop must reach the TV, and the controls are hidden afterwards.
        await("Stop", () -> "STOPPED".equals(tv.transportState));
        assertEquals(View.GONE, activity.findViewById(R.id.cast_controls).getVisibility());
    }

    @Test
    public void aTapInTheAlbumCastsTheFile() {
        HomeActivity activity = showGallery(true, null);
        ((TabLayout) activity.findViewById(R.id.bottom_navbar)).getTabAt(1).select();
        idle();
        RecyclerView album = activity.findViewById(R.id.album_recyclerView);
        album.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();

        // No TV is running here, so only the started intent and the visible controls are checked.
        assertEquals(PHOTO, shadowOf(activity).getNextStartedService().getStringExtra("media_path"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cast_controls).getVisibility());
    }

    @Test
    public void withoutThePermissionTheGiveAccessScreenShowsAndAsksForIt() {
        HomeActivity activity = showGallery(false, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_image_permission_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gallery_layout).getVisibility());
        activity.findViewById(R.id.give_access_button).performClick();
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]
                .equals(Manifest.permission.READ_EXTERNAL_STORAGE));
    }
}
