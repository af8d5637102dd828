/*
 * Builds the sales screen from the view model's state and a CashData snapshot. The top has the
 * basket, article and price fields, the last added price with optional check and colour codes, and
 * the add button. Below are the cart total with a booking button and a scrolling list of cart
 * entries. Every field and button passes its event to CashDeskViewModel, often with the focus
 * requesters so it can move the cursor. Flags in CashData open the remove-entry confirmation
 * (removeEntry) and the payment dialog (book) on top of the screen.
 */
package de.lorrevik.cashdesk.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.add_to_cart
import cashdesk.composeapp.generated.resources.article_number
import cashdesk.composeapp.generated.resources.ask_remove_cart_entry
import cashdesk.composeapp.generated.resources.barcode_scan
import cashdesk.composeapp.generated.resources.basket_number
import cashdesk.composeapp.generated.resources.book_cart
import cashdesk.composeapp.generated.resources.book_cash
import cashdesk.composeapp.generated.resources.book_ec
import cashdesk.composeapp.generated.resources.cash_back
import cashdesk.composeapp.generated.resources.cash_back_money
import cashdesk.composeapp.generated.resources.cash_given
import cashdesk.composeapp.generated.resources.credit_card
import cashdesk.composeapp.generated.resources.euro_symbol
import cashdesk.composeapp.generated.resources.item_count
import cashdesk.composeapp.generated.resources.no_storno
import cashdesk.composeapp.generated.resources.prev_customer
import cashdesk.composeapp.generated.resources.price
import cashdesk.composeapp.generated.resources.remove_cart_entry
import cashdesk.composeapp.generated.resources.scan_barcode
import cashdesk.composeapp.generated.resources.universal_currency
import cashdesk.composeapp.generated.resources.value_to_pay
import cashdesk.composeapp.generated.resources.yes_remove
import de.lorrevik.cashdesk.data.CartEntryData
import de.lorrevik.cashdesk.data.CashData
import de.lorrevik.cashdesk.data.LastCustomerData
import de.lorrevik.cashdesk.model.CashDeskViewModel

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource

/**
 * The per-sale values (entered numbers, price, amount given, change, dialog flags) come from cash.
 * Settings, message, cart, scanning and last customer are read from viewModel.state.
 */
