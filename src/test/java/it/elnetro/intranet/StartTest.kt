/*
 * Checks the first launch: a fresh install sends MainActivity on to LoginActivity, which shows a
 * three-card tutorial before the sign-in page, and a second LoginActivity goes straight to
 * LoginFragment.
 */
package it.elnetro.intranet

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.elnetro.intranet.views.activities.LoginActivity
import it.elnetro.intranet.views.activities.MainActivity
import it.elnetro.intranet.views.fragments.LoginFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun `a fresh install shows the tutorial once, then sign-in`() {
        // On a fresh install MainActivity finishes at once and starts LoginActivity.
        assertTrue(launch(MainActivity::class.java).isFinishing)
        val login = followTo(LoginActivity::class.java)
        val cards = login.findViewById<RecyclerView>(R.id.recyclerView_tutorial)!!
        val start = login.findViewById<View>(R.id.btn_start)!!
        waitUntil { cards.adapter?.itemCount == 3 }
        assertEquals(app.getString(R.string.find_your_colleagues_description), texts(login)[1])
        // The start button stays invisible until the last card is reached.
        assertEquals(View.INVISIBLE, start.visibility)

        cards.smoothScrollToPosition(2)
        // Two seconds of main-looper time let the smooth scroll reach card 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(texts(login).contains(app.getString(R.string.book_meeting_rooms)))
        click(start)
        waitUntil { login.supportFragmentManager.findFragmentById(R.id.container) is LoginFragment }

        // A new LoginActivity must skip the tutorial, since it was completed above.
        val next = launch(LoginActivity::class.java)
        waitUntil { next.supportFragmentManager.findFragmentById(R.id.container) is LoginFragment }
    }
}
