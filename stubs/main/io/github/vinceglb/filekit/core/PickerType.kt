// Stand-in for the FileKit picker library's Android variant, which the package registry doesn't serve:
// only the members that LoginScreen calls, on Android's document picker.
package io.github.vinceglb.filekit.core

/** What the picker offers: files with the given extensions (null: any). */
sealed class PickerType {
    class File(val extensions: List<String>? = null) : PickerType()
}

/** A picked file, named by its path. */
class PlatformFile(val path: String)
