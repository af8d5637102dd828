/*
 * Starts the app by creating an Android database driver and passing it to the Compose root
 * AndroidApp; if creating the driver throws, the error is logged and the process exits with status
 * 4.
 */
package de.lorrevik.cashdesk

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import co.touchlab.kermit.Logger
import de.lorrevik.cashdesk.db.AndroidDatabaseDriverFactory

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val logger = Logger.withTag("MainActivity")
        try {
            // The driver is built before setContent, so the UI is never shown without a database.
            val driver = AndroidDatabaseDriverFactory(this).create()
            setContent {
                AndroidApp(driver)
            }
        } catch (e: Exception) {
            logger.e(e) { "cannot create database" }
            System.exit(4)
        }
    }
}
