/*
 * Checks and requests one runtime permission. The launcher and context fields must be set before
 * any check or request, as createPermissionsManager does, or the lateinit access throws.
 * askPermission reports true at once when the permission is already granted. Otherwise
 * launchSettings starts the system request through the launcher, whose result reaches callback
 * through the handler set in createPermissionsManager.
 */
package de.lorrevik.cashdesk

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.core.content.ContextCompat

class PermissionsManager(
    val permission: PermissionType,
    private val callback: (PermissionType, Boolean) -> Unit,
) : PermissionHandler {

    lateinit var launcher: ManagedActivityResultLauncher<String, Boolean>

    lateinit var context: Context

    fun setLaucher(launcher: ManagedActivityResultLauncher<String, Boolean>) {
        this.launcher = launcher
    }

    /**
     * Maps the enum to the Android manifest permission string, which is used both for checking and
     * for requesting.
     */
    private fun getSystemPermission(permission: PermissionType): String {
        return when (permission) {
            PermissionType.CAMERA -> Manifest.permission.CAMERA
            else -> ""
        }
    }

    override fun askPermission() {
        if (isPermissionGranted()) {
            callback.invoke(permission, true)
        } else {
            launchSettings()
        }
    }

    override fun isPermissionGranted(): Boolean {
        val permissionName = getSystemPermission(permission)
        return ContextCompat.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED
    }

    override fun launchSettings() {
        val permissionName = getSystemPermission(permission)
        launcher.launch(permissionName)
    }
}
