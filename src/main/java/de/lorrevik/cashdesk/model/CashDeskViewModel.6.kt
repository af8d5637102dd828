package de.lorrevik.cashdesk.model

import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.load_information
import cashdesk.composeapp.generated.resources.next_customer
import co.touchlab.kermit.Logger
import de.lorrevik.cashdesk.Repository
import de.lorrevik.cashdesk.RevenueData
import de.lorrevik.cashdesk.calcGivenSuggestions
import de.lorrevik.cashdesk.data.CartEntryData
import de.lorrevik.cashdesk.data.CashData
import de.lorrevik.cashdesk.data.JournalSearchData
import de.lorrevik.cashdesk.data.LastCustomerData
import de.lorrevik.cashdesk.data.Message
import de.lorrevik.cashdesk.data.Money
import de.lorrevik.cashdesk.format
import kotlinx.coroutines.launch

// This file shows part 6 of 10 of the class CashDeskViewModel. This part holds the cart
// booking, the given-money handling, cart removal and the loading of revenue and journal data.
// Members used here but declared in other parts:
//   private val _state: MutableState<CashDeskStatus>
//   val state: State<CashDeskStatus>
//   fun errorHandler(e: Exception, resource: StringResource? = null)
//   private fun cartTotal(): Money
//   private fun cartToPay(): Money
//   private fun calcBuyerFee(entries: List<CartEntryData>): List<CartEntryData>
//   fun clearMessage()
//   fun directUpload(cashPoint: CashPoint, entries: List<JournalEntry>)
//   fun getBackupFile(): FilePosition
open class CashDeskViewModel : ViewModel() {
    private val repository = Repository()

    private val logger = Logger.withTag("ViewModel")

