package it.elnetro.intranet

import android.graphics.Bitmap
import android.graphics.Canvas
import it.elnetro.intranet.views.activities.LoginActivity
import it.elnetro.intranet.views.activities.MainActivity
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start (README): launches MainActivity as a fresh install, as the launcher would, prints
 * the texts on the screen and saves a picture of it as target/launch.png. Not one of the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher : AppTest() {

    @Test
    fun launch() {
        launch(MainActivity::class.java)
        val screen = followTo(LoginActivity::class.java)
        waitUntil { texts(screen).isNotEmpty() }
        texts(screen).forEach { println(it) }
        val view = screen.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/launch.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved as target/launch.png")
    }
}
