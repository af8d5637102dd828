/*
 * Builds a PermissionsManager inside a composable and wires it to an activity-result launcher that
 * reports grant or denial through callback. The manager is remembered per launcher. Its launcher
 * and the current Context are reassigned on every composition, which fills both lateinit fields
 * before use.
 */
package de.lorrevik.cashdesk

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun createPermissionsManager(
    permission: PermissionType,
    callback: (PermissionType, Boolean) -> Unit,
): PermissionsManager {
    val contract = ActivityResultContracts.RequestPermission()
    val launcher = rememberLauncherForActivityResult(
        contract = contract,
        onResult = { granted -> callback(permission, granted) }
    )

    val permissionsManager = remember(launcher) { PermissionsManager(permission, callback) }
    permissionsManager.setLaucher(launcher)
    permissionsManager.context = LocalContext.current

    return permissionsManager
}
