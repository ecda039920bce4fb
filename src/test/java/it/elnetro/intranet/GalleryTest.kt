/*
 * Drives the gallery screens through Robolectric against the stub IntranetServer, whose shared
 * state gives the expected values and which some tests change before or during a run. Helpers lead
 * from the main screen's fourth tab to the album list and into DetailActivity for the first album
 * listed. The tests check album titles, paged loading, the photo grid and its pager, recovery
 * after a failed page, and the intent that plays a video. Every change to the server state is made
 * inside a synchronized block on that state object, and waits poll because loading finishes
 * asynchronously.
 */
package it.elnetro.intranet

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import it.elnetro.intranet.stub.Album
import it.elnetro.intranet.stub.IntranetServer
import it.elnetro.intranet.views.activities.DetailActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

class GalleryTest : AppTest() {

    /**
     * A getter, so the album with id "1" is looked up in the current server state on each read;
     * first throws NoSuchElementException if no album has that id.
     */
    private val christmas get() = IntranetServer.state.albums.first { it.id == "1" }

    /** The Gallery tab once its first page of albums shows. */
    private fun openGallery(): Activity {
        val main = openMain()
        // Tab index 3 is the Gallery tab; the wait makes sure at least one album is in the adapter
        // before any item is read.
        main.view<TabLayout>(R.id.tabs).getTabAt(3)!!.select()
        waitUntil { main.view<RecyclerView>(R.id.recyclerView_album).adapter!!.itemCount > 0 }
        return main
    }

    /** The item at [position] of the list, scrolled into view. */
    private fun item(list: RecyclerView, position: Int): android.view.View {
        // scrollToPosition only requests a layout, so the view holder exists only after the list
        // lays the item out; the lookup is repeated after the wait.
        list.scrollToPosition(position)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Opens the Christmas party album from the Gallery tab. */
    private fun openAlbum(): DetailActivity {
        val main = openGallery()
        // Position 0 is whichever album the server lists first, so a test that inserts an album at
        // index 0 opens that album instead.
        click(item(main.view(R.id.recyclerView_album), 0))
        return followTo(DetailActivity::class.java)
    }

    @Test
    fun `the gallery lists albums and one opens with its photo and video counts`() {
        val main = openGallery()
        val albums = main.view<RecyclerView>(R.id.recyclerView_album)
        // The first three rows are compared with every album title on the server, so this holds
        // only while the server starts with exactly three albums.
        assertEquals(IntranetServer.state.albums.map { it.title },
            (0..2).map { item(albums, it).findViewById<TextView>(R.id.album_title)!!.text.toString() })
        val album = openAlbum()
        // The counts show as their own texts, 14 photos and 2 videos, next to the tab labels.
        waitUntil { texts(album).containsAll(listOf(christmas.title, app.getString(R.string.tab_photo), "14",
            app.getString(R.string.tab_video), "2")) }
    }

    @Test
    fun `albums come ten at a time as I scroll`() {
        // Ten albums with ids 4 to 13 join the three the server starts with, 13 in all: the first
        // page shows 10, and scrolling to index 9, the last one loaded, fetches the other 3.
        synchronized(IntranetServer.state) {
            (4..13).forEach { IntranetServer.state.albums.add(Album("$it", "Album $it", "albums/$it.jpg", emptyList(), emptyList())) }
        }
        val list = openGallery().view<RecyclerView>(R.id.recyclerView_album)
        assertEquals(10, list.adapter!!.itemCount)
        list.scrollToPosition(9)
        waitUntil { list.adapter!!.itemCount == 13 }
    }

    @Test
    fun `album photos fill a three-column grid page by page and a tap opens that photo full screen`() {
        val album = openAlbum()
        val grid = album.view<RecyclerView>(R.id.recyclerView_photo)
        waitUntil { grid.adapter!!.itemCount == 14 } // the first ten fill less than the screen: the rest follow
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // the clock starts near 0 here: past the 1 s double-tap guard
        // Position 12 lies in the second page of the grid; the pager must open at that same index.
        click(item(grid, 12))
        val photo = followTo(DetailActivity::class.java)
        val pager = photo.view<ViewPager2>(R.id.view_pager)
        assertEquals(14, pager.adapter!!.itemCount)
        assertEquals(12, pager.currentItem)
        // ViewPager2 holds its pages in an inner RecyclerView, child 0, so the page is looked up
        // there; the image arrives asynchronously, hence the wait for a drawable.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(12)!!.itemView
        waitUntil { page.findViewById<ImageView>(R.id.photo_view)!!.drawable != null }
    }

    @Test
    fun `a page of photos or videos that failed to come comes on the next scroll to the end`() {
        val state = IntranetServer.state
        // 25 photos and 25 videos, repeating one photo path and Christmas's first video, so each
        // list needs three pages: 10, 10 and 5. It goes in at index 0 so that openAlbum opens it.
        val big = Album("9", "Team day", "albums/1/cover.jpg", List(25) { "albums/1/01.jpg" }, List(25) { christmas.videos[0] })
        synchronized(state) { state.albums.add(0, big) }
        val album = openAlbum()
        // Tab 0 holds the photo list and tab 1 the video list; both go through the same failure
        // and retry.
        for ((tab, id) in listOf(0 to R.id.recyclerView_photo, 1 to R.id.recyclerView_video)) {
            album.view<TabLayout>(R.id.tabs).getTabAt(tab)!!.select()
            val list = album.view<RecyclerView>(id)
            waitUntil { list.adapter!!.itemCount >= 10 && list.canScrollVertically(1) } // pages that fit the screen load on their own
            // With the album gone, the server refuses the next page, and the scroll to the end
            // below brings up the error alert.
            synchronized(state) { state.albums.remove(big) }
            // The scroll sits inside the condition, so it is done again on each poll until the
            // alert shows.
            waitUntil { scrollToEnd(list); alertShows("This album does not exist.") }
            alert().dismiss()
            // Once the album is back, further scrolls must load the missing pages: the count
            // reaches 25 only if both later pages arrive.
            synchronized(state) { state.albums.add(0, big) }
            waitUntil { scrollToEnd(list); list.adapter!!.itemCount == 25 }
        }
    }

    /** Scrolls up to the first item and down to the last, as the user does to see more. */
    private fun scrollToEnd(list: RecyclerView) {
        // Going to item 0 first means each call scrolls down again instead of staying at the
        // bottom.
        item(list, 0)
        item(list, list.adapter!!.itemCount - 1)
    }

    @Test
    fun `album videos show their duration and a tap offers to play the video`() {
        val album = openAlbum()
        album.view<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        val videos = album.view<RecyclerView>(R.id.recyclerView_video)
        waitUntil { videos.adapter!!.itemCount == 2 }
        // Each video's duration string, as the server state holds it, must appear among the
        // screen's texts.
        assertTrue(texts(album).containsAll(christmas.videos.map { it.duration }))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // the clock starts near 0 here: past the 1 s double-tap guard
        click(item(videos, 1))
        // The started intent carries the play intent in EXTRA_INTENT, the shape a chooser intent
        // has.
        val play = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, play.action)
        assertEquals("video/mp4", play.type)
        // The tapped row is position 1, so the URI is the base URL, then "files/", then the second
        // video's file.
        assertEquals(Uri.parse("${IntranetServer.baseUrl}files/${christmas.videos[1].file}"), play.data)
    }
}
