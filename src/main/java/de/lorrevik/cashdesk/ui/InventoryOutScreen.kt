/*
 * Builds the inventory-out screen: a basket-number field, a row of actions and, once a session is
 * active, a list of item cards taken from the view model's state. Every user action calls a
 * CashDeskViewModel method with the screen's single FocusRequester, so the view model can act on
 * the number field after it handles the input. The layout is recomputed from viewModel.state on
 * each recomposition, and the inventoryActive flag of the current InventoryOutData chooses between
 * a start view and a working view. InventoryListEntry draws one item, and its check icon hands
 * that item back to the view model.
 */
package de.lorrevik.cashdesk.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.barcode_scan
import cashdesk.composeapp.generated.resources.basket_number
import cashdesk.composeapp.generated.resources.check
import cashdesk.composeapp.generated.resources.close_inventory
import cashdesk.composeapp.generated.resources.inventory
import cashdesk.composeapp.generated.resources.inventory_basket_done
import cashdesk.composeapp.generated.resources.inventory_check
import cashdesk.composeapp.generated.resources.remove_cart_entry
import cashdesk.composeapp.generated.resources.scan_barcode
import cashdesk.composeapp.generated.resources.set_basket_number
import de.lorrevik.cashdesk.NumberItem
import de.lorrevik.cashdesk.data.InventoryOutData
import de.lorrevik.cashdesk.model.CashDeskViewModel

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource

@Composable
fun InventoryOutScreen(viewModel: CashDeskViewModel) {
    val state = viewModel.state
    // A null inventoryOut is replaced by a default-constructed InventoryOutData, so the layout
    // then follows that default's flags and empty list.
    val inventoryOutData = state.value.inventoryOut ?: InventoryOutData()

    // remember keeps the same FocusRequester across recompositions; it is attached to the number
    // field and passed to the list entries and view-model actions, so all of them refer to one
    // field.
    val inventoryOutFieldFocusRequester = remember { FocusRequester() }

    val keyboardController = LocalSoftwareKeyboardController.current
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // As the only weighted child of a full-width row, the message takes all of the row's
            // width; the 0.8 value only matters relative to other weighted children.
            MessageText(state.value.message, Modifier.weight(.8f))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            NumberTextField(
                viewModel,
                Res.string.basket_number,
                viewModel.inventoryOutNumberText,
                onChange = { viewModel.changedInventoryOutNumberText(it, inventoryOutFieldFocusRequester) },
                onDone = {
                    viewModel.doneInventoryOutNumberText(
                        inventoryOutFieldFocusRequester
                    )
                }, modifier = Modifier.run {
                    // With the software keyboard in use, gaining focus calls showSoftwareKeyboard
                    // with true; otherwise the modifier is passed through unchanged before weight
                    // and focusRequester are added.
                    if (viewModel.useSoftwareKeyboard()) {
                        this.onFocusChanged { focusState ->
                            if (focusState.isFocused) {
                                viewModel.showSoftwareKeyboard(keyboardController, true)
                            }
                        }
                    } else {
                        this
                    }
                }.weight(.3f).focusRequester(inventoryOutFieldFocusRequester)
            )
            // An active session shows the check button and the scan area; an inactive one shows
            // only the button that starts a session for the entered number.
            if (inventoryOutData.inventoryActive) {
                ClickButton(
                    viewModel,
                    Res.string.inventory_check,
                    onClick = { viewModel.doneInventoryOutNumber(inventoryOutFieldFocusRequester) },
                    modifier = Modifier.weight(.3f),
                    resource = Icons.Filled.Done
                )

                // Both branches use the same total weight: one 0.18 spacer, or 0.04 + 0.1 + 0.04 =
                // 0.18 around the scan button. The field and the check button therefore keep their
                // 0.3 shares whether the camera button is visible or not.
                if (state.value.scanning || !state.value.settings.enableCamera) {
                    Spacer(Modifier.weight(.18f))
                } else {
                    Spacer(Modifier.weight(.04f))
                    BitmapIconButton(
                        Modifier.weight(.1f),
                        Res.drawable.barcode_scan,
                        Res.string.scan_barcode
                    ) { viewModel.startScan() }
                    Spacer(Modifier.weight(.04f))
                }
                if (state.value.scanning) {
                    // The scanner is composed inside this row only while state.scanning is true.
                    // In that same case the scan button above is hidden.
                    ScanScreen(viewModel)
                }
            } else {
                ClickButton(
                    viewModel,
                    Res.string.set_basket_number,
                    onClick = { viewModel.startInventoryOut(inventoryOutFieldFocusRequester) },
                    modifier = Modifier.weight(.3f),
                    resource = vectorResource(Res.drawable.inventory)
                )
            }
        }

        Divider(
            modifier = Modifier.fillMaxWidth().width(1.dp),
            color = MaterialTheme.colors.primary
        )
        if (inventoryOutData.inventoryActive) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The info text is fetched from the view model on each recomposition, and its
                // weight of 1 gives it the width the done-basket button leaves free.
                Text(
                    modifier = Modifier.padding(8.dp).weight(1f),
                    text = viewModel.getInventoryOutInfoText(),
                    color = MaterialTheme.colors.onBackground,
                    style = MaterialTheme.typography.h5
                )
                ClickButton(
                    viewModel,
                    Res.string.inventory_basket_done,
                    { viewModel.doneInventoryOutBasket(inventoryOutFieldFocusRequester) },
                    modifier = Modifier,
                    resource = vectorResource(Res.drawable.inventory)
                )
            }
            // When the software keyboard is used, a tap on the list calls showSoftwareKeyboard
            // with false, whereas focusing the field calls it with true.
            LazyColumnScrollable(
                modifier = Modifier.run {
                    if (viewModel.useSoftwareKeyboard()) {
                        this.clickable {
                            viewModel.showSoftwareKeyboard(
                                keyboardController,
                                false
                            )
                        }
                    } else {
                        this
                    }
                }.weight(1f).fillMaxSize(),
                contentPadding = PaddingValues(vertical = 8.dp)
            ) {
                // One InventoryListEntry is drawn per itemList element; no key is given, so
                // entries are tracked by position.
                items(inventoryOutData.itemList) {
                    InventoryListEntry(
                        viewModel,
                        it,
                        inventoryOutFieldFocusRequester
                    )
                }
            }
        } else {
            // The close-inventory button appears only in the inactive view, and only when
            // isInventoryOnly returns false.
            if (!viewModel.isInventoryOnly()) {
                Column(
                    Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ClickButton(
                        viewModel,
                        Res.string.close_inventory,
                        onClick = { viewModel.finishInventoryOut() },
                        resource = Icons.Filled.Close
                    )
                }
            }
        }
    }
    // The constant key makes this effect run once when the screen enters composition, not on every
    // recomposition, so the number field gets focus on first display.
    LaunchedEffect(true) {
        inventoryOutFieldFocusRequester.requestFocus()
    }
}

