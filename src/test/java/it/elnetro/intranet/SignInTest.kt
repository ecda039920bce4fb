package it.elnetro.intranet

import com.google.android.material.tabs.TabLayout
import it.elnetro.intranet.views.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class SignInTest : AppTest() {

    @Test
    fun `the main screen shows the tabs that the permissions give`() {
        openMain()
    }
}
