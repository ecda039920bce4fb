package it.elnetro.intranet

import it.elnetro.intranet.views.activities.LoginActivity
import it.elnetro.intranet.views.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun `a fresh install starts with the tutorial`() {
        val main = launch(MainActivity::class.java)
        assertTrue(main.isFinishing)
        val login = followTo(LoginActivity::class.java)
        waitUntil { texts(login).contains(app.getString(R.string.find_your_colleagues)) }
        assertEquals(app.getString(R.string.find_your_colleagues_description), texts(login)[1])
    }
}