    /**
     * Requests focus first so input returns to the article field whichever branch is taken.
     */
    fun bookCart(focusRequester: FocusRequester?, ec: Boolean) {
        focusRequester?.requestFocus()
        val departmentCount = state.value.cartEntries.size
        val toPay = cartToPay()
        val back = state.value.cash?.back
        val message = Message(Res.string.next_customer)
        // Snapshot the cart as an immutable copy so the coroutine books exactly what was in the
        // cart when the button was pressed, even if the state changes meanwhile.
        val cartEntries = state.value.cartEntries.toList()
        val cashPoint = state.value.cashPoint
        if (cashPoint != null && cartEntries.isNotEmpty()) {
            val cashPointData = cashPoint.cashPoint
            val backupFile = getBackupFile()
            viewModelScope.launch {
                try {
                    // Computed but never read; the values that matter for the receipt were
                    // captured before launch, because the cart is cleared below and later reads
                    // would see an empty cart.
                    val difference = cartToPay() - cartTotal()
                    val data = repository.bookCart(cashPointData, cartEntries, ec, backupFile)
                    logger.d {
                        "journal entries=${data.size}"
                    }
                    // Only reached after the repository call succeeded; on an exception the cart
                    // stays intact so the sale can be retried. Revenue and journal are reset to
                    // null so the next load fetches fresh data including this sale.
                    _state.value = _state.value.copy(
                        cash = CashData(booked = true), // don't close dialog
                        message = message,
                        lastCustomer = LastCustomerData(departmentCount, toPay, back),
                        openCashDialog = true,
                        cartEntries = emptyList(),
                        revenue = null,
                        journal = null,
                    )
                    // Upload runs after the state update, so the cashier can serve the next
                    // customer without waiting for it.
                    directUpload(cashPointData, data)
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        } else {
            // Without a cash point or with an empty cart nothing is booked; the cart is still
            // cleared and the dialog shows the amount to pay.
            _state.value = _state.value.copy(
                cash = CashData(toPay = toPay),
                message = message,
                cartEntries = emptyList(),
            )
        }
    }

    fun suggestGiven(): List<Money> {
        // Offers three suggested banknote or coin amounts for the current amount due.
        return calcGivenSuggestions(cartToPay(), 3)
    }

    fun setGiven(text: String) {
        _state.value.cash?.let { cash ->
            try {
                // Accepts a decimal comma as typed at a German keyboard, e.g. "12,50" becomes
                // 12.50. Unparsable input throws and is ignored, keeping the previous given amount
                // and change.
                val money = Money(text.replace(',', '.'))
                // Change is given minus amount due, e.g. 20.00 given on 12.50 due yields 7.50; it
                // is negative while too little was given.
                _state.value = _state.value.copy(
                    message = null,
                    cash = cash.copy(
                        givenText = money.format(false),
                        back = money - cartToPay(),
                    ),
                )
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    fun onDoneGiven(focusRequester: FocusRequester?) {
        bookCart(focusRequester, false)
    }

    fun startRemoveFromCart(entry: CartEntryData) {
        // Marks the entry for removal only while the cash dialog is open; the actual removal waits
        // for confirmation in removeFromCart.
        _state.value.cash?.let { cash ->
            _state.value = _state.value.copy(
                message = null,
                cash = cash.copy(
                    removeEntry = entry,
                ),
            )
        }
    }

    fun removeFromCart(entry: CartEntryData, focusRequester: FocusRequester?): Boolean {
        // Refuses removal unless startRemoveFromCart marked an entry, so a removal always needs
        // that confirmation step.
        if ( _state.value.cash?.removeEntry == null) {
            return false
        }
        focusRequester?.requestFocus()

        val newCartEntries = _state.value.cartEntries.toMutableList()
        // Removes only the first equal entry, so one of two identical lines stays.
        newCartEntries.remove(entry)
        // Buyer fees depend on the remaining entries and are recalculated; the cash dialog is
        // reset because the amount due changed.
        _state.value = _state.value.copy(
            message = null,
            cartEntries = calcBuyerFee(newCartEntries),
            cash = CashData(),
            suggestions = emptyList(),
        )
        return true
    }

    fun cancelRemoveFromCart(focusRequester: FocusRequester?) {
        _state.value.cash?.let { cash ->
            focusRequester?.requestFocus()
            _state.value = _state.value.copy(
                message = null,
                cash = cash.copy(
                    removeEntry = null,
                ),
            )
        }
    }

    fun loadRevenueData() {
        clearMessage()
        val cashPoint = _state.value.cashPoint
        if (cashPoint != null) {
            val cashPointValue = cashPoint.cashPoint
            if (cashPointValue != null) {
                logger.d { "loadRevenueData" }
                val oldData = _state.value.revenue
                // Keeps previously loaded figures visible while reloading; only the first load
                // starts from zero counts.
                val revenue = oldData
                    ?: RevenueData(
                        cashPointValue.eventName,
                        cashPointValue.eventDate,
                        0L, 0L, 0L,
                        null, null, null, null, null, null, null, null,
                    )
                // The first positional argument is the loading resource, which marks the state as
                // loading until the result arrives.
                _state.value = _state.value.copy(
                    Res.string.load_information,
                    message = null,
                    revenue = revenue,
                )
                viewModelScope.launch {
                    try {
                        val data = repository.getRevenueData(cashPointValue)
                        logger.d { "data=${data.countTransactions}" }
                        _state.value = _state.value.copy(
                            null,
                            loading = false,
                            revenue = data,
                        )
                    } catch (e: Exception) {
                        errorHandler(e)
                    }
                }
            }
        }
    }

    fun loadJournalData() {
        clearMessage()
        val cashPoint = _state.value.cashPoint
        if (cashPoint != null) {
            val cashPointValue = cashPoint.cashPoint
            if (cashPointValue != null) {
                logger.d { "loadJournalData" }
                val oldData = _state.value.journal
                // Reuses the existing search fields so the query the user typed is what is sent.
                val journal = oldData
                    ?: JournalSearchData()
                _state.value = _state.value.copy(
                    Res.string.load_information,
                    message = null,
                    journal = journal,
                )
                viewModelScope.launch {
                    try {
                        val data = repository.readJournalData(cashPointValue, journal)
                        logger.d { "data=${data.size}" }
                        _state.value = _state.value.copy(
                            null,
                            loading = false,
                            journal = journal.copy(data = data, selected = null),
                        )
                    } catch (e: Exception) {
                        errorHandler(e)
                    }
                }
            }
        }
    }

    fun setJournalSearchBasketNumber(text: String) {
        // Search fields are edited only once the journal view has been opened and holds search
        // data.
        _state.value.journal?.let {
            _state.value = _state.value.copy(
                message = null,
                journal = it.copy(basketNumber = text),
            )
        }
    }

    fun setJournalSearchArticleNumber(text: String) {
        _state.value.journal?.let {
            _state.value = _state.value.copy(
                message = null,
                journal = it.copy(articleNumber = text),
            )
        }
    }

    fun setJournalSearchText(text: String) {
        _state.value.journal?.let {
            _state.value = _state.value.copy(
                message = null,
                journal = it.copy(text = text),
            )
        }
    }

}
