/*
 * Builds the app's top bar, whose only action is a menu button that opens a dropdown of commands.
 * Whether the dropdown is open is kept in the view model: the button calls expandMenu("menu"), and
 * the dropdown reads isMenuExpanded with the same key. Each item hands its action to a view model
 * method or to navigate, and takes a boolean built from view model checks, the current screen or
 * the state. The items fall into a cash-register section that inventory-only mode hides, an
 * inventory section, general commands, an optional last-error entry and the manual, with dividers
 * between the groups.
 */
package de.lorrevik.cashdesk.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.clear_cart
import cashdesk.composeapp.generated.resources.close_cash_point
import cashdesk.composeapp.generated.resources.cloud_download
import cashdesk.composeapp.generated.resources.cloud_upload
import cashdesk.composeapp.generated.resources.inventory_list
import cashdesk.composeapp.generated.resources.inventory_out
import cashdesk.composeapp.generated.resources.journal
import cashdesk.composeapp.generated.resources.last_error
import cashdesk.composeapp.generated.resources.logout
import cashdesk.composeapp.generated.resources.main_menu
import cashdesk.composeapp.generated.resources.manual
import cashdesk.composeapp.generated.resources.orders
import cashdesk.composeapp.generated.resources.reload_cashpoint
import cashdesk.composeapp.generated.resources.revenue_overview
import cashdesk.composeapp.generated.resources.save
import cashdesk.composeapp.generated.resources.save_journal
import cashdesk.composeapp.generated.resources.settings
import cashdesk.composeapp.generated.resources.upload_inventory
import cashdesk.composeapp.generated.resources.upload_journal
import de.lorrevik.cashdesk.model.CashDeskViewModel
import de.lorrevik.cashdesk.model.Screens
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun TopBar(viewModel: CashDeskViewModel) {
	TopAppBar(
		title = {},
		actions = {
			IconButton(onClick = { viewModel.expandMenu("menu") }) {
				Icon(Icons.Filled.Menu, stringResource(Res.string.main_menu))
			}
			val menuExpanded = viewModel.isMenuExpanded("menu")
			DropdownMenu(
				expanded = menuExpanded,
				onDismissRequest = { viewModel.expandMenu("") },
				offset = DpOffset(x = 0.dp, y = (-36).dp)
			) {
				val currentScreen = viewModel.currentScreen
				val state = viewModel.state
				// The two unsaved-data flags are passed to HighlightPainter around the journal
				// icons and the inventory upload icon.
				val indicateUnsavedJournal = viewModel.indicateUnsavedJournal()
				val indicateUnsavedInventory = viewModel.indicateUnsavedInventory()
				val inventoryOnly = viewModel.isInventoryOnly()
				if (!inventoryOnly) {
					TopMenuItem(
						Res.string.clear_cart,
						Icons.Filled.Delete,
						viewModel.hasCartEntries(),
						onClick = { viewModel.clearCart() }
					)
					// Save-journal appears only when the view model uses files or the journal-file
					// setting is on, while the upload entry below is always listed in this
					// section.
					if (viewModel.useFiles() || state.value.settings.useJournalFile) {
						TopMenuItem(
							Res.string.save_journal,
							HighlightPainter(painterResource(Res.drawable.save), indicateUnsavedJournal),
							viewModel.maySaveJournal(),
							onClick = { viewModel.saveJournalAsFile() }
						)
					}
					TopMenuItem(
						Res.string.upload_journal,
						HighlightPainter(painterResource(Res.drawable.cloud_upload), indicateUnsavedJournal),
						viewModel.mayUploadJournal(),
						onClick = { viewModel.uploadJournal() }
					)
					// The journal and revenue entries get false when that screen is already
					// showing or when state.value.cash is null, for example before any cash data
					// has loaded.
					TopMenuItem(
						Res.string.journal,
						Icons.AutoMirrored.Filled.List,
						currentScreen != Screens.JOURNAL && state.value.cash != null,
						{ viewModel.navigate(Screens.JOURNAL) })
					TopMenuItem(
						Res.string.revenue_overview,
						Icons.Filled.Info,
						currentScreen != Screens.REVENUEOVERVIEW && state.value.cash != null,
						{ viewModel.navigate(Screens.REVENUEOVERVIEW) })
					TabRowDefaults.Divider(
						Modifier.fillMaxWidth(),
						1.dp,
						MaterialTheme.colors.primary
					)
				}
				// Inventory-only mode forces this section on even if isUseInventory is false, so
				// such a session still offers inventory upload and the inventory list.
				if (viewModel.isUseInventory || inventoryOnly) {
					// Inventory-out is left out in inventory-only mode, so that mode shows just
					// the upload and list entries here.
					if (!inventoryOnly) {
						TopMenuItem(
							Res.string.inventory_out,
							painterResource(Res.drawable.orders),
							viewModel.mayOpenInventoryOut(),
							onClick = { viewModel.openInventoryOut() }
						)
					}
					TopMenuItem(
						Res.string.upload_inventory,
						HighlightPainter(painterResource(Res.drawable.cloud_upload), indicateUnsavedInventory),
						viewModel.mayUploadInventory(),
						onClick = { viewModel.uploadInventory() }
					)
					TopMenuItem(
						Res.string.inventory_list,
						Icons.AutoMirrored.Filled.List,
						viewModel.mayOpenInventoryList(),
						{ viewModel.navigate(Screens.INVENTORY) })
					TabRowDefaults.Divider(
						Modifier.fillMaxWidth(),
						1.dp,
						MaterialTheme.colors.primary
					)
				}
				// Settings gets false only while the settings screen is current.
				TopMenuItem(
					Res.string.settings,
					Icons.Filled.Settings,
					currentScreen != Screens.SETTINGS,
					{ viewModel.navigate(Screens.SETTINGS) })
				TopMenuItem(
					Res.string.reload_cashpoint,
					painterResource(Res.drawable.cloud_download),
					viewModel.mayReloadCashPoint(),
					onClick = { viewModel.reloadCashPoint() }
				)
				TopMenuItem(
					Res.string.close_cash_point,
					painterResource(Res.drawable.logout),
					viewModel.mayCloseCashDesk(),
					onClick = { viewModel.closeCashPoint() }
				)
				TabRowDefaults.Divider(
					Modifier.fillMaxWidth(),
					1.dp,
					MaterialTheme.colors.primary
				)
				// The last-error entry and its divider appear only while the state holds an
				// exception, and the entry gets false when that error screen is already showing.
				if (state.value.exception != null) {
					TopMenuItem(
						Res.string.last_error,
						Icons.Filled.Warning,
						currentScreen != Screens.LASTERROR && state.value.exception != null,
						{ viewModel.navigate(Screens.LASTERROR) })
					TabRowDefaults.Divider(
						Modifier.fillMaxWidth(),
						1.dp,
						MaterialTheme.colors.primary
					)
				}
				// The handler is read here in the composable scope because CompositionLocal values
				// cannot be read inside the non-composable onClick lambda, which then passes it to
				// showManual.
				val handler = LocalUriHandler.current
				// The manual entry always gets true, and its click calls expandMenu("") like the
				// dismiss handler before it opens the manual.
				TopMenuItem(Res.string.manual, Icons.Filled.Search, true, onClick = {
					viewModel.expandMenu("")
					viewModel.showManual(handler)
				})
			}
		}
	)
}