@Composable
fun CashScreen(cash: CashData, viewModel: CashDeskViewModel) {
    // This keeps the state holder, not a copy of its value. Each use below reads state.value where
    // it needs it.
    val state = viewModel.state
    // One requester per field, in the order the view model indexes them: 0 basket number,
    // 1 article number, 2 price.
    val focusRequester = remember { arrayOf(FocusRequester(), FocusRequester(), FocusRequester()) }
    // This can be null. It is passed unchanged to the view model, which both shows and hides the
    // keyboard through it.
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // weight(1f) lets the message take the whole width of its row.
            MessageText(state.value.message, Modifier.weight(1f))
        }
        // The fields are weighted .3, .25 and .25, and the scan button .1 when it is shown, so the
        // basket field is the widest.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Text keyboard: the basket field also takes "basket-article" as typed or scanned.
            NumberTextField(
                viewModel,
                Res.string.basket_number,
                cash.basketNumber,
                onChange = { viewModel.setBasketNumber(it, focusRequester) },
                onDone = { viewModel.onDoneBasketNumber(focusRequester) },
                modifier = Modifier.softwareKeyboard(viewModel, keyboardController)
                    .weight(.3f).focusRequester(focusRequester[0]),
                keyboardType = KeyboardType.Text
            )
            // This field keeps NumberTextField's default keyboard type. Only the basket field asks
            // for a text keyboard. Both setters get all three requesters so the view model can
            // move the cursor between fields.
            NumberTextField(
                viewModel,
                Res.string.article_number,
                cash.articleNumber,
                onChange = { viewModel.setArticleNumber(it, focusRequester) },
                onDone = { viewModel.onDoneArticleNumber(focusRequester) },
                modifier = Modifier.softwareKeyboard(viewModel, keyboardController)
                    .weight(.25f).focusRequester(focusRequester[1])
            )
            // A price change goes to setPrice without requesters. Only Done passes them on.
            PriceTextField(
                viewModel,
                Res.string.price,
                cash.price,
                onChange = { viewModel.setPrice(it) },
                onDone = { viewModel.onDonePrice(focusRequester) },
                modifier = Modifier.softwareKeyboard(viewModel, keyboardController)
                    .weight(.25f).focusRequester(focusRequester[2])
            )
            // The scan button is offered only with the camera setting on and while not scanning.
            if (!state.value.scanning && state.value.settings.enableCamera) {
                // After startScan, state.scanning shows ScanScreen below this row and hides this
                // button, so a second scan can't be started from here.
                BitmapIconButton(
                    Modifier.weight(.1f),
                    Res.drawable.barcode_scan,
                    Res.string.scan_barcode
                ) { viewModel.startScan() }
            }
        }
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Price of the entry added last, then its check code and colour code when the
            // settings ask for them.
            if (cash.lastPrice != null) {
                // lastPrice is null until an entry has been added. When it is null, no price text
                // is drawn.
                Text(
                    viewModel.formatPrice(cash.lastPrice),
                    modifier = Modifier.padding(8.dp),
                    style = MaterialTheme.typography.h5
                )
            }
            // An empty or null checkCode shows nothing, even when showCode is on.
            if (state.value.settings.showCode && !cash.checkCode.isNullOrEmpty()) {
                Text(
                    cash.checkCode,
                    modifier = Modifier.padding(8.dp),
                    style = MaterialTheme.typography.h5
                )
            }
            // A colorCode of 0 means no box. For example, 0x3366CC is drawn as 0xFF3366CC.
            if (state.value.settings.showColor && cash.colorCode != 0) {
                // colorCode is 0xRRGGBB; the alpha byte is added to make it opaque.
                Box(
                    Modifier.padding(8.dp).size(32.dp)
                        .background(Color(0xFF000000 or cash.colorCode.toLong()))
                )
            }
            // The spacer takes the free width, which pushes the add button to the right edge.
            Spacer(Modifier.weight(1f))
            // The add button gets all three requesters, like the fields' Done handlers.
            ClickButton(
                viewModel,
                Res.string.add_to_cart,
                { viewModel.addToCart(focusRequester) },
                resource = Icons.Filled.Add
            )
        }
        // ScanScreen is inserted above the divider, so the cart list moves down while scanning.
        if (state.value.scanning) {
            ScanScreen(viewModel)
        }

        Divider(
            modifier = Modifier.fillMaxWidth().width(1.dp),
            color = MaterialTheme.colors.primary
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                modifier = Modifier.padding(8.dp).weight(1f),
                text = viewModel.getCartInfoText(),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.h5
            )
            // Booking starts in the view model. The payment dialog below appears only when
            // cash.book is set.
            ClickButton(
                viewModel,
                Res.string.book_cart,
                { viewModel.startBookCart() },
                resource = vectorResource(Res.drawable.universal_currency)
            )
        }
        // While the booking dialog is open it shows the last customer itself.
        if (!cash.book) {
            // Only one copy of the last customer is shown at a time: here, or inside the booking
            // dialog.
            LastCustomer(viewModel, cash)
        }
        val entries = state.value.cartEntries
        // weight(1f) gives the list all the height left in the column, so it scrolls inside that
        // height.
        LazyColumnScrollable(
            modifier = Modifier.run {
                // With the software keyboard in use, a tap on the list hides it.
                if (viewModel.useSoftwareKeyboard()) {
                    // Passing false asks the view model to hide the keyboard. The field modifiers
                    // pass true when a field gains focus.
                    this.clickable { viewModel.showSoftwareKeyboard(keyboardController, false) }
                } else {
                    this
                }
            }.weight(1f).fillMaxSize(),
            contentPadding = PaddingValues(vertical = 8.dp)
        ) {
            // A basket/article pair is in the cart only once, so its numbers serve as key.
            val content = CashScreenItemsContent(entries, viewModel)
            // Items are added by index, so entries is read once per list scope. The key and
            // content type are looked up from the same list.
            items(
                count = entries.size,
                key = CashScreenItemsKey({ it.formatNumbers() }, entries),
                contentType = CashScreenItemsContentType(CashScreenItemsDefaultContentType, entries)
            ) { index -> content(this, index) }
        }
    }

    // While removeEntry is set, the confirmation shows the entry's numbers, description and price.
    // Both answers pass only the basket requester, so the cursor goes back to the basket field.
    cash.removeEntry?.let { entry ->
        ConfirmDialog(
            viewModel, Res.string.remove_cart_entry, Res.string.ask_remove_cart_entry,
            "${entry.formatNumbers()} ${entry.getDescription()} ${entry.formatPrice(viewModel)}",
            Res.string.yes_remove,
            onOk = { viewModel.removeFromCart(entry, focusRequester[0]) },
            onCancel = { viewModel.cancelRemoveFromCart(focusRequester[0]) }
        )
    }

    if (cash.book) {
        // Closing the dialog cancels the booking.
        BaseDialog(Res.string.book_cart, { viewModel.cancelBooking(focusRequester[0]) }) {
            // Scrolls on short screens, so the change and the last customer stay reachable.
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // This row shows the amount due for the whole cart.
                CashDialogRow(Res.string.value_to_pay, viewModel.formatCartToPay())
                // Done on this field passes only the basket requester, not the whole array.
                PriceTextField(
                    viewModel,
                    Res.string.cash_given,
                    cash.given,
                    onChange = { viewModel.setGiven(it) },
                    onDone = { viewModel.onDoneGiven(focusRequester[0]) },
                    modifier = Modifier.fillMaxWidth()
                )
                Row {
                    // Each suggested amount becomes a button. A tap sends money.toString() through
                    // setGiven, the same path as typing it in.
                    viewModel.suggestGiven().forEach { money ->
                        Button(onClick = { viewModel.setGiven(money.toString()) }, Modifier.padding(4.dp)) {
                            Text(viewModel.formatPriceMayIgnoreCents(money))
                        }
                    }
                }
                // The change is read from cash.back and only formatted here.
                CashDialogRow(Res.string.cash_back, viewModel.formatPrice(cash.back))
                Row {
                    // The last argument of bookCart is false for cash and true for EC.
                    BigButton(
                        viewModel,
                        Res.string.book_cash,
                        { viewModel.bookCart(focusRequester[0], false) },
                        resource = Res.drawable.euro_symbol
                    )
                    // The EC button appears only when the settings allow EC payment.
                    if (state.value.settings.allowEC) {
                        BigButton(
                            viewModel,
                            Res.string.book_ec,
                            { viewModel.bookCart(focusRequester[0], true) },
                            resource = Res.drawable.credit_card
                        )
                    }
                }
                // The last customer sits inside the scrolling column, so it stays reachable on
                // short screens.
                LastCustomer(viewModel, cash)
            }
        }
    }

    // Runs once when the screen enters composition and puts the cursor in the basket field.
    LaunchedEffect(true) {
        // The key true never changes, so recomposition does not request focus again.
        focusRequester[0].requestFocus()
    }
}

