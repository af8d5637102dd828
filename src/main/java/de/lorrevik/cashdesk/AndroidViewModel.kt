/*
 * Implements the view model's device hooks on Android: connectivity, alert tones, camera
 * permission, storage folders and sharing a journal file. Members that reach the system use the
 * context from setAppContext, so that call must come first.
 */
package de.lorrevik.cashdesk

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import de.lorrevik.cashdesk.model.CashDeskViewModel
import java.io.File

class AndroidViewModel: CashDeskViewModel() {
    /**
     * Reading this before setAppContext throws, since it is lateinit.
     */
    private lateinit var context: Context
    fun setAppContext(context: Context) {
        this.context = context
    }

    /**
     * Reads the global device name setting; any exception while reading yields an empty string.
     */
    override val deviceName: String
        get() {
            try {
                return Settings.Global.getString(context.contentResolver, "device_name")
            } catch (e: Exception) {
                return ""
            }
        }


    override fun checkInternetAccess(): Boolean {
        val cm: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (cm==null) return false
        val activeNetwork = cm.activeNetwork
        // With no active network the capabilities are null and the result is false; otherwise a
        // cellular, Ethernet or Wi-Fi transport must be present.
        val capabilities= cm.getNetworkCapabilities(activeNetwork)
        return capabilities!=null &&
            (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            ||capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ||capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
    }

    override fun errorBeep() {
        try {
            // Plays a 200 ms tone on the alarm stream at volume 100 on a 0 to 100 scale; any
            // failure is swallowed, so the beep is best effort.
            val tg = ToneGenerator(AudioManager.STREAM_ALARM, 100)
            tg.startTone(ToneGenerator.TONE_PROP_BEEP, 200)
            releaseAfterTone(tg)
        } catch (ex: Exception) {
        }
    }

    override fun warningBeep() {
        try {
            val tg = ToneGenerator(AudioManager.STREAM_ALARM, 100)
            tg.startTone(ToneGenerator.TONE_PROP_BEEP2, 200)
            releaseAfterTone(tg)
        } catch (ex: Exception) {
        }
    }

    override fun scanBeep() {
        try {
            val tg = ToneGenerator(AudioManager.STREAM_ALARM, 100)
            tg.startTone(ToneGenerator.TONE_PROP_ACK, 200)
            releaseAfterTone(tg)
        } catch (ex: Exception) {
        }
    }

    // each beep's generator holds native audio resources until it is released, once its tone is over
    private fun releaseAfterTone(tg: ToneGenerator) {
        // The 300 ms delay lets the 200 ms tone finish before release; releasing at once would cut
        // it short.
        Handler(Looper.getMainLooper()).postDelayed({ tg.release() }, 300)
    }

    override fun hasCameraPermission(): Boolean =
        (PackageManager.PERMISSION_GRANTED ==
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA))

    override val storageDir: FilePosition
        get() = externalDir
    override val journalDir: FilePosition
        get() {
            // Journal files go to the app cache directory, which the system may clear when space
            // runs low.
            return FilePosition(context.cacheDir.absolutePath)
        }
    private val externalDir: FilePosition
        get() {
            // falls back to internal storage when external storage is unavailable
            val externalFilesDir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                context.getExternalFilesDir(null)
            } else {
                null
            }
            // getExternalFilesDir can also return null, in which case internal files storage is
            // used.
            return if (externalFilesDir != null) {
                FilePosition(externalFilesDir.absolutePath)
            } else {
                FilePosition(context.filesDir.absolutePath)
            }
    }

    override fun shareJournalFile(file: FilePosition) {
        // The authority must match a FileProvider declared for the app whose paths cover this
        // file, or getUriForFile throws.
        val fileUri: Uri = FileProvider.getUriForFile(
            context,
            context.packageName + ".provider",
            File(file.path))
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        // NEW_TASK lets the chooser start from a context that is not an activity; the read grant
        // lets the chosen app open the URI.
        sendIntent.flags = sendIntent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
        sendIntent.flags = sendIntent.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
        sendIntent.type = "application/data"
        val shareIntent = Intent.createChooser(sendIntent, null)
        context.startActivity(shareIntent)
    }

    override fun hasCamera(): Boolean = true

    override fun useFileSystem(): Boolean = false
}
