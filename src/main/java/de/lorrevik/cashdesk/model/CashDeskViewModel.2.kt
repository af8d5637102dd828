package de.lorrevik.cashdesk.model

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.cart_info
import cashdesk.composeapp.generated.resources.cart_info_buyer_fee
import cashdesk.composeapp.generated.resources.event_overview
import cashdesk.composeapp.generated.resources.event_overview_buyer_fee
import cashdesk.composeapp.generated.resources.event_overview_inventory_only
import cashdesk.composeapp.generated.resources.loading_data
import cashdesk.composeapp.generated.resources.uploading_journal
import cashdesk.composeapp.generated.resources.version_info
import co.touchlab.kermit.Logger
import de.lorrevik.cashdesk.InventoryEntry
import de.lorrevik.cashdesk.JournalEntry
import de.lorrevik.cashdesk.LocaleHelper
import de.lorrevik.cashdesk.Repository
import de.lorrevik.cashdesk.getPlatform
import de.lorrevik.cashdesk.data.CartEntryData
import de.lorrevik.cashdesk.data.CashData
import de.lorrevik.cashdesk.data.CashPointWithItemsData
import de.lorrevik.cashdesk.data.Message
import de.lorrevik.cashdesk.data.Money
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import org.jetbrains.compose.resources.stringResource

open class CashDeskViewModel : ViewModel() {
    private val repository = Repository()

    private val logger = Logger.withTag("ViewModel")

    /**
     * Spreads a per-cent buyer fee over the cart lines so the fee-inclusive total lands on the
     * event's rounding step. Returns the entries unchanged when the fee is zero or the cart is
     * empty.
     */
    private fun calcBuyerFee(
        entries: List<CartEntryData>
    ): List<CartEntryData> {
        val buyerFee = getBuyerFee()
        if (buyerFee != 0 && entries.isNotEmpty()) {
            val rounded = mutableListOf<CartEntryData>()
            var total = Money()
            var positions = 0
            for (it in entries) {
                val fee = it.salesPrice.getPercent(buyerFee)
                total += it.salesPrice + fee
                if (!it.salesPrice.isZero()) {
                    positions += 1
                }
                rounded.add(it.copy(buyerFee = fee))
            }

            // rounding diff
            if (positions != 0) {
                val roundedTotal = total.round(getBuyerRound())
                val diff = (roundedTotal - total).internalValue
                // The rounding difference is split evenly over the non-zero lines. Integer
                // division truncates, so the remainder goes to the first such line. Example: diff
                // 7 over 3 positions gives 2 each, rest 1, so the lines get 3, 2, 2.
                val buyerToAdd = diff / positions
                var rest = diff - positions * buyerToAdd
                var result = rounded
                // If the difference is too small to change any line, the fee-only list is returned
                // as is.
                if (buyerToAdd != 0 || rest != 0) {
                    result = mutableListOf<CartEntryData>()
                    for (it in rounded) {
                        // Zero-price lines get no share, matching the positions count, so the
                        // shares sum exactly to diff.
                        if (!it.salesPrice.isZero()) {
                            result.add(
                                it.copy(
                                    buyerFee = Money.fromInternalValue(it.buyerFee.internalValue + (rest + buyerToAdd)),
                                )
                            )
                            // The remainder is added only once, to the first non-zero line.
                            rest = 0
                        } else {
                            result.add(it)
                        }
                    }
                }
                return result
            }
            return rounded
        }
        return entries
    }

    fun formatCartToPay(): String {
        return formatPrice(cartToPay())
    }

    @Composable
    fun getCartInfoText(): String {
        val count = state.value.cartEntries.size
        val total = cartTotal()
        val amountText = formatPrice(total)
        // The to-pay amount is shown only when there is something to pay and a fee applies.
        // Otherwise it would equal the total.
        return if (!total.isZero() && isUsingBuyerFee()) {
            stringResource(
                Res.string.cart_info_buyer_fee,
                count,
                amountText,
                formatPrice(cartToPay())
            )
        } else {
            stringResource(
                Res.string.cart_info,
                count,
                amountText
            )
        }
    }

    fun formatJournalPrice(
        data: JournalEntry, separateBuyerFee: Boolean = false
    ): String {
        val salesPrice = data.salesPrice
        var text = formatPrice(
            if (separateBuyerFee) {
                salesPrice
            } else {
                salesPrice + data.buyerFee
            }
        )
        data.price?.let {
            // The original price is shown in parentheses only when it differs from the absolute
            // sales price. abs() keeps negative, refund-like entries from always showing it.
            if (data.price != data.salesPrice.abs()) {
                text = "(${formatPrice(data.price)}) $text"
            }
        }
        // In separate mode the fee is appended with an explicit sign. Negative amounts already
        // carry their own minus, so "+" is added only for positive fees.
        if (separateBuyerFee && !data.buyerFee.isZero()) {
            if (data.buyerFee.isNegative()) {
                text += "  " + formatPrice(data.buyerFee)
            } else {
                text += "  +" + formatPrice(data.buyerFee)
            }
        }
        return text
    }

    fun formatJournalNumbers(data: JournalEntry): String {
        return "${data.num}/${data.itemNum}"
    }

    fun formatInventoryNumbers(data: InventoryEntry): String {
        return "${data.num}/${data.itemNum}"
    }

    fun formatDate(date: LocalDate): String {
        return LocaleHelper.formatDate(date)
    }

    fun formatDateTime(date: LocalDateTime): String {
        return LocaleHelper.formatDateTime(date)
    }

