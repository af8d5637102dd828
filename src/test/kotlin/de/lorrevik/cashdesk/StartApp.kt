package de.lorrevik.cashdesk

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import de.lorrevik.cashdesk.stub.BackendStub
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start: MainActivity through its lifecycle under Robolectric, with the backend stand-in
 * running and the app pointed at it; prints the texts of the screen it shows. Run with
 * `mvn -B -q test -Dtest=StartApp` (not part of the test run: its name ends in no "Test").
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val backend = BackendStub.startForApp()
        try {
            AppHost.prepareDevice()
            ActivityScenario.launch(MainActivity::class.java).use {
                rule.waitForIdle()
                println("backend stand-in: ${backend.url}")
                println("--- MainActivity shows ---")
                AppHost.texts(rule).forEach { println(it) }
            }
        } finally {
            backend.stop()
        }
    }
}
