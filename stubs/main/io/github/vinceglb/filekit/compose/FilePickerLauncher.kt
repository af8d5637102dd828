// Stand-in for the FileKit picker library's Android variant, which the package registry doesn't serve:
// only the members that LoginScreen calls, on Android's document picker.
package io.github.vinceglb.filekit.compose

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import io.github.vinceglb.filekit.core.PickerType
import io.github.vinceglb.filekit.core.PlatformFile

class PickerResultLauncher(private val onLaunch: () -> Unit) {
    fun launch() = onLaunch()
}

/** Opens the system's document picker; onResult gets the picked file, or null when cancelled. */
@Composable
fun rememberFilePickerLauncher(
    type: PickerType,
    title: String? = null,
    onResult: (PlatformFile?) -> Unit,
): PickerResultLauncher {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        onResult(uri?.path?.let { PlatformFile(it) })
    }
    // Any file is offered, since type and title are ignored; FileKit filters by the type's
    // extensions.
    return PickerResultLauncher { launcher.launch(arrayOf("*/*")) }
}
