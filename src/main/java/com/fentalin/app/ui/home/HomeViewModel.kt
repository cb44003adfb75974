/*
 * Loads all images and videos from external MediaStore, newest first, and groups them into albums
 * by bucket ID, publishing the results through LiveData. loadMedia runs one query, creates a
 * Category when a bucket first appears, and adds each row as a ContentItem both to that album and
 * to a flat list. It sets albums, selectedAlbum and mediaItems together at the end.
 * setCastSelected stores a flag in connectionState. HomeViewModelFactory builds instances, and the
 * BillingComponent constructor argument is not kept.
 */
package com.fentalin.app.ui.home

import android.annotation.SuppressLint
import android.provider.MediaStore
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.home.Category
import app.home.ContentItem
import app.home.HomeItem
import billing.BillingComponent
import java.util.HashMap

class HomeViewModel(
    purchaseRepository: BillingComponent
) : ViewModel() {

    private val TAG = "HomeViewModel"
    val albums = MutableLiveData<ArrayList<Category>>()
    val mediaItems = MutableLiveData<ArrayList<ContentItem>>()
    val selectedAlbum = MutableLiveData<Category>()
    /**
     * JvmField exposes this as a plain field to Java callers, without a getter.
     */
    @JvmField val selectedItem: MutableLiveData<ContentItem> = MutableLiveData<ContentItem>()
    val connectionState = MutableLiveData<Boolean>()
    val homeItems = MutableLiveData<ArrayList<HomeItem>>()

    class HomeViewModelFactory(
        private val purchaseRepository: BillingComponent
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This is true when modelClass is HomeViewModel or one of its supertypes, so asking
            // for ViewModel::class also returns a HomeViewModel.
            if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return HomeViewModel(purchaseRepository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    /**
     * getColumnIndex can return -1, but every column read below is in the projection.
     */
    @SuppressLint("Range")
    fun loadMedia(activity: FragmentActivity) {
        val albumList = ArrayList<Category>()
        val mediaList = ArrayList<ContentItem>()
        // Bucket IDs already seen, used to tell whether a row starts a new album; albumCategories
        // maps the same IDs to their albums.
        val albumIdList = ArrayList<Long>()
        val albumCategories = HashMap<Long, Category>()

        val projection = arrayOf(
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.TITLE
        )
        val contentResolver = activity.contentResolver
        // With rows sorted by DATE_ADDED descending, the first row of each bucket is its newest
        // file, which becomes the album's path.
        val cursor = contentResolver?.query(
            MediaStore.Files.getContentUri("external"),
            projection,
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    + " OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
            null,
            MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
        )

        if (cursor != null) {
            while (cursor.moveToNext()) {
                var albumName: String? = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME))
                val albumId: Long = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID))
                val fileId: String? = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID))
                val mediaType: Int = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE))

                // Rows with no bucket display name are grouped under "Internal Storage" but still
                // keyed by their own bucket ID.
                if (albumName == null) {
                    Log.d(TAG, "getAlbums: Internal Storage");
                    albumName = "Internal Storage";
                }

                if (!albumIdList.contains(albumId)) {
                    albumIdList.add(albumId)

                    // A null DATA gives the album an empty path.
                    val filePath: String = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)) ?: ""
                    val album = Category(albumName, filePath)

                    try {
                        val file: String? = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA))
                        // TITLE is typed as a non-null String, so a null title throws here, and
                        // the catch drops the item from both lists.
                        val title: String = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE))
                        val item = ContentItem().apply {
                            id = file
                            this.title = title
                            subtitle = fileId
                            type = mediaType
                        }

                        // If the album's items list is null, the safe call skips adding, but the
                        // item still goes into mediaList.
                        album.items?.add(item)
                        mediaList.add(item)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The album is added even when its first item failed, so an album can end up
                    // with fewer items than rows.
                    albumList.add(album)
                    albumCategories[albumId] = album
                } else {
                    try {
                        val file: String? = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA))
                        val title: String = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE))
                        val item = ContentItem().apply {
                            id = file
                            this.title = title
                            subtitle = fileId
                            type = mediaType
                        }

                        // The album always exists here because its ID was recorded together with
                        // it in the first branch.
                        albumCategories[albumId]?.let { it.items?.add(item) }
                        mediaList.add(item)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        cursor?.close()
        // Setting value directly requires the main thread, so loadMedia must be called there.
        albums.value = albumList
        // The gallery's album page shows the album of the newest file.
        selectedAlbum.value = albumList.firstOrNull()
        mediaItems.value = mediaList
    }

    fun setCastSelected(castSelected: Boolean) {
        // Observers of connectionState receive the new flag.
        this.connectionState.value = castSelected
    }

}
