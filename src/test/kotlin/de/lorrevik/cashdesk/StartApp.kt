package de.lorrevik.cashdesk

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import de.lorrevik.cashdesk.stub.BackendStub
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start: MainActivity through its lifecycle under Robolectric, with the backend stand-in
 * running and the app pointed at it; prints the texts of the screen it shows. Run with
 * `mvn -B -q test -Dtest=StartApp` (not part of the test run: its name ends in no "Test").
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val backend = BackendStub.startForApp()
        try {
            AppHost.prepareDevice()
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                rule.waitForIdle()
                // Printed after waitForIdle so the texts are those of the settled first screen,
                // not of an earlier frame.
                println("backend stand-in: ${backend.url}")
                println("--- MainActivity shows ---")
                AppHost.texts(rule).forEach { println(it) }
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    // Drawing the decor view into a bitmap gives real pixels only with the native
                    // graphics mode set on the class.
                    view.draw(Canvas(bitmap))
                    // The path is relative to the working directory of the test run; PNG ignores
                    // the quality argument.
                    File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
            }
        } finally {
            backend.stop()
        }
    }
}
