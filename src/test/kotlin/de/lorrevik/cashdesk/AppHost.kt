package de.lorrevik.cashdesk

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ApplicationProvider
import org.jetbrains.compose.resources.AndroidContextProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Sets the device up as Android and a phone would before MainActivity starts: the manifest's compose
 * resources provider (Robolectric starts no providers), a device name and a Wi-Fi network.
 */
object AppHost {
    fun prepareDevice(deviceName: String = "Desk 1") {
        val context: Context = ApplicationProvider.getApplicationContext()
        // Without this provider the compose string resources have no Android context, and every
        // text lookup in the activity fails.
        Robolectric.setupContentProvider(AndroidContextProvider::class.java)
        // The login screen prefills the register name from this setting, which is why the English
        // login test finds "Desk 1".
        Settings.Global.putString(context.contentResolver, "device_name", deviceName)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Gives the currently active network Wi-Fi capabilities, so connectivity checks in the app
        // see a Wi-Fi connection.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    /** Every text on the screen, in layout order. */
    fun texts(rule: ComposeTestRule): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            // A field's typed content is EditableText, kept apart from its label's Text, so both
            // are collected.
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { out.add(it.text) }
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
            node.children.forEach { walk(it) }
        }
        // The unmerged tree keeps each child's text as its own node instead of folding it into a
        // merged parent.
        walk(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        return out
    }
}