    /**
     * Builds the overview message after loading. Baskets are counted as distinct basket numbers.
     * Items count only entries with a positive article number, so placeholder rows in a basket
     * still count toward baskets but not items.
     */
    private fun getCashMessage(data: CashPointWithItemsData): Message {
        val baskets = mutableSetOf<Int>()
        var itemCount = 0
        for (item in data.items) {
            baskets.add(item.basketNumber)
            if (item.articleNumber > 0) {
                itemCount += 1
            }
        }
        val basketCount = baskets.size
        val date = formatDate(data.cashPoint.eventDate)

        // Inventory-only events never show the fee variant, even when a fee is set.
        if (data.cashPoint.inventoryOnly) {
            return Message(
                Res.string.event_overview_inventory_only,
                arrayOf(data.cashPoint.eventName, date, basketCount, itemCount)
            )
        } else {
            if (data.cashPoint.buyerFee > 0) {
                return Message(
                    Res.string.event_overview_buyer_fee, arrayOf(
                        data.cashPoint.eventName, date, basketCount, itemCount,
                        data.cashPoint.buyerFee,
                    )
                )
            } else {
                return Message(
                    Res.string.event_overview,
                    arrayOf(data.cashPoint.eventName, date, basketCount, itemCount)
                )
            }
        }
    }

    @Composable
    fun getVersionInfo() : String {
        return stringResource(Res.string.version_info, getPlatform().getVersionInfo())
    }

    /**
     * File-based means no security code is set. A missing cash point or code counts as file-based
     * once cash data exists.
     */
    fun isEventFileBased() : Boolean {
        if (!useFiles()) {
            return false
        }
        if (state.value.cash == null) {
            return false
        }
        return _state.value.cashPoint?.cashPoint?.securityCode?.isEmpty() ?: true
    }

    /**
     * Returns 0 until cash data exists, which makes the fee calculation a no-op before an event is
     * loaded.
     */
    fun getBuyerRound(): Int {
        if (state.value.cash == null) {
            return 0
        }
        return _state.value.cashPoint?.cashPoint?.buyerRound ?: 0
    }

    fun getBuyerFee(): Int {
        if (state.value.cash == null) {
            return 0
        }
        return _state.value.cashPoint?.cashPoint?.buyerFee ?: 0
    }

    fun isUsingBuyerFee(): Boolean {
        return getBuyerFee() > 0
    }

    fun mayUploadJournal() : Boolean {
        if (state.value.cash == null) {
            return false
        }
        if (state.value.cartEntries.isNotEmpty()) {
            return false
        }
        // Uploading needs a non-empty security code, the opposite of the file-based case. It is
        // also blocked while a cart is open.
        return _state.value.cashPoint?.cashPoint?.securityCode?.isNotEmpty() ?: false
    }

    fun indicateUnsavedJournal() : Boolean {
        if (state.value.cash == null) {
            return false
        }
        if (state.value.cartEntries.isNotEmpty()) {
            return false
        }
        return state.value.hasUnsavedJournal
    }

    fun maySaveJournal() : Boolean {
        // Saving is allowed either in file mode or when the journal-file setting is on.
        if (!useFiles() && !state.value.settings.useJournalFile) {
            return false
        }
        if (state.value.cash == null) {
            return false
        }
        if (state.value.cartEntries.isNotEmpty()) {
            return false
        }
        return true
    }

    /**
     * Closing is refused while journal entries are unsaved, so they cannot be lost.
     */
    fun mayCloseCashDesk() : Boolean {
        if (state.value.cash == null) {
            return false
        }
        if (state.value.hasUnsavedJournal) {
            return false
        }
        if (state.value.cartEntries.isNotEmpty()) {
            return false
        }
        return true
    }

    fun mayReloadCashPoint() : Boolean {
        if (state.value.cash == null) {
            return false
        }
        if (state.value.cartEntries.isNotEmpty()) {
            return false
        }
        return true
    }

    fun reloadCashPoint() {
        expandMenu("")
        logger.d{"reloadCashPoint"}
        // Without a loaded cash point there is nothing to reload, and the call does nothing.
        if (state.value.cashPoint != null) {
            // The progress message is set before the coroutine starts, so the UI shows loading at
            // once. Any old error is cleared.
            _state.value =
                _state.value.copy(progressMessage = Res.string.loading_data, errorMessage = null)

            viewModelScope.launch {
                try {
                    val data = repository.reloadCashPoint(
                        state.value.cashPoint!!.cashPoint
                    )
                    logger.d{ "reloaded data=${data.getOverview()}"}
                    // Reloading starts a fresh CashData and an empty cart. The overview is shown
                    // through errorMessage.
                    _state.value =
                        _state.value.copy(
                            progressMessage = null,
                            cash = CashData(), cashPoint = data,
                            errorMessage = getCashMessage(data),
                            cartEntries = listOf()
                            )
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
    }

    fun uploadJournal() {
        expandMenu("")
        logger.d{"uploadJournal"}
        // Without a loaded cash point there is nothing to upload, and the call does nothing.
        if (state.value.cashPoint != null) {
            _state.value =
                _state.value.copy(progressMessage = Res.string.uploading_journal, errorMessage = null)

            viewModelScope.launch {
                try {
                    val data = repository.uploadJournal(
                        state.value.cashPoint!!.cashPoint
                    )
                    logger.d{ "data=${data.getOverview()}"}
                    val uploadMessage = getUploadMessage(data)
                    // Unsaved-journal is cleared only after a successful upload. On failure
                    // errorHandler runs and the flag stays set.
                    _state.value =
                        _state.value.copy(
                            progressMessage = null,
                            errorMessage = uploadMessage,
                            hasUnsavedJournal = false
                        )
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
    }

    fun saveJournalAsFile() {
        expandMenu("")
        val dir = getJournalDir()
        logger.d{"saveJournalAsFile ${dir?.path}"}
        // A null directory path is passed through unchanged.
        saveJournalFile(dir?.path)
    }
}