/**
 * The previous customer's article count, amount paid and change, while the view model lets the
 * cash data show it.
 */
@Composable
fun LastCustomer(viewModel: CashDeskViewModel, cash: CashData) {
    // Nothing is drawn when there is no last customer or when cash.showLastCustomer is false.
    val lastCustomer: LastCustomerData = viewModel.state.value.lastCustomer ?: return
    if (!cash.showLastCustomer) return
    Column(Modifier.fillMaxWidth().padding(8.dp)) {
        Text(stringResource(Res.string.prev_customer), style = MaterialTheme.typography.h6)
        // A null article count shows as an empty value.
        CashDialogRow(Res.string.item_count, lastCustomer.articleCount?.toString() ?: "")
        CashDialogRow(Res.string.value_to_pay, viewModel.formatPrice(lastCustomer.toPay))
        CashDialogRow(Res.string.cash_back_money, viewModel.formatPrice(lastCustomer.back))
    }
}

/**
 * Shows one label and value line. The label takes the free width on the left, and the value is
 * right-aligned in h6.
 */
@Composable
fun CashDialogRow(textKey: StringResource, value: String) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(textKey), Modifier.padding(4.dp).weight(1f))
        Text(value, Modifier.padding(4.dp), textAlign = TextAlign.Right, style = MaterialTheme.typography.h6)
    }
}

