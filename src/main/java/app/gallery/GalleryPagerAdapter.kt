package app.gallery

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.album.AlbumContentFragment
import app.ui.homefragment.MediaFragment

class GalleryPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Page count, one page per tab of the gallery's bottom bar.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = if (position == 0) MediaFragment() else AlbumContentFragment()
}
