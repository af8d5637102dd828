/*
 * Renders the cash desk settings page as a scrollable column of switch rows, each bound to one
 * field of the view model's settings object. Every toggle copies the current settings with one
 * field changed and passes the copy to storeSettings, so the screen never changes settings itself;
 * the switches redraw from the next state value. Some rows appear only when the view model reports
 * a camera, a software keyboard, or no file system. SettingEntry draws each row, making the whole
 * row the tap target while its Switch only shows the state.
 */
package de.lorrevik.cashdesk.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.settings
import cashdesk.composeapp.generated.resources.enable_scan
import cashdesk.composeapp.generated.resources.scan_beep
import cashdesk.composeapp.generated.resources.show_check_code
import cashdesk.composeapp.generated.resources.show_color_code
import cashdesk.composeapp.generated.resources.show_currency
import cashdesk.composeapp.generated.resources.allow_ec_payment
import cashdesk.composeapp.generated.resources.hide_last_customer
import cashdesk.composeapp.generated.resources.force_keyboard
import cashdesk.composeapp.generated.resources.use_journal_file
import cashdesk.composeapp.generated.resources.direct_upload_bookings
import cashdesk.composeapp.generated.resources.use_for_inventory
import cashdesk.composeapp.generated.resources.close_settings

import de.lorrevik.cashdesk.PermissionType
import de.lorrevik.cashdesk.createPermissionsManager
import de.lorrevik.cashdesk.model.CashDeskViewModel

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun SettingsScreen(viewModel: CashDeskViewModel) {
    val state = viewModel.state
    // The manager reports the result of a camera permission request through
    // viewModel::grantedPermission, so the enable-scan row depends on that callback rather than
    // storing the setting here.
    val cameraPermissionManager = createPermissionsManager(PermissionType.CAMERA, viewModel::grantedPermission)

    ScreenVerticalScrollable(viewModel) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Status or error text from the view model appears above the title, with vertical
            // padding separating it from the settings rows.
            MessageText(state.value.message, Modifier.padding(vertical = 8.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The heading joins the localized settings label, a space and the version string
                // from the view model.
                Text(
                    text = stringResource(Res.string.settings) + " " + viewModel.getVersionInfo(),
                    color = MaterialTheme.colors.onBackground,
                    fontWeight = FontWeight.Bold
                )
            }
            // This snapshot only supplies the checked flags shown on this pass; each onChange
            // below reads state.value.settings again when tapped, so the copy starts from the
            // newest settings instead of this captured value.
            val settings = state.value.settings

            // The scan option is offered only when hasCamera returns true; otherwise no row is
            // composed and enableCamera cannot be changed here.
            if (viewModel.hasCamera()) {
                SettingEntry(
                    Res.string.enable_scan,
                    null,
                    settings.enableCamera,
                    onChange = { enabled ->
                        // enabling goes through the permission request; disabling is stored directly
                        if (enabled) {
                            // No settings are stored in this branch, so enableCamera stays false
                            // until the permission callback path updates state.
                            cameraPermissionManager.askPermission()
                        } else {
                            viewModel.storeSettings(state.value.settings.copy(enableCamera = false))
                        }
                    })

            }

            // Tapping an unchecked row yields scanBeep = true, and every other field is carried
            // over unchanged by copy.
            SettingEntry(Res.string.scan_beep, null, settings.scanBeep) { scanBeep ->
                viewModel.storeSettings(
                    state.value.settings.copy(scanBeep = scanBeep)
                )
            }

            SettingEntry(Res.string.show_check_code, null, settings.showCode) { showCode ->
                viewModel.storeSettings(
                    state.value.settings.copy(showCode = showCode)
                )
            }

            SettingEntry(Res.string.show_color_code, null, settings.showColor) { showColor ->
                viewModel.storeSettings(
                    state.value.settings.copy(showColor = showColor)
                )
            }

            SettingEntry(Res.string.show_currency, null, settings.showCurrency) { showCurrency ->
                viewModel.storeSettings(
                    state.value.settings.copy(showCurrency = showCurrency)
                )
            }

            SettingEntry(Res.string.allow_ec_payment, null, settings.allowEC) { allowEC ->
                viewModel.storeSettings(
                    state.value.settings.copy(allowEC = allowEC)
                )
            }

            SettingEntry(Res.string.hide_last_customer, null, settings.hideLastCustomer) { hideLastCustomer ->
                viewModel.storeSettings(
                    state.value.settings.copy(hideLastCustomer = hideLastCustomer)
                )
            }

            // The force-keyboard row is shown only when useSoftwareKeyboard reports true.
            if (viewModel.useSoftwareKeyboard()) {
                SettingEntry(Res.string.force_keyboard, null, settings.forceKeyboard) { forceKeyboard ->
                    viewModel.storeSettings(
                        state.value.settings.copy(forceKeyboard = forceKeyboard)
                    )
                }
            }

            // The condition is inverted: the journal-file row appears only when useFileSystem
            // returns false.
            if (!viewModel.useFileSystem()) {
                SettingEntry(Res.string.use_journal_file, null, settings.useJournalFile) { useJournalFile ->
                    viewModel.storeSettings(
                        state.value.settings.copy(useJournalFile = useJournalFile)
                    )
                }
            }

            SettingEntry(Res.string.direct_upload_bookings, null, settings.directUpload) { directUpload ->
                viewModel.storeSettings(
                    state.value.settings.copy(directUpload = directUpload)
                )
            }
            SettingEntry(Res.string.use_for_inventory, null, settings.useInventory) { useInventory ->
                viewModel.storeSettings(
                    state.value.settings.copy(useInventory = useInventory)
                )
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each toggle has already been passed to storeSettings, so the close button only
                // navigates home and submits nothing.
                ClickButton(viewModel, Res.string.close_settings, viewModel::navigateHome, resource =  Icons.Filled.Close)
            }
        }
    }
}

/**
 * The toggleable modifier makes the whole row one tap target with the switch role for
 * accessibility; its callback ignores the new value and passes !checked, so checked = true leads
 * to onChange(false). A null onChange leaves the row tappable but without effect.
 */
@Composable
fun SettingEntry(textKey: StringResource, icon: ImageVector? = null, checked: Boolean, onChange: ((Boolean) -> Unit)?) =
    Row(
        modifier = Modifier
            .padding(6.dp)
            .toggleable(value = checked, role = Role.Switch, onValueChange = { onChange?.invoke(!checked) }),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onCheckedChange is null so the Switch does not take clicks itself; only the row's
        // toggleable handles a tap, and a single tap cannot fire two callbacks.
        Switch(checked = checked, onCheckedChange = null, modifier = Modifier.padding(8.dp))
        // When an icon is given, it reuses the label text as its content description; every call
        // in this screen passes null, so only the switch and text are drawn.
        if (icon != null)
            Icon(
                icon,
                stringResource(textKey),
                Modifier.padding(8.dp)
            )
        Text(stringResource(textKey), Modifier.padding(8.dp), color = MaterialTheme.colors.onBackground)
    }