/**
 * Draws one item as a card: a check icon that hands the item and the focus requester to
 * handleInventoryOut, the "basket/article" label, the item text and the formatted price. The text
 * takes weight 0.5 and the spacer 0.02 of the width left after the icon, label and price are
 * measured, so the text gets 0.5/0.52 of that remainder.
 */
@Composable
fun InventoryListEntry(
    viewModel: CashDeskViewModel,
    data: NumberItem,
    focusRequester: FocusRequester
) {
    Card(
        modifier = Modifier.padding(6.dp).fillMaxWidth(),
        elevation = 10.dp,
    ) {
        Row(
            modifier = Modifier.padding(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                painterResource(Res.drawable.check),
                stringResource(Res.string.remove_cart_entry),
                modifier = Modifier.padding(horizontal = 6.dp).height(18.dp)
                    .clickable {
                        viewModel.handleInventoryOut(
                            data,
                            focusRequester
                        )
                    }
            )
            // Basket and article numbers are joined with a slash; basket 12 and article 3 show as
            // "12/3".
            Text(
                "${data.basketNumber}/${data.articleNumber}",
                style = MaterialTheme.typography.body2
            )
            Text(
                data.text,
                style = MaterialTheme.typography.body2,
                modifier = Modifier.padding(horizontal = 8.dp).weight(0.5f)
            )
            Spacer(Modifier.weight(0.02f))
            // The price is formatted by the view model, and right alignment lines up prices across
            // cards.
            Text(
                viewModel.formatPrice(data.price),
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.body2
            )
        }
    }
}
