/*
 * Shows the cash desk UI by choosing a screen composable from the view model's current screen,
 * falling back to the cash point screen for any value not listed. The cash point screen then picks
 * login, cash entry, inventory-out or a plain message from the observed state. A modal wait dialog
 * shows a spinner with a localized label and stays until the caller stops composing it.
 */
package de.lorrevik.cashdesk.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import de.lorrevik.cashdesk.model.CashDeskViewModel
import de.lorrevik.cashdesk.model.Screens

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun ContentBody(
    viewModel: CashDeskViewModel
) {
    // Any Screens value without its own branch, such as the default cash point screen, falls
    // through to CashPointScreen.
    when (viewModel.currentScreen) {

        Screens.INVENTORY_OUT -> InventoryOutScreen(viewModel = viewModel)

        Screens.SETTINGS -> SettingsScreen(viewModel = viewModel)

        Screens.JOURNAL -> JournalScreen(viewModel = viewModel)

        Screens.REVENUEOVERVIEW -> RevenueOverviewScreen(viewModel = viewModel)

        Screens.INVENTORY -> InventoryScreen(viewModel = viewModel)

        Screens.LASTERROR -> ErrorScreen(viewModel = viewModel)

        else -> CashPointScreen(viewModel = viewModel)
    }
}

@Composable
fun CashPointScreen(viewModel: CashDeskViewModel) {
    val state by viewModel.state
    // Login is checked first, so if both login and cash are set, the login screen wins.
    if (state.login != null) {
        LoginScreen(state.login!!, viewModel)
    } else if (state.cash != null) {
        // The comparison with true makes a missing cash point or a null flag count as false, which
        // leads to the normal cash screen.
        if (state.cashPoint?.cashPoint?.inventoryOnly == true){
            InventoryOutScreen(viewModel)
        } else {
            CashScreen(state.cash!!, viewModel)
        }
    } else {
        // Reached only when neither login nor cash state is present.
        MessageText(state.message)
    }
}

@Composable
fun WaitDialog(viewModel: CashDeskViewModel, label: StringResource) {
    // Modal dialog that cannot be dismissed by the user
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.background(MaterialTheme.colors.background, RoundedCornerShape(12.dp))
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Both children get 16 dp padding, so the spinner and label are spaced apart
                // inside the rounded background.
                CircularProgressIndicator(modifier = Modifier.padding(16.dp))
                Text(stringResource(label), modifier = Modifier.padding(16.dp))
            }
        }
    }
}
