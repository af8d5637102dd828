/*
 * Lists the stored inventory checks, with the shared SearchRow to filter them and a button back
 * home. The search fields write into the view model's inventory state. Done on a number field or
 * the search button reloads the list through loadInventoryData. Tapping a row asks for a storno in
 * the shared ConfirmDialog, which is shown while inventory.cancelEntry is set.
 */
package de.lorrevik.cashdesk.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.ask_cancel_inventory
import cashdesk.composeapp.generated.resources.close_inventory
import cashdesk.composeapp.generated.resources.inventory_list
import cashdesk.composeapp.generated.resources.is_cancel
import cashdesk.composeapp.generated.resources.storno_inventory
import cashdesk.composeapp.generated.resources.was_cancelled
import cashdesk.composeapp.generated.resources.yes_storno

import de.lorrevik.cashdesk.InventoryEntry
import de.lorrevik.cashdesk.model.CashDeskViewModel

import org.jetbrains.compose.resources.stringResource

@Composable
fun InventoryScreen(viewModel: CashDeskViewModel) {
    val state = viewModel.state
    // inventory may be null, for example before a load. Every use below falls back to empty
    // strings, an empty list or no dialog.
    val inventory = state.value.inventory

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        MessageText(state.value.message, Modifier.fillMaxWidth())
        Text(
            stringResource(Res.string.inventory_list),
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colors.onBackground,
        )
        // Both the Done action of the number fields and the search button call loadInventoryData
        // with the filters set so far.
        SearchRow(
            viewModel, inventory?.basketNumber ?: "", inventory?.articleNumber ?: "", inventory?.text ?: "",
            { viewModel.setInventorySearchBasketNumber(it) }, { viewModel.setInventorySearchArticleNumber(it) },
            { viewModel.setInventorySearchText(it) }, { viewModel.loadInventoryData() }
        )
        Divider(
            modifier = Modifier.fillMaxWidth().width(1.dp),
            color = MaterialTheme.colors.primary
        )
        LazyColumnScrollable(
            modifier = Modifier.weight(1f).fillMaxSize(),
            contentPadding = PaddingValues(vertical = 8.dp)
        ) {
            // Rows are keyed by inventoryId. LazyColumn does not allow duplicate keys, so each id
            // must appear only once in the list.
            items(inventory?.list ?: listOf(), key = { it.inventoryId }) {
                InventoryRow(viewModel, it)
            }
        }
        // Closing only goes home. It does not clear the search fields.
        ClickButton(
            viewModel,
            Res.string.close_inventory,
            { viewModel.navigateHome() },
            resource = Icons.Filled.Close
        )
    }

    // The dialog shows the entry's numbers and description. A yes calls doStornoInventory, and a
    // no or dismiss calls cancelStornoInventory.
    inventory?.cancelEntry?.let { entry ->
        ConfirmDialog(
            viewModel, Res.string.storno_inventory, Res.string.ask_cancel_inventory,
            "${viewModel.formatInventoryNumbers(entry)} ${entry.description}",
            Res.string.yes_storno,
            onOk = { viewModel.doStornoInventory(entry) },
            onCancel = { viewModel.cancelStornoInventory() }
        )
    }

    // The list is read each time the screen opens.
    LaunchedEffect(true) {
        // The constant key means this runs once each time the screen enters composition, not on
        // every recomposition.
        viewModel.loadInventoryData()
    }
}

/**
 * One inventory row: numbers, description, check time and the storno and cancelled marks; a tap
 * asks for a storno.
 */
@Composable
fun InventoryRow(viewModel: CashDeskViewModel, entry: InventoryEntry) {
    // Every row is tappable, including rows already marked as storno or as cancelled.
    Card(
        modifier = Modifier.padding(6.dp).fillMaxWidth().clickable { viewModel.startStornoInventory(entry) },
        elevation = 10.dp,
    ) {
        Column(Modifier.padding(6.dp)) {
            Row(verticalAlignment = Alignment.Top) {
                Text(viewModel.formatInventoryNumbers(entry), style = MaterialTheme.typography.body2)
                Text(
                    entry.description,
                    style = MaterialTheme.typography.body2,
                    modifier = Modifier.padding(horizontal = 8.dp).weight(1f)
                )
            }
            Row(verticalAlignment = Alignment.Top) {
                // The check time is formatted by the view model.
                Text(viewModel.formatDateTime(entry.checkTime), style = MaterialTheme.typography.caption)
                // A row can show both marks when cancel is true and cancelId is set.
                if (entry.cancel) {
                    JournalMark(stringResource(Res.string.is_cancel))
                }
                if (entry.cancelId != null) {
                    JournalMark(stringResource(Res.string.was_cancelled))
                }
            }
        }
    }
}