/**
 * One cart entry: numbers, description, price and hint; a tap asks whether to remove it.
 */
@Composable
fun CartEntry(viewModel: CashDeskViewModel, entry: CartEntryData) {
    // A tap passes the entry to startRemoveFromCart. The confirmation in CashScreen is shown
    // whenever cash.removeEntry is set.
    Card(
        modifier = Modifier.padding(6.dp).fillMaxWidth().clickable { viewModel.startRemoveFromCart(entry) },
        elevation = 10.dp,
    ) {
        Column(Modifier.padding(6.dp)) {
            Row(verticalAlignment = Alignment.Top) {
                Text(entry.formatNumbers(), style = MaterialTheme.typography.body2)
                Text(
                    entry.getDescription(),
                    style = MaterialTheme.typography.body2,
                    modifier = Modifier.padding(horizontal = 8.dp).weight(0.5f)
                )
                // The description has weight .5 against this spacer's .02, which keeps a small gap
                // before the price.
                Spacer(Modifier.weight(0.02f))
                Text(
                    entry.formatPrice(viewModel),
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.body2
                )
            }
            // The hint line appears only when the entry has a hint.
            if (entry.hint != null) {
                MessageText(entry.hint)
            }
        }
    }
}

/**
 * Same keyboard rule as the inventory-out field: with the software keyboard in use, focusing the
 * field asks the view model to show it.
 */
private fun Modifier.softwareKeyboard(
    viewModel: CashDeskViewModel,
    keyboardController: SoftwareKeyboardController?
): Modifier = if (viewModel.useSoftwareKeyboard()) {
    // Only gaining focus shows the keyboard. Losing focus leaves it as it is, and a tap on the
    // cart list hides it.
    this.onFocusChanged { focusState ->
        if (focusState.isFocused) {
            viewModel.showSoftwareKeyboard(keyboardController, true)
        }
    }
} else {
    // Without the software keyboard, the modifier is returned unchanged.
    this
}

/**
 * Asks whether to go on with an action on one entry: the question, the entry, and yes or no; closing
 * the dialog answers no.
 */
@Composable
fun ConfirmDialog(
    viewModel: CashDeskViewModel,
    title: StringResource,
    question: StringResource,
    entryText: String,
    okText: StringResource,
    onOk: () -> Unit,
    onCancel: () -> Unit,
) {
    // Dismissing the dialog calls onCancel, the same as pressing the cancel button.
    BaseDialog(title, onCancel) {
        Text(stringResource(question), Modifier.padding(8.dp))
        Text(entryText, Modifier.padding(8.dp), style = MaterialTheme.typography.body2)
        // The cancel label is always no_storno, whatever the caller. Only the OK label comes from
        // the caller.
        OkCancel(
            viewModel,
            cancelTextRes = Res.string.no_storno,
            onCancel = onCancel,
            okTextRes = okText,
            onOk = onOk
        )
    }
}
