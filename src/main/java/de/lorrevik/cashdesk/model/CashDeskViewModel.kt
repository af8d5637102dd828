/*
 * Keeps the whole cash desk UI state in one Compose MutableState of CashDeskStatus and carries out
 * the actions the screens trigger: opening or loading a cash point, entering basket and article
 * numbers by keyboard or scanner, building a cart with buyer fees, booking, storno, journal and
 * inventory upload, and inventory out checks. Each action copies the current status with the
 * changed fields and assigns it back, so observing composables recompose. Slow work runs in
 * viewModelScope coroutines against Repository, and failures go to errorHandler, which ends
 * loading and shows a message. init must receive a SqlDriver before any repository call. Platform
 * behaviour such as beeps, camera, files, keyboard and internet access sits in open members with
 * inert defaults for subclasses to override.
 */
package de.lorrevik.cashdesk.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cash.sqldelight.db.SqlDriver
import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.already_sold
import cashdesk.composeapp.generated.resources.article_number_invalid
import cashdesk.composeapp.generated.resources.article_number_invalid_test
import cashdesk.composeapp.generated.resources.article_number_out_of_range
import cashdesk.composeapp.generated.resources.basket_number_invalid
import cashdesk.composeapp.generated.resources.basket_number_invalid_test
import cashdesk.composeapp.generated.resources.basket_number_not_used
import cashdesk.composeapp.generated.resources.basket_number_not_used_test
import cashdesk.composeapp.generated.resources.book_cart
import cashdesk.composeapp.generated.resources.book_cart_cancelled
import cashdesk.composeapp.generated.resources.cart_info
import cashdesk.composeapp.generated.resources.cart_info_buyer_fee
import cashdesk.composeapp.generated.resources.cash_desk_description
import cashdesk.composeapp.generated.resources.error_invalid_scan_text
import cashdesk.composeapp.generated.resources.error_item_already_sold
import cashdesk.composeapp.generated.resources.error_item_not_found
import cashdesk.composeapp.generated.resources.error_loading_file
import cashdesk.composeapp.generated.resources.error_no_internet_access
import cashdesk.composeapp.generated.resources.event_overview
import cashdesk.composeapp.generated.resources.event_overview_buyer_fee
import cashdesk.composeapp.generated.resources.event_overview_inventory_only
import cashdesk.composeapp.generated.resources.exception
import cashdesk.composeapp.generated.resources.invalid_item_check_sum
import cashdesk.composeapp.generated.resources.invalid_price
import cashdesk.composeapp.generated.resources.invalid_price_maximum
import cashdesk.composeapp.generated.resources.inventory_checked
import cashdesk.composeapp.generated.resources.inventory_info_count
import cashdesk.composeapp.generated.resources.inventory_info_empty
import cashdesk.composeapp.generated.resources.inventory_item_not_found
import cashdesk.composeapp.generated.resources.inventory_out_items
import cashdesk.composeapp.generated.resources.inventory_wrong_basket
import cashdesk.composeapp.generated.resources.item_in_cart
import cashdesk.composeapp.generated.resources.load_information
import cashdesk.composeapp.generated.resources.loading_data
import cashdesk.composeapp.generated.resources.missing_article_number
import cashdesk.composeapp.generated.resources.missing_article_number_test
import cashdesk.composeapp.generated.resources.missing_basket_number
import cashdesk.composeapp.generated.resources.missing_basket_number_test
import cashdesk.composeapp.generated.resources.missing_ident
import cashdesk.composeapp.generated.resources.missing_name
import cashdesk.composeapp.generated.resources.missing_price
import cashdesk.composeapp.generated.resources.missing_security_code
import cashdesk.composeapp.generated.resources.next_customer
import cashdesk.composeapp.generated.resources.open_cash_point_description
import cashdesk.composeapp.generated.resources.save_journal
import cashdesk.composeapp.generated.resources.save_journal_success
import cashdesk.composeapp.generated.resources.storno_booking
import cashdesk.composeapp.generated.resources.storno_booking_done
import cashdesk.composeapp.generated.resources.upload_inventory_status
import cashdesk.composeapp.generated.resources.upload_status
import cashdesk.composeapp.generated.resources.upload_status_empty
import cashdesk.composeapp.generated.resources.uploading_inventory
import cashdesk.composeapp.generated.resources.uploading_journal
import cashdesk.composeapp.generated.resources.version_info
import co.touchlab.kermit.Logger
import de.lorrevik.cashdesk.CashDeskException
import de.lorrevik.cashdesk.CashPoint
import de.lorrevik.cashdesk.FilePosition
import de.lorrevik.cashdesk.InventoryEntry
import de.lorrevik.cashdesk.JournalEntry
import de.lorrevik.cashdesk.LocaleHelper
import de.lorrevik.cashdesk.NumberItem
import de.lorrevik.cashdesk.PermissionType
import de.lorrevik.cashdesk.Repository
import de.lorrevik.cashdesk.RevenueData
import de.lorrevik.cashdesk.calcGivenSuggestions
import de.lorrevik.cashdesk.data.CartEntryData
import de.lorrevik.cashdesk.data.CashData
import de.lorrevik.cashdesk.data.CashPointWithItemsData
import de.lorrevik.cashdesk.data.InventoryOutData
import de.lorrevik.cashdesk.data.InventorySearchData
import de.lorrevik.cashdesk.data.JournalSearchData
import de.lorrevik.cashdesk.data.LastCustomerData
import de.lorrevik.cashdesk.data.LoginData
import de.lorrevik.cashdesk.data.Message
import de.lorrevik.cashdesk.data.Money
import de.lorrevik.cashdesk.data.ParseNumberData
import de.lorrevik.cashdesk.data.SettingsData
import de.lorrevik.cashdesk.data.UploadInventoryResult
import de.lorrevik.cashdesk.data.UploadResult
import de.lorrevik.cashdesk.exists
import de.lorrevik.cashdesk.format
import de.lorrevik.cashdesk.getPlatform
import de.lorrevik.cashdesk.mkdirs
import de.lorrevik.cashdesk.platform
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format
import kotlinx.datetime.format.byUnicodePattern
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

// The view model behind every screen.
@Suppress("SpellCheckingInspection")
open class CashDeskViewModel : ViewModel() {

    /**
     * Only init sets this flag, and isInitialized reads it; nothing resets it.
     */
    private var initialized = false
    /**
     * The repository gets its SqlDriver in init, so every repository call made before init runs
     * has no database behind it.
     */
    private val repository = Repository()
    /**
     * The single status object for all screens; every method replaces it with a modified copy
     * instead of mutating fields.
     */
    private val _state: MutableState<CashDeskStatus> =
        mutableStateOf(CashDeskStatus(message = Message(Res.string.cash_desk_description)))
    private val logger = Logger.withTag("ViewModel")

    /**
     * Read-only view for composables; all writes go through _state inside this class.
     */
    val state: State<CashDeskStatus> get() = _state

    val isInitialized get() = initialized

    /**
     * Shows the loading indicator, hands the driver to the repository, then loads settings and the
     * current cash point in a coroutine. With no current cash point the status gets a LoginData
     * prefilled with deviceName, which the login setters need. Otherwise it gets the cash point,
     * an empty cart, a fresh CashData and both unsaved flags.
     */
    fun init(driver: SqlDriver) {
        logger.d("init")
        _state.value = _state.value.copy(loading = Res.string.loading_data, message = null)
        repository.setSqlDriver(driver)
        // Set before the load finishes, so isInitialized is true even while loading is still
        // running or has failed.
        initialized = true
        viewModelScope.launch {
            try {
                // Settings are read first because the camera check and both branches below store
                // them in the status.
                var settings: SettingsData = repository.getSettings()
                // the camera cannot stay enabled without the permission
                if (settings.enableCamera && !hasCameraPermission()) {
                    settings = settings.copy(enableCamera = false)
                    // Persisting the change keeps the next start from finding the camera enabled
                    // without permission again.
                    repository.saveSettings(settings)
                }
                val cashPoint: CashPointWithItemsData? = repository.getCurrent()
                // Null means no cash point is open on this device, so the login data is prepared
                // instead.
                if (cashPoint == null) {
                    val login = LoginData(cashRegisterName = deviceName)
                    _state.value = _state.value.copy(loading = null, message = Message(Res.string.open_cash_point_description), login = login, settings = settings)
                } else {
                    logger.d("data=${cashPoint.getOverview()}")
                    // These flags drive indicateUnsavedJournal, mayCloseCashDesk and
                    // indicateUnsavedInventory.
                    val unsavedJournal = repository.hasUnsavedJournal(cashPoint.cashPoint)
                    val unsavedInventory = repository.hasUnsavedInventory(cashPoint.cashPoint)
                    // A non-null cash marks the desk as open; most may* checks return false while
                    // cash is null.
                    val cashData = CashData()
                    val cartEntries: List<CartEntryData> = emptyList()
                    _state.value = _state.value.copy(
                        loading = null,
                        message = getCashMessage(cashPoint),
                        settings = settings,
                        cash = cashData,
                        hasUnsavedJournal = unsavedJournal,
                        hasUnsavedInventory = unsavedInventory,
                        cartEntries = cartEntries,
                        cashPoint = cashPoint
                    )
                }
            } catch (exc: Exception) {
                // Catches a failure of any step above; whatever was assigned before the failure
                // stays in the status.
                errorHandler(exc)
            }
        }
    }

    /**
     * At most one menu is expanded, identified by its string; the empty string collapses every
     * menu, which many actions use before doing their work.
     */
    fun isMenuExpanded(menu: String) = menu == _state.value.menuExpand

    fun expandMenu(menu: String) {
        _state.value = _state.value.copy(menuExpand = menu)
    }


    /**
     * The last element of navHost is the visible screen; this throws on an empty list, so navHost
     * must never become empty.
     */
    val currentScreen get() = _state.value.navHost.last()

    /**
     * Works as a stack without duplicates. If the screen is already on the stack, everything above
     * it is popped; if it is already on top, nothing changes and the message stays. Otherwise it
     * is pushed. Example: [HOME, A, B] with navigate(A) gives [HOME, A]; navigate(C) on [HOME, A]
     * gives [HOME, A, C].
     */
    fun navigate(screen: Screens) {
        expandMenu("")
        val stack = _state.value.navHost.toMutableList()
        val index = stack.indexOf(screen)
        if (index >= 0) {
            if (index + 1 == stack.size) return
            while (stack.size > index + 1) stack.removeLast()
        } else {
            stack.add(screen)
        }
        // Every effective navigation clears the current message.
        _state.value = _state.value.copy(message = null, navHost = stack)
    }

    fun navigateHome() {
        navigate(Screens.HOME)
    }

    /**
     * Besides popping one screen it sets journal, loading and message to null, so a journal screen
     * loads its data again on the next visit.
     */
    fun navigateBack() {
        expandMenu("")
        clearRevenueAndJournalData()
        val stack = _state.value.navHost.toMutableList()
        // The bottom entry is never removed, so currentScreen keeps a screen to return while
        // the stack starts non-empty.
        if (stack.size > 1) {
            stack.removeLast()
            _state.value = _state.value.copy(message = null, navHost = stack)
        }
    }

    /**
     * Inventory features need the setting and a cash point that is not inventory-only; without a
     * cash point the inventory-only part counts as false.
     */
    val isUseInventory: Boolean get() =
        _state.value.settings.useInventory && !(_state.value.cashPoint?.cashPoint?.inventoryOnly
            ?: false
                )

    /**
     * False when no cash point is loaded.
     */
    fun isInventoryOnly(): Boolean {
        return _state.value.cashPoint?.cashPoint?.inventoryOnly
            ?: false
    }

    /**
     * Sets loading, message and journal to null; the revenue field is left as it is.
     */
    fun clearRevenueAndJournalData() {
        _state.value = _state.value.copy(
            loading = null,
            message = null,
            journal = null
        )
    }

    /**
     * When login is null the safe call yields null, so text typed while no login is pending is
     * dropped; the getter then returns an empty string.
     */
    var identCode: String get() = _state.value.login?.identCode ?: ""
        set(text) {
        _state.value = _state.value.copy(login = _state.value.login?.copy(identCode = text))
    }

    var cashRegisterName: String get() = _state.value.login?.cashRegisterName ?: ""
        set(text) {
        _state.value = _state.value.copy(login = _state.value.login?.copy(cashRegisterName = text))
    }

    var securityCode: String get() = _state.value.login?.securityCode ?: ""
        set(text) {
        _state.value = _state.value.copy(login = _state.value.login?.copy(securityCode = text))
    }

    /**
     * The login button entry point; all checks are in openCashPoint.
     */
    fun onLogin() {
        openCashPoint()
    }

    /**
     * Drives whether booking and the inventory actions are offered, since several may* checks
     * require an empty cart.
     */
    fun hasCartEntries() = _state.value.cartEntries.isNotEmpty()

    /**
     * Buyer fees are stored on the cart entries, so they go away with the cart; the fresh CashData
     * also clears typed numbers, price and given amount.
     */
    fun clearCart() {
        expandMenu("")
        _state.value = _state.value.copy(
            message = null,
            cash = CashData(),
            cartEntries = emptyList()
        )
    }

    /**
     * A CashDeskException carries its own userMessage, which is shown as is. Any other exception
     * is shown with textKey, or the generic exception resource, plus its text, flagged as an error
     * and kept in exception for getStackTrace. Both branches end loading and collapse menus.
     */
    fun errorHandler(exc: Exception, textKey: StringResource? = null) {
        logger.w("error handler", exc)
        val changedCash = _state.value.cash?.copy()
        val changedJournal = _state.value.journal?.copy()
        if (exc is CashDeskException) {
            _state.value = _state.value.copy(
                loading = null,
                message = exc.userMessage,
                menuExpand = "",
                cash = changedCash,
                journal = changedJournal
            )
        } else {
            // Falls back to toString when the exception has no message, so the message argument is
            // never null.
            val message: String = exc.message ?: exc.toString()
            val key = textKey ?: Res.string.exception
            _state.value = _state.value.copy(
                loading = null,
                message = Message(key, message, typeError = true),
                menuExpand = "",
                cash = changedCash,
                journal = changedJournal,
                exception = exc
            )
        }
    }

    /**
     * Returns the full trace, or its first len characters when len is shorter. Example: len 100 on
     * a 500-character trace returns characters 0 to 99; a null exception returns an empty string.
     */
    fun getStackTrace(exc: Throwable?, len: Int? = null): String {
        return if (exc == null) "" else {
            var txt = exc.stackTraceToString()
            if (len != null && len < txt.length) {
                txt = txt.substring(0, len)
            }
            txt
        }
    }

    /**
     * Null gives an empty string. The currency text CHF produced by Money.format is shown as Fr,
     * and showCurrency decides whether a currency is included at all.
     */
    fun formatPrice(price: Money?): String {
        return if (price == null) "" else price.format(_state.value.settings.showCurrency).replace("CHF", "Fr")
    }

    /**
     * Same as formatPrice but passes false as the second argument to Money.format.
     */
    fun formatPriceMayIgnoreCents(price: Money?): String {
        return if (price == null) "" else price.format(_state.value.settings.showCurrency, false).replace("CHF", "Fr")
    }

    fun formatAmount(amount: Long): String {
        return platform.formatAmount(amount)
    }

    /**
     * Sum of sales prices only, without buyer fees. Example: entries of 12.50 and 7.00 give 19.50.
     */
    private fun cartTotal(): Money =
        Money.fromInternalValue(_state.value.cartEntries.map { it.salesPrice.internalValue }.sum())

    /**
     * Used for the cart total shown to the cashier; the amount the buyer pays comes from
     * formatCartToPay.
     */
    fun formatCartTotal(): String {
        return formatPrice(cartTotal())
    }

    /**
     * Sales price plus each entry's stored buyerFee, so it agrees with the fees calcBuyerFee wrote
     * into cartEntries.
     */
    private fun cartToPay(): Money =
        Money.fromInternalValue(_state.value.cartEntries.map { it.salesPrice.internalValue + it.buyerFee.internalValue }.sum())


    /**
     * Computes each entry's fee as getBuyerFee percent of its sales price, then shifts fees so the
     * cart total of prices plus fees lands on the value total.round(getBuyerRound()) gives. The
     * difference is spread evenly over entries with a non-zero sales price, and the division
     * remainder goes to the first of them. With no fee, including any call while cash is null, or
     * an empty list, the entries come back unchanged.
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
                // getPercent on Money gives the fee for this single entry before the rounding
                // adjustment.
                val fee = it.salesPrice.getPercent(buyerFee)
                total += it.salesPrice + fee
                // Zero-price entries keep their computed fee and take no share of the rounding
                // difference.
                if (!it.salesPrice.isZero()) {
                    positions += 1
                }
                rounded.add(it.copy(buyerFee = fee))
            }

            // rounding diff
            if (positions != 0) {
                // diff is in Money's internal units and can be negative when rounding goes down.
                val roundedTotal = total.round(getBuyerRound())
                val diff = (roundedTotal - total).internalValue
                // Integer division truncates toward zero, so rest keeps the sign of diff. Example:
                // diff 7 over 3 positions gives buyerToAdd 2 and rest 1; the first non-zero entry
                // gets +3 and the others +2, adding up to 7. For diff -7 it is -2 and -1.
                val buyerToAdd = diff / positions
                var rest = diff - positions * buyerToAdd
                var result = rounded
                // A zero diff skips the second pass and returns the list with unadjusted fees.
                if (buyerToAdd != 0 || rest != 0) {
                    result = mutableListOf<CartEntryData>()
                    for (it in rounded) {
                        if (!it.salesPrice.isZero()) {
                            result.add(
                                it.copy(
                                    buyerFee = Money.fromInternalValue(it.buyerFee.internalValue + (rest + buyerToAdd)),
                                )
                            )
                            // The remainder is added only once, to the first non-zero entry.
                            rest = 0
                        } else {
                            result.add(it)
                        }
                    }
                }
                return result
            }
            // Reached only when every entry has a zero sales price, so there is nothing to spread
            // the difference over.
            return rounded
        }
        // The entries are returned as given, keeping whatever buyerFee they already carry.
        return entries
    }

    fun formatCartToPay(): String {
        return formatPrice(cartToPay())
    }

    /**
     * Composable because of stringResource. The buyer-fee variant, which adds the amount to pay,
     * is used only when the total is non-zero and a fee is configured; otherwise count and total
     * are shown.
     */
    @Composable
    fun getCartInfoText(): String {
        val count = state.value.cartEntries.size
        val total = cartTotal()
        val amountText = formatPrice(total)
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

    /**
     * By default shows sales price plus buyer fee as one amount. With separateBuyerFee the sales
     * price stands alone and the fee follows with a plus sign when positive. A list price that
     * differs from the absolute sales price is put in front in parentheses. Example: price 10.00,
     * salesPrice 8.00, fee 0.40, separated gives "(10.00) 8.00  +0.40" in Money.format style.
     */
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
            // abs() makes a negative sales price of the same size as the list price count as
            // equal, so it gets no parenthesised prefix.
            if (data.price != data.salesPrice.abs()) {
                text = "(${formatPrice(data.price)}) $text"
            }
        }
        if (separateBuyerFee && !data.buyerFee.isZero()) {
            if (data.buyerFee.isNegative()) {
                // No plus sign is added for a negative fee.
                text += "  " + formatPrice(data.buyerFee)
            } else {
                text += "  +" + formatPrice(data.buyerFee)
            }
        }
        return text
    }

    /**
     * Same number format as the scan input, basket then article, joined by a slash.
     */
    fun formatJournalNumbers(data: JournalEntry): String {
        return "${data.num}/${data.itemNum}"
    }

    /**
     * Same layout as formatJournalNumbers for inventory entries.
     */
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
     * Builds the overview shown after opening, loading or reloading. Baskets are counted as
     * distinct basket numbers, items as entries with an article number above 0, so basket rows
     * with article 0 count as a basket but not as an item. Example: (5,0), (5,1), (5,2), (7,1)
     * give 2 baskets and 3 items.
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

        // The inventory-only message takes priority, so the buyer fee is not shown for such
        // events.
        if (data.cashPoint.inventoryOnly) {
            return Message(
                Res.string.event_overview_inventory_only,
                arrayOf(data.cashPoint.eventName, date, basketCount, itemCount)
            )
        } else {
            // Only a positive fee selects the variant that also shows the fee percentage.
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

    /**
     * Composable because of stringResource; shows the platform's version text.
     */
    @Composable
    fun getVersionInfo() : String {
        return stringResource(Res.string.version_info, getPlatform().versionInfo)
    }

    /**
     * True only when the file system is in use, a desk is open, and the cash point has an empty
     * security code; a missing cash point also yields true via the elvis fallback.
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
     * Returns 0 while no desk is open, which also makes calcBuyerFee leave carts unchanged in that
     * state.
     */
    fun getBuyerRound(): Int {
        if (state.value.cash == null) {
            return 0
        }
        return _state.value.cashPoint?.cashPoint?.buyerRound ?: 0
    }

    /**
     * Percentage of the sales price charged on top; 0 while no desk is open or without a cash
     * point.
     */
    fun getBuyerFee(): Int {
        if (state.value.cash == null) {
            return 0
        }
        return _state.value.cashPoint?.cashPoint?.buyerFee ?: 0
    }

    /**
     * Selects the fee variants in getCartInfoText.
     */
    fun isUsingBuyerFee(): Boolean {
        return getBuyerFee() > 0
    }

    /**
     * Upload needs an open desk, an empty cart and a non-empty security code; a cash point loaded
     * with an empty code never uploads.
     */
    fun mayUploadJournal() : Boolean {
        if (state.value.cash == null) {
            return false
        }
        if (state.value.cartEntries.isNotEmpty()) {
            return false
        }
        return _state.value.cashPoint?.cashPoint?.securityCode?.isNotEmpty() ?: false
    }

    /**
     * The unsaved-journal hint is hidden while a customer's cart is being built.
     */
    fun indicateUnsavedJournal() : Boolean {
        if (state.value.cash == null) {
            return false
        }
        if (state.value.cartEntries.isNotEmpty()) {
            return false
        }
        return state.value.hasUnsavedJournal
    }

    /**
     * Saving needs either file system use or the journal file setting, plus an open desk and an
     * empty cart.
     */
    fun maySaveJournal() : Boolean {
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
     * Closing requires the journal to be saved or uploaded first, and no pending cart.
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

    /**
     * Reloading replaces the cart, so it is allowed only while the cart is empty.
     */
    fun mayReloadCashPoint() : Boolean {
        if (state.value.cash == null) {
            return false
        }
        if (state.value.cartEntries.isNotEmpty()) {
            return false
        }
        return true
    }

    /**
     * Fetches fresh data for the current cash point and resets cash and cart; nothing happens
     * without a cash point.
     */
    fun reloadCashPoint() {
        expandMenu("")
        logger.d{"reloadCashPoint"}
        if (state.value.cashPoint != null) {
            _state.value =
                _state.value.copy(loading = Res.string.loading_data, message = null)

            viewModelScope.launch {
                try {
                    val data = repository.reloadCashPoint(
                        state.value.cashPoint!!.cashPoint
                    )
                    // Lambda form so the overview string is built only when debug logging is on.
                    logger.d{ "reloaded data=${data.getOverview()}"}
                    // Reloading starts a fresh CashData and an empty cart. The overview is shown
                    // through message.
                    _state.value =
                        _state.value.copy(
                            loading = null,
                            cash = CashData(), cashPoint = data,
                            message = getCashMessage(data),
                            cartEntries = listOf()
                            )
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
    }

    /**
     * On success clears hasUnsavedJournal and shows the upload summary from getUploadMessage;
     * without a cash point only the menu is collapsed.
     */
    fun uploadJournal() {
        expandMenu("")
        logger.d{"uploadJournal"}
        if (state.value.cashPoint != null) {
            _state.value =
                _state.value.copy(loading = Res.string.uploading_journal, message = null)

            viewModelScope.launch {
                try {
                    val data = repository.uploadJournal(
                        state.value.cashPoint!!.cashPoint
                    )
                    logger.d{ "data=${data.overview}"}
                    val uploadMessage = getUploadMessage(data)
                    _state.value =
                        _state.value.copy(
                            loading = null,
                            message = uploadMessage,
                            hasUnsavedJournal = false
                        )
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
    }

    /**
     * The directory comes from the platform; with a null journalDir, saveJournalFile returns at
     * once and nothing is saved.
     */
    fun saveJournalAsFile() {
        expandMenu("")
        val dir = journalDir
        logger.d{"saveJournalAsFile ${dir?.path}"}
        saveJournalFile(dir?.path)
    }

    /**
     * Messages are errors unless stated otherwise, and showing one always ends the loading
     * indicator.
     */
    private fun setMessage(res: StringResource, typeError: Boolean = true) {
        _state.value = _state.value.copy(
            loading = null,
            message = Message(res, typeError = typeError),
        )
    }
    
    /**
     * Unlike setMessage it also removes the message, ending both loading and message display.
     */
    fun clearMessage() {
        _state.value = _state.value.copy(
            loading = null,
            message = null,
        )
    }
    
    /** Closes the cash point and returns to the home screen. */
    fun closeCashPoint() {
        // Nothing beyond collapsing the menu happens when no cash point is loaded.
        expandMenu("")
        logger.d("closeCashPoint")
        state.value.cashPoint?.cashPoint?.let { cashPoint ->
            viewModelScope.launch {
                try {
                    repository.closeCashPoint(cashPoint)
                } catch (e: Exception) {
                    errorHandler(e)
                    // On failure the desk stays open and the error is shown.
                    return@launch
                }
                try {
                    // Resets navigation to HOME alone, sets cash to null so the desk counts as
                    // closed, and prefills the login with the closed cash point's name, read from
                    // the status, whose cashPoint field is not cleared here.
                    _state.value = _state.value.copy(
                        loading = null,
                        message = null,
                        navHost = listOf(Screens.HOME),
                        login = LoginData(cashRegisterName = state.value.cashPoint!!.cashPoint.cashPointName),
                        cash = null,
                        hasUnsavedJournal = false,
                        scanning = false,
                    )
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
    }
    
    /**
     * With no booked entries a shorter message without item counts is used. Error texts are joined
     * line by line, and a null list gives an empty string.
     */
    private fun getUploadMessage(data: UploadResult): Message {
        val count = data.count
        val total = formatPrice(data.total)
        val countBooked = data.countBooked
        val countExisting = data.countExisting
        val countError = data.countError
        val errorText = data.errorTexts?.joinToString("\n") ?: ""
        if (countBooked == 0) {
            return Message(
                Res.string.upload_status_empty,
                count, total, countBooked, countExisting, countError, errorText
            )
        }
        return Message(
            Res.string.upload_status,
            count, total, countBooked, countExisting, data.countItems, data.duplicateItems,
            formatPrice(data.sumBooked), countError, errorText,
        )
    }
    
    /**
     * Name of the form Kassenbuch, then the letters of the cash point name, then a 12-digit
     * timestamp from year down to minute, then .ubj.json. Example: a name "Desk-1 A" contributes
     * "DeskA".
     */
    fun buildJournalFileName(cashPoint: CashPoint): String {
        // Only ASCII letters of the cash point name go into the file name
        val name = cashPoint.cashPointName.filter { it in 'a'..'z' || it in 'A'..'Z' }
        val base = "Kassenbuch$name${LocalDateTime.Format { byUnicodePattern("yyyyMMddHHmm") }.format(repository.getCurrentLocalDateTime())}"
        return "$base.ubj.json"
    }
    
    /**
     * Returns silently without a directory or cash point, creates the directory when needed, then
     * saves in a coroutine. A failed save stops before sharing; success clears the unsaved flag,
     * shows the path and hands the file to shareJournalFile.
     */
    fun saveJournalFile(dirName: String?) {
        if (dirName == null) return
        val cashPoint = state.value.cashPoint?.cashPoint ?: return
        val dir = FilePosition(dirName)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = getFileInDir(dir, buildJournalFileName(cashPoint))
        _state.value = _state.value.copy(loading = Res.string.save_journal, message = null)
        viewModelScope.launch {
            try {
                repository.saveJournalFile(file, cashPoint)
            } catch (e: Exception) {
                errorHandler(e)
                return@launch
            }
            try {
                _state.value =
                    _state.value.copy(
                        loading = null,
                        message = Message(Res.string.save_journal_success, file.path),
                        hasUnsavedJournal = false,
                    )
                // A failure while sharing reaches the second catch and replaces the success
                // message, while hasUnsavedJournal stays false.
                shareJournalFile(file)
            } catch (e: Exception) {
                errorHandler(e)
            }
        }
    }
    
    /**
     * The status takes the new settings at once without waiting for the save; a failed save only
     * shows a message and the in-memory settings keep the new values.
     */
    fun storeSettings(settings: SettingsData) {
        viewModelScope.launch {
            try {
                repository.saveSettings(settings)
            } catch (e: Exception) {
                errorHandler(e)
            }
        }
        _state.value = _state.value.copy(message = null, settings = settings)
    }
    
    /**
     * Works only while a login is pending and a cash register name is entered. The repository
     * builds the event from the file, and on success the login is cleared, which ends the login
     * state.
     */
    fun loadFile(file: String?) {
        val login = _state.value.login ?: return
        if (file == null) return
        val cashRegisterName = login.cashRegisterName
        if (cashRegisterName.isEmpty()) {
            _state.value = _state.value.copy(message = Message(Res.string.missing_name, true))
            return
        }
        _state.value = _state.value.copy(loading = Res.string.loading_data, message = null)
        viewModelScope.launch {
            try {
                val data = repository.loadFile(FilePosition(file), cashRegisterName)
                val unsavedJournal = repository.hasUnsavedJournal(data.cashPoint)
                val cashData = CashData()
                _state.value = _state.value
                    .copy(
                        loading = null, message = getCashMessage(data), login = null, cash = cashData,
                        cartEntries = emptyList(), cashPoint = data, hasUnsavedJournal = unsavedJournal
                    )
            } catch (e: Exception) {
                // Non-CashDeskException failures are shown under the file-loading message instead
                // of the generic one.
                errorHandler(e, Res.string.error_loading_file)
            }
        }
    }
    
    /**
     * Only the camera permission is handled; the result is stored as enableCamera through
     * storeSettings.
     */
    fun grantedPermission(type: PermissionType, granted: Boolean) {
        when(type) {
            PermissionType.CAMERA -> {
                storeSettings(state.value.settings.copy(enableCamera = granted))
            }
        }
    }

    /**
     * Checks ident, security code, register name and internet access in that order; the first
     * failure shows its message and stops without loading. Then the repository opens the cash
     * point and the status gets an empty cart, a fresh CashData and both unsaved flags.
     */
    private fun openCashPoint() {
        val login = _state.value.login
        // A null login also ends here, so it is reported as a missing ident.
        if (login?.identCode == null || login.identCode.isEmpty()) {
            _state.value = _state.value.copy(
                message = Message(
                    Res.string.missing_ident,
                    typeError = true
                )
            )
            return
        }

        if (login.securityCode.isEmpty()) {
            _state.value = _state.value.copy(
                message = Message(
                    Res.string.missing_security_code,
                    typeError = true
                )
            )
            return
        }

        if (login.cashRegisterName.isEmpty()) {
            _state.value = _state.value.copy(
                message = Message(
                    Res.string.missing_name,
                    typeError = true
                )
            )
            return
        }

        // The base class returns false, so without a platform override opening always stops with
        // the no-internet message.
        if (!checkInternetAccess()) {
            _state.value = _state.value.copy(
                message = Message(Res.string.error_no_internet_access, typeError = true)
            )
            return
        }
        _state.value = _state.value.copy(loading = Res.string.loading_data, message = null)
        viewModelScope.launch {
            try {
                val cashPoint = repository.openCashPoint(login)
                val unsavedJournal = repository.hasUnsavedJournal(cashPoint.cashPoint)
                val unsavedInventory = repository.hasUnsavedInventory(cashPoint.cashPoint)
                _state.value = _state.value.copy(
                    loading = null,
                    message = getCashMessage(cashPoint),
                    login = null,
                    cash = CashData(),
                    cashPoint = cashPoint,
                    cartEntries = emptyList(),
                    hasUnsavedJournal = unsavedJournal,
                    hasUnsavedInventory = unsavedInventory
                )
            } catch (e: Exception) {
                errorHandler(e)
            }
        }
    }


    /**
     * Digits before the first non-digit form the basket number, all later digits the article
     * number; every other character except a newline counts as a delimiter, and a newline stops
     * parsing. A trailing letter is cut off and returned as check sum only with both numbers above
     * 0 and exactly one delimiter. Example: "83-534Q" gives 83, 534, 'Q', 1 delimiter; "1-2-3"
     * gives 1, 23 and two delimiters.
     */
    fun parseNumber(text: String): ParseNumberData {
        var hasNewline = false
        var basketNr = 0
        var articleNumber = 0
        var countDelimiter = 0
        // digits before the first delimiter form the basket number, the rest the article number
        var isFirstPart = true
        // '0' is not a letter, so empty text leaves number unchanged and yields all zeros.
        val lastChar = if (text.isEmpty()) '0' else text.last()
        val number = if (lastChar.isLetter()) {
            text.substring(0, text.length - 1)
        } else {
            text
        }
        for (code in number) {
            val asciiCode = code.code
            if (code.isDigit()) {
                if (isFirstPart) {
                    // Digits accumulate in an Int without a limit, so runs longer than nine or ten
                    // digits wrap around.
                    basketNr = basketNr * 10 + (asciiCode - '0'.code)
                } else {
                    articleNumber = articleNumber * 10 + (asciiCode - '0'.code)
                }
                continue
            }
            // Code 10 is the newline a scanner or the Enter key appends; anything after it is
            // ignored.
            if (asciiCode == 10) {
                hasNewline = true
                break
            }
            countDelimiter++
            if (isFirstPart) {
                isFirstPart = false
            }
        }

        return ParseNumberData(
            basketNr,
            articleNumber,
            if (lastChar.isLetter()) {
                if (articleNumber > 0 && basketNr > 0 && countDelimiter == 1) {
                    lastChar
                } else {
                    null
                }
            } else {
                null
            },
            hasNewline,
            countDelimiter
        )
    }

    /**
     * Runs on every change of the basket field. A newline after a bare basket number moves focus
     * to the article field. A complete scanner-like input, with newline, both numbers and one
     * delimiter, is added to the cart at once, and beeps when added and scanBeep is on.
     */
    fun setBasketNumber(text: String, focusRequester: Array<FocusRequester>) {
        if (state.value.cash == null) return
        val numberData: ParseNumberData = parseNumber(text)
        // A number parsed from the combined input replaces the article field's value; otherwise
        // the earlier one is kept.
        val articleNr = if (numberData.articleNumber > 0) numberData.articleNumber
        else state.value.cash!!.articleNr
        if (numberData.hasNewLine && numberData.basketNumber > 0 && numberData.articleNumber == 0 && numberData.countDelimiter == 0) {
            // Index 1 is the article field here and in the other handlers; index 0 is the basket
            // field and index 2 the price field.
            focusRequester[1].requestFocus()
        }
        // The raw text is kept for display, the parsed numbers for validation in buildCartEntry.
        _state.value = _state.value.copy(
            message = null,
            cash = _state.value.cash?.copy(
                basketNumber = text,
                basketNr = numberData.basketNumber,
                checkSum = numberData.checkSum,
                articleNr = articleNr
            )
        )

        if (numberData.hasNewLine
            && numberData.basketNumber > 0 && numberData.articleNumber > 0
            && numberData.countDelimiter == 1
        ) {
            if (addToCart(focusRequester)) {
                if (state.value.settings.scanBeep) scanBeep()
            }
        }
    }

    /**
     * Non-digits are skipped. Exactly two digits with a non-zero value add the item at once.
     * Example: "07" gives 7 and is added; "7" waits for Done; "123" gives 123 but is not
     * auto-added. With cash null the copy stays null.
     */
    fun setArticleNumber(text: String, focusRequester: Array<FocusRequester>) {
        var countNumbers = 0
        var articleNumber = 0
        for (code in text) {
            val asciiCode = code.code
            if (code.isDigit()) {
                articleNumber = articleNumber * 10 + (asciiCode - '0'.code)
                countNumbers++
            }
        }
        _state.value = _state.value.copy(
            message = null,
            cash = _state.value.cash?.copy(
                articleNumber = text,
                articleNr = articleNumber
            )
        )
        if (articleNumber > 0 && countNumbers == 2) {
            addToCart(focusRequester)
        }
    }

    /**
     * A comma is accepted as decimal separator, and the value goes through round50 before the
     * limit check. Above the cash point's maxPrice, or the repository default without a cash
     * point, and on unparsable text, the text is kept but salesPrice becomes null, so
     * buildCartEntry falls back to the list price.
     */
    fun setPrice(text: String) {
        val v = text.replace(',', '.')
        try {
            val money = Money(v).round50()
            val maxPrice = _state.value.cashPoint?.cashPoint?.maxPrice ?: repository.DEF_MAX_PRICE
            if (money > maxPrice){
                _state.value = _state.value.copy(
                    cash = _state.value.cash?.copy(
                        price = text,
                        salesPrice = null
                    ),
                    message = Message(
                        Res.string.invalid_price_maximum,
                        text,
                        formatPrice(maxPrice),
                        typeError = true
                    )
                )
            } else {
                _state.value = _state.value.copy(
                    message = null,
                    cash = _state.value.cash?.copy(
                        price = text,
                        salesPrice = money
                    )
                )
            }
        } catch (e: Exception) {
            _state.value = _state.value.copy(
                cash = _state.value.cash?.copy(
                    price = text,
                    salesPrice = null
                ),
                message = Message(Res.string.invalid_price, text, typeError = true)
            )
        }
    }

    /**
     * Handles Done on the basket field; nothing happens with no desk open or basket 0. A basket
     * over 999 or an article over 99 resets the input with an error. A missing article moves focus
     * to the article field, otherwise the item is added.
     */
    fun onDoneBasketNumber(focusRequester: Array<FocusRequester>) {
       if (_state.value.cash != null) {
           if (_state.value.cash!!.basketNr != 0) {
               if (_state.value.cash!!.basketNr > 999) {
                   errorBeep()
                   if (focusRequester.isNotEmpty()) focusRequester[0].requestFocus()
                   _state.value = _state.value.copy(message = Message(if (isTest()) Res.string.basket_number_invalid_test else Res.string.basket_number_invalid, _state.value.cash!!.basketNr, typeError = true), cash = CashData())
                   return
               }
               if (_state.value.cash!!.articleNr == 0) {
                   // Indexed without a size check, so callers must pass at least two focus
                   // requesters.
                   focusRequester[1].requestFocus()
                   return
               } else {
                   if (_state.value.cash!!.articleNr > 99) {
                       errorBeep()
                       if (focusRequester.isNotEmpty()) focusRequester[0].requestFocus()
                       _state.value = _state.value.copy(message = Message(if (isTest()) Res.string.article_number_invalid_test else Res.string.article_number_invalid, _state.value.cash!!.articleNr, typeError = true), cash = CashData())
                       return
                   }
               }
               // Computed before addToCart because a successful add replaces cash; it is true when
               // the whole number was typed into the basket field.
               val autoEnter = _state.value.cash!!.basketNumber.isNotEmpty() &&
                       _state.value.cash!!.articleNumber.isEmpty()
               if (addToCart(focusRequester)) {
                   if (autoEnter) {
                       if (state.value.settings.scanBeep) scanBeep()
                   }
               }
           }
       }
    }

    /**
     * Done on the article field adds the item, or jumps back to the basket field when no basket
     * number is set; article 0 does nothing.
     */
    fun onDoneArticleNumber(focusRequester: Array<FocusRequester>) {
        if (_state.value.cash != null) {
            if (_state.value.cash!!.articleNr != 0) {
                if (_state.value.cash!!.basketNr == 0) {
                    focusRequester[0].requestFocus()
                } else {
                    addToCart(focusRequester)
                }
            }
        }
    }

    /**
     * Moves focus to the first missing number, otherwise adds the item with the typed price.
     */
    fun onDonePrice(focusRequester: Array<FocusRequester>) {
        if (_state.value.cash == null) return
        if (_state.value.cash!!.basketNr == 0) {
            focusRequester[0].requestFocus()
        } else {
            if (_state.value.cash!!.articleNr == 0) {
                focusRequester[1].requestFocus()
            } else {
                addToCart(focusRequester)
            }
        }
    }


    /**
     * Returns false when buildCartEntry rejects the input, which has already set the message. On
     * success focus returns to the basket field, any earlier entry for the same basket and article
     * is replaced, the cart's buyer fees are recalculated, and a fresh CashData clears the input
     * for the next item.
     */
    fun addToCart(focusRequester: Array<FocusRequester>): Boolean {
        val cash = state.value.cash ?: return false
        // Read before cash is replaced below, so the check sum from the scan survives for
        // checkCheckSum.
        val checkSum = cash.checkSum
        val entry = buildCartEntry(focusRequester) ?: return false
        focusRequester[0].requestFocus()

        val checkCode = if (state.value.settings.showCode) {
            calcCheckCode(entry.basketNumber, entry.articleNumber)
        } else ""

        val color = if (state.value.settings.showColor) {
            calcColorCode(entry.basketNumber, entry.articleNumber)
        } else 0
        val entryList: MutableList<CartEntryData> = _state.value.cartEntries.toMutableList()
        // The replaced entry is removed and the new one appended, so a re-entered item moves to
        // the end of the cart.
        val oldEntry = state.value.cartEntries.firstOrNull { it.basketNumber == entry.basketNumber && it.articleNumber == entry.articleNumber }
        oldEntry?.let {
            entryList.remove(it)
        }
        entryList.add(entry)


        val message = Message(
            Res.string.item_in_cart,
            entry.basketNumber,
            entry.articleNumber,
            entry.text
        )
        // The fresh CashData keeps only the last price, check code and color for display.
        val newCash = CashData(
            lastPrice = entry.salesPrice,
            checkCode = checkCode,
            colorCode = color,
            showLastCustomer = showLastCustomerAlways()
        )
        _state.value = _state.value.copy(
            message = message,
            cash = newCash,
            cartEntries = calcBuyerFee(entryList))
        // Both checks run after the state update and may replace the item message with a warning;
        // the sold check finishes later in a coroutine.
        checkCheckSum(entry, checkSum)
        checkAlreadySold(entry)
         return true
    }

    /**
     * When the repository reports an earlier sale time, the entry is replaced by a copy with a
     * hint showing that time, the cart's fees are recalculated and a warning is shown. remove
     * matches by equality with the entry as passed; a null time changes nothing.
     */
    private fun checkAlreadySold(entry: CartEntryData) {
        viewModelScope.launch {
            try {
                val time = repository.findAlreadySold(entry)
                time ?.let {
                    val entryList: MutableList<CartEntryData> = _state.value.cartEntries.toMutableList()
                    entryList.remove(entry)
                    entryList.add(entry.copy(hint = Message(Res.string.already_sold, formatDateTime(time))))
                    warningBeep()
                    val entryString = formatCartEntry(entry)
                    val cartEntries = calcBuyerFee(entryList)
                    val newMessage = Message(Res.string.already_sold, entryString, true)
                    _state.value = _state.value.copy(message = newMessage, cartEntries = cartEntries)
                }
            } catch (e: Exception) {
                errorHandler(e)
            }
        }
    }

    private fun formatCartEntry(entry: CartEntryData): String {
        return "${entry.basketNumber}/${entry.articleNumber} ${entry.text}"
    }

    /**
     * Only a letter is checked, so inputs without a check sum, where parseNumber stores null,
     * pass.
     */
    private fun checkCheckSum(entry: CartEntryData, checkSum: Char?) {
        if ( checkSum == null || !checkSum.isLetter()) return
        val expectedCheckSum = calcCheckSum(entry)
        if (checkSum != expectedCheckSum) {
            warningBeep()
            val message = Message( Res.string.invalid_item_check_sum, entry.text, true)
            _state.value = _state.value.copy(message = message)
        }
    }

    // Letter derived from the character codes of the item text and, if known, its price
    private fun calcCheckSum(entry: CartEntryData): Char {
        // Sums the codes of characters in 'A'..'z', which also takes in the six characters between
        // Z and a but skips digits, spaces and umlauts. A known price gives sum * 7 + internal
        // value / 50, and the result mod 52 picks A-Z then a-z. Example: "Ab" gives 163, no price
        // 163 % 52 = 7, 'H'; with internal value 1000, 1161 % 52 = 17, 'R'.
        var sum = 0
        val str = entry.text
        for (c in str) {
            if (c in 'A'..'z') {
                sum += c.code
            }
        }
        entry.price?.let { sum = sum * 7 + (it.internalValue / 50 ) }
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"  [sum % 52]
    }

    /**
     * The setting hides the last customer; the cash data stores the opposite.
     */
    private fun showLastCustomerAlways(): Boolean {
        return !_state.value.settings.hideLastCustomer
    }

    /**
     * A cash point path of test, in any case, switches user messages to their test variants.
     */
    private  fun isTest(): Boolean {
        return this.state.value.cashPoint?.cashPoint?.path?.lowercase() == "test"
    }

    /**
     * Additionally compares the security code with a fixed string.
     */
    fun isIntern(): Boolean {
        return this.state.value.cashPoint?.cashPoint?.path?.lowercase() == "test" &&
                this.state.value.cashPoint?.cashPoint?.securityCode.equals("SECURITY_CODE_PLACEHOLDER")
    }

    /**
     * Validates in order: basket 0, basket outside 1..999, article 0, article outside 1..99,
     * basket not in the item list, article above itemsPerNumber. A missing article inside the
     * range still gives an entry with text " - " and no list price, so a typed price is needed.
     * The buyer fee starts at zero and is filled by calcBuyerFee.
     */
    private fun buildCartEntry(focusRequester: Array<FocusRequester>): CartEntryData? {
        if (state.value.cash == null) return null
        if (state.value.cashPoint == null) return null
        val cash = checkNotNull(state.value.cash)
        val cashPoint = checkNotNull(state.value.cashPoint)
        val event = cashPoint.cashPoint
        val items: List<NumberItem> = checkNotNull(state.value.cashPoint?.items)

        val basketNr = cash.basketNr
        val articleNr = cash.articleNr
        var message: Message ?
        if (basketNr == 0) {
            errorBeep()
            if (focusRequester.isNotEmpty()) {
                focusRequester[0].requestFocus()
            }
            val  messageId = if (isTest()) Res.string.missing_basket_number_test
                            else Res.string.missing_basket_number
                // A missing number keeps the typed input, while an invalid one below resets it.
                setMessage(messageId)
            return null
        }
        if ( basketNr < 0 || basketNr > 999) {
            errorBeep()
            if (focusRequester.isNotEmpty()) {
                focusRequester[0].requestFocus()
            }
            val messageId = if (isTest())  Res.string.basket_number_invalid_test
                            else Res.string.basket_number_invalid
            message = Message(messageId,  basketNr , typeError = true)
            // The whole input is cleared so the next scan starts fresh.
            _state.value = _state.value.copy(message = message, cash = CashData() )
            return null
        }

        if (articleNr == 0) {
            errorBeep()
            if (focusRequester.size > 1) {
                focusRequester[1].requestFocus()
            }
            val messageId = if (isTest()) Res.string.missing_article_number_test
            else Res.string.missing_article_number
            setMessage(messageId)
            return null
        }
        if ( articleNr < 0 || articleNr > 99) {
            errorBeep()
            if (focusRequester.size > 1) {
                focusRequester[1].requestFocus()
            }
            val messageId = if (isTest())  Res.string.article_number_invalid_test
            else Res.string.article_number_invalid
            val newMessage = Message(messageId, articleNr, typeError = true)
            _state.value =  _state.value.copy(message = newMessage, cash = CashData() )
            return null
        }
        // Exact match on basket and article in the loaded item list.
        val item = items.firstOrNull { it.basketNumber == basketNr && it.articleNumber == articleNr }
        var text : String
        val price: Money?
        if (item == null) {
            // test auf korb
            val basketEntry = items.firstOrNull { it.basketNumber == basketNr }
            if (basketEntry == null) {
                errorBeep()
                if (focusRequester.isNotEmpty()) {
                    focusRequester[0].requestFocus()
                }
                message = if (isTest()) {
                    Message( Res.string.basket_number_not_used_test, basketNr, typeError = true )
                } else {
                    Message( Res.string.basket_number_not_used, basketNr, typeError = true )
                }
                _state.value = _state.value.copy(message = message, cash = CashData())
                return null
            } else  {
                // article number außerhalb des Korbnummernbereich
                if (articleNr > event.itemsPerNumber) {
                    errorBeep()
                    if (focusRequester.size > 1) {
                        focusRequester[1].requestFocus()
                    }
                    message = Message(Res.string.article_number_out_of_range, articleNr, event.itemsPerNumber, typeError = true)
                    // The basket stays filled so only the article has to be entered again.
                    val newCash = CashData(
                        basketNumber = cash.basketNumber,
                        basketNr = basketNr,
                        showLastCustomer = showLastCustomerAlways()
                    )
                    _state.value = _state.value.copy(message = message, cash = newCash)
                    return null
                }
            }
            // Articles inside the basket's range may be sold without a list entry.
            text = " - "
            price = null
        } else {
            // Display text is item text, then color in parentheses, then size, each only when
            // non-empty.
            text = item.text
            if (!item.color.isNullOrEmpty()) {
                text = text + " (" + item.color + ")"
            }
            if (!item.size.isNullOrEmpty()) {
                text = text + " " + item.size
            }
            price = item.price
        }
        // A typed price wins over the list price.
        val salesPrice = cash.salesPrice ?: price
        if (salesPrice == null) {
            errorBeep()
            if (focusRequester.size > 2) {
                focusRequester[2].requestFocus()
            }
            setMessage(Res.string.missing_price)
            return null
        }
        // Built positionally: event id, basket, article, text, list price, sales price, zero buyer
        // fee, no hint.
        return CartEntryData(
            event.eventId,
            basketNr,
            articleNr,
            text ,
            price,
            salesPrice,
            Money(),
            null,
        )
    }

    /**
     * (basket * 7 + article * 7) % 26 picks a capital letter. Example: basket 12, article 3 gives
     * 105 % 26 = 1, 'B'.
     */
    private fun calcCheckCode(basketNumber: Int, articleNr: Int): String {
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZ"[(basketNumber * 7 + articleNr * 7) % 26].toString()
    }

    // Color of the basket block, taken from the palette of the cash point's color schema
    private fun calcColorCode(basketNumber: Int, articleNr: Int): Int {
        // Returns 0 without a cash point or with colorBlock of 0 or less. Otherwise the schema
        // picks a palette of ten values, and basket / colorBlock mod 10 picks the entry. Example:
        // colorBlock 100 and basket 345 give index 3, the fourth entry.
        val cashPoint =  state.value.cashPoint ?: return 0
        if (cashPoint.cashPoint.colorBlock <= 0 ) return 0
        val colors = when (cashPoint.cashPoint.colorSchema) {
             1  -> arrayOf ( 0xff,     0xff7f7f,  0x00ff00,  0xffff00,  0xff7f00,
                             0xff00ff, 0xff0000,  0x00ffff,  0x7fff7f,  0x7f00ff)
             2  -> arrayOf ( 0x00ffff, 0xff00ff, 0xffff00, 0xff0000, 0x00ff00,
                             0x0000ff, 0xff7f7f, 0xff7f00, 0x7f00ff,  0x7fff7f)
             else -> arrayOf (0xff0000, 0x00ff00,  0x0000ff,  0xffff00,  0x00ffff,
                              0xff00ff, 0xff7f7f,  0xff7f00, 0x7f00ff,  0x7fff7f)
        }

        return colors [(basketNumber / cashPoint.cashPoint.colorBlock) % 10]

    }


    /**
     * book = true opens the booking dialog; the fresh CashData also drops any given amount. An
     * empty cart or missing cash point does nothing.
     */
    fun startBookCart() {
        if (this.state.value.cashPoint == null) return
        if (this.state.value.cartEntries.isEmpty()) return
        val message = Message(Res.string.book_cart)
        val newCash = CashData(
            book = true,
            showLastCustomer = false
        )
        _state.value = _state.value.copy(message = message, cash = newCash )
    }

    /**
     * Focus is requested even when no desk is open; other cash fields such as the given amount are
     * kept.
     */
    fun cancelBooking(focusRequester: FocusRequester?) {
        focusRequester?.requestFocus()
        val oldCash = _state.value.cash ?: return
        val message = Message(Res.string.book_cart_cancelled)
        val newCash = oldCash.copy(
            book = false,
            showLastCustomer = showLastCustomerAlways()
        )
        _state.value = _state.value.copy(message = message, cash = newCash )
    }



    /**
     * Count, amount, change and entries are captured before the coroutine because the status may
     * change while booking runs. After booking, the cart empties, revenue and journal are dropped
     * so their screens reload, a last customer summary is stored, and the returned journal entries
     * go to directUpload. ec is passed to the repository unchanged.
     */
    fun bookCart(focusRequester: FocusRequester?, ec: Boolean) {
        focusRequester?.requestFocus()
        val articleCount = state.value.cartEntries.size
        val toPay = cartToPay()
        // back is the change from setGiven; null when no given amount was entered.
        val back = state.value.cash?.back
        val message = Message(Res.string.next_customer)
        val cartEntries = state.value.cartEntries.toList()
        val cashPoint = state.value.cashPoint
        if (cashPoint != null && cartEntries.isNotEmpty()) {
            val cashPointData = cashPoint.cashPoint
            val backupFile = getBackupFile()
            viewModelScope.launch {
                try {
                    val data = repository.bookCart(cashPointData, cartEntries, ec, backupFile)
                    logger.d {
                        "journal entries=${data.size}"
                    }
                    _state.value = _state.value.copy(
                        cash = CashData(book = true), // don't close dialog
                        message = message,
                        lastCustomer = LastCustomerData(articleCount, toPay, back),
                        cartEntries = emptyList(),
                        revenue = null,
                        journal = null,
                    )
                    directUpload(cashPointData, data)
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        } else {
            // Without a cash point or with an empty cart nothing is booked; the cart is still
            // cleared.
            _state.value = _state.value.copy(
                cash = CashData(),
                message = message,
                cartEntries = emptyList(),
            )
        }
    }

    /**
     * Three suggested given amounts for the current amount to pay.
     */
    fun suggestGiven(): List<Money> {
        return calcGivenSuggestions(cartToPay(), 3)
    }

    /**
     * Stores the given amount reformatted and the change as given minus amount to pay. Example: 50
     * given, 37.40 to pay gives 12.60 back. Unparsable text leaves the earlier values, and nothing
     * happens with no desk open.
     */
    fun setGiven(text: String) {
        _state.value.cash?.let { cash ->
            try {
                val money = Money(text.replace(',', '.'))
                _state.value = _state.value.copy(
                    message = null,
                    cash = cash.copy(
                        given = money.format(false),
                        back = money - cartToPay(),
                    ),
                )
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    /**
     * Done on the given field books the cart with ec set to false.
     */
    fun onDoneGiven(focusRequester: FocusRequester?) {
        bookCart(focusRequester, false)
    }

    /**
     * Only records the entry to remove, so the UI can ask for confirmation.
     */
    fun startRemoveFromCart(entry: CartEntryData) {
        _state.value.cash?.let { cash ->
            _state.value = _state.value.copy(
                message = null,
                cash = cash.copy(
                    removeEntry = entry,
                ),
            )
        }
    }

    /**
     * Works only after startRemoveFromCart. The entry is removed by equality, fees are
     * recalculated because the rounding share depends on the whole cart, and the fresh CashData
     * ends the confirmation.
     */
    fun removeFromCart(entry: CartEntryData, focusRequester: FocusRequester?): Boolean {
        if ( _state.value.cash?.removeEntry == null) {
            return false
        }
        focusRequester?.requestFocus()

        val newCartEntries = _state.value.cartEntries.toMutableList()
        newCartEntries.remove(entry)
        _state.value = _state.value.copy(
            message = null,
            cartEntries = calcBuyerFee(newCartEntries),
            cash = CashData(),
        )
        return true
    }

    /**
     * Closing the confirmation keeps the cart unchanged.
     */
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

    /**
     * While loading, the previous revenue or an empty one with event name, date and zero counts
     * stays in place, so the screen has something to show; the repository result then replaces it.
     */
    fun loadRevenueData() {
        clearMessage()
        val cashPoint = _state.value.cashPoint
        if (cashPoint != null) {
            val cashPointValue = cashPoint.cashPoint
            if (cashPointValue != null) {
                logger.d { "loadRevenueData" }
                val revenue = _state.value.revenue
                    ?: RevenueData(
                        cashPointValue.eventName,
                        cashPointValue.eventDate,
                        0L, 0L, 0L,
                        null, null, null, null, null, null, null, null,
                    )
                // The loading resource marks the state as loading until the result arrives.
                _state.value = _state.value.copy(
                    loading = Res.string.load_information,
                    message = null,
                    revenue = revenue,
                )
                viewModelScope.launch {
                    try {
                        val data = repository.getRevenueData(cashPointValue)
                        logger.d { "data=${data.countTransactions}" }
                        _state.value = _state.value.copy(
                            loading = null,
                            revenue = data,
                        )
                    } catch (e: Exception) {
                        errorHandler(e)
                    }
                }
            }
        }
    }

    /**
     * The current search fields act as the filter; the result replaces the item list and any
     * pending storno selection.
     */
    fun loadJournalData() {
        clearMessage()
        val cashPoint = _state.value.cashPoint
        if (cashPoint != null) {
            val cashPointValue = cashPoint.cashPoint
            if (cashPointValue != null) {
                logger.d { "loadJournalData" }
                val journal = _state.value.journal
                    ?: JournalSearchData()
                _state.value = _state.value.copy(
                    loading = Res.string.load_information,
                    message = null,
                    journal = journal,
                )
                viewModelScope.launch {
                    try {
                        val data = repository.readJournalData(cashPointValue, journal)
                        logger.d { "data=${data.size}" }
                        _state.value = _state.value.copy(
                            loading = null,
                            journal = journal.copy(items = data, cancelEntry = null),
                        )
                    } catch (e: Exception) {
                        errorHandler(e)
                    }
                }
            }
        }
    }

    /**
     * Search setters do nothing until loadJournalData has created the journal data.
     */
    fun setJournalSearchBasketNumber(text: String) {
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


    /**
     * Entries that are themselves cancellations, or already have a cancelling entry via cancelId,
     * cannot be selected; trying clears the selection.
     */
    fun startStornoJournal(entry: JournalEntry) {
        _state.value.journal?.let {
            val journalData = if (entry.cancel || entry.cancelId != null) {
                it.copy(cancelEntry = null)
            } else {
                it.copy(cancelEntry = entry)
            }
            _state.value = _state.value.copy(message = null, journal = journalData)
        }
    }

    fun cancelStornoJournal() {
        _state.value.journal?.let {
            val listJournalData = it.copy(cancelEntry = null)
            _state.value = _state.value.copy(message = null, journal = listJournalData)
        }
    }

    /**
     * Books the storno, rereads the journal with the same search, shows a success message, stops
     * scanning and passes the storno entries to directUpload.
     */
    fun doStornoJournal(journalEntry: JournalEntry) {
        val cashPoint = state.value.cashPoint?.cashPoint
        val journalData = state.value.journal
        if (cashPoint != null && journalData != null) {
            // cancelEntry is cleared before the coroutine starts, so the storno dialog closes while
            // the work runs.
            _state.value = _state.value.copy(
                loading = Res.string.storno_booking,
                message = null,
                journal = journalData.copy(cancelEntry = null)
            )
            viewModelScope.launch {
                try {
                    logger.d { "doStornoJournal=${formatJournalNumbers(journalEntry)}" }

                    val entries = repository.stornoJournalEntry(journalEntry, getBackupFile())
                    val data = repository.readJournalData(cashPoint, journalData)
                    logger.d { "data=${data.size}" }
                    _state.value = _state.value.copy(
                        loading = null,
                        message = Message(Res.string.storno_booking_done, typeError = false),
                        scanning = false,
                        journal = journalData.copy(
                            items = data,
                            cancelEntry = null,
                        ),
                    )
                    directUpload(cashPoint, entries)
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
    }

    /**
     * Runs only with entries, a non-empty security code and the directUpload setting. Failures are
     * counted in the status; from the third one, further uploads are skipped and the in-memory
     * setting is switched off, without saving. The counter is written only when an upload returns
     * false or throws.
     */
    fun directUpload(cashPoint: CashPoint, entries: List<JournalEntry>) {
        if (entries.isEmpty()) return
        if (cashPoint.securityCode.isEmpty()) return
        if (!_state.value.settings.directUpload) return
        viewModelScope.launch {
            val uploadErrors = _state.value.directUploadErrors
            // direct upload is switched off after three failed attempts
            if (uploadErrors >= 3) return@launch
            try {
                val uploaded = repository.uploadBooking(cashPoint, entries)
                // Example: two earlier failures and another false give 3, which turns directUpload
                // off.
                val errors = if (uploaded) 0 else uploadErrors + 1
                if (!uploaded) {
                    _state.value = _state.value.copy(directUploadErrors = errors)
                }
                if (errors >= 3) {
                    val settings = _state.value.settings
                    _state.value = _state.value.copy(settings = settings.copy(directUpload = false))
                }
            } catch (e: Throwable) {
                // Any Throwable counts as a failed attempt and is not shown to the user.
                val errors = uploadErrors + 1
                _state.value = _state.value.copy(directUploadErrors = errors)
                if (errors >= 3) {
                    val settings = _state.value.settings
                    _state.value = _state.value.copy(settings = settings.copy(directUpload = false))
                }
            }
        }
    }

    /**
     * Needs the camera setting and a device camera; the duplicate memory is cleared for the new
     * session.
     */
    fun startScan() {
        if (!state.value.settings.enableCamera || !hasCamera()) return
        _state.value = _state.value.copy(
            scanning = true,
            message = null,
            lastScanTexts = emptyList(),
        )
    }

    fun isLastScanned(scanText: String): Boolean {
        return state.value.lastScanTexts.contains(scanText)
    }

    /**
     * Returns the new list without storing it; callers write it into the status. At most three
     * texts are kept, oldest dropped first. Example: [a, b, c] plus d gives [b, c, d]; a known
     * text returns the list unchanged.
     */
    fun addLastScanned(scanText: String): List<String> {
        if (state.value.lastScanTexts.contains(scanText)) {
            return state.value.lastScanTexts
        } else {
            val lastScanned = state.value.lastScanTexts.toMutableList()
            if (lastScanned.size > 2) {
                lastScanned.removeAt(0)
            }
            lastScanned.add(scanText)
            return lastScanned
        }
    }

    /**
     * Nummer = 1234-567
     * 1234 = Korb, 567 Artikel
     */
    fun handleScanResult(scanText: String) {
        // Ignored when not scanning, while no desk is open or the booking dialog is open, since
        // book != false also covers a null cash, and while a removal waits for confirmation.
        if (!_state.value.scanning) return
        if (_state.value.cash?.book != false) return
        if (_state.value.cash?.removeEntry != null) return
        // ignore a duplicate barcode scan
        if (isLastScanned(scanText)) return
        // Remembered before validation, so a rejected text is not reported again while the camera
        // keeps seeing it.
        val lastScanned = addLastScanned(scanText)
        // i.e. 83-534Q
        val lastChar = if (scanText.isNotEmpty()) scanText.last() else '0'
        val reduceScanText = if (lastChar.isLetter()) {
            scanText.substring(0, scanText.length - 1)
        } else {
            scanText
        }
        // Unlike parseNumber, a newline here counts as a separator and does not stop parsing.
        var basketState = true
        var basketNumber = 0
        var articleNumber = 0
        var separatorCount = 0
        // every non-digit char counts as separator between basket and article number
        reduceScanText.forEach { c ->
            if (c.isDigit()) { // digit
                if (basketState) {
                    basketNumber = basketNumber * 10 + (c.code - '0'.code)
                } else {
                    articleNumber = articleNumber * 10 + (c.code - '0'.code)
                }
            } else {
                separatorCount++
                if (basketState) {
                    basketState = false
                }
            }
        }
        // validate
        if (basketNumber <= 0 || articleNumber <= 0 || separatorCount != 1) {
            errorBeep()
            _state.value = _state.value.copy(
                message = Message(Res.string.error_invalid_scan_text, reduceScanText, true),
                lastScanTexts = lastScanned,
                cash = CashData(),
            )
            return
        }
        // Returns without storing the new duplicate memory.
        if (state.value.cash == null || state.value.cashPoint == null) return
        val cashPoint = state.value.cashPoint!!
        // check if item exists
        val foundItem =
            cashPoint.items.find { it.basketNumber == basketNumber && it.articleNumber == articleNumber }
        // Scanning only accepts items in the loaded list, unlike typed input, which allows
        // unlisted articles in a known basket.
        if (foundItem == null) {
            errorBeep()
            _state.value = _state.value.copy(
                message = Message(
                    Res.string.error_item_not_found,
                    arrayOf<Any>(basketNumber, articleNumber),
                    true
                ),
                lastScanTexts = lastScanned,
                cash = CashData(),
            )
            return
        }
        // The inventory out screen gets the item for checking instead of the cart.
        if (currentScreen == Screens.INVENTORY_OUT) {
            handleScanInventoryOutResult(foundItem, lastScanned)
            return
        }
        handleScanCashResult(foundItem, lastChar, lastScanned)
    }

    /**
     * Nummer = 1234-567
     * 1234 = Korb, 567 Artikel
     * alle Fehler beim Einscannen
     */
    fun handleScanIssue(text: String) {
        // Reports scanner-side failures with the same duplicate suppression as handleScanResult.
        if (!_state.value.scanning) return
        // ignore a duplicate barcode scan
        if (isLastScanned(text)) return
        errorBeep()
        _state.value = _state.value.copy(
            message = Message(Res.string.error_invalid_scan_text, text, true),
            lastScanTexts = addLastScanned(text),
            cash = CashData(),
        )
    }

	/**
	 * Requires a loaded cash point. The entry uses the list price as sales price since no price is
	 * typed, replaces an earlier entry for the same numbers, and clears the typed input. The check
	 * sum is verified only for a trailing letter, then the sold check runs.
	 */
	fun handleScanCashResult(item: NumberItem, lastChar: Char, lastScanned: List<String>) {
		val cashPoint = state.value.cashPoint!!.cashPoint
		val text = buildString {
			append(item.text)
			// Color and size are appended whenever they are non-null, unlike typed entry, which
			// also requires non-empty values.
			item.color?.let { c -> append(" ($c)") }
			item.size?.let { s ->
				append(" ")
				append(s)
			}
		}
		val newEntry = CartEntryData(
			eventId = cashPoint.eventId,
			basketNumber = item.basketNumber,
			articleNumber = item.articleNumber,
			text = text,
			price = item.price,
			salesPrice = item.price,
			buyerFee = Money(),
			hint = null
		)
		val entries = _state.value.cartEntries.toMutableList()

		// a rescanned article replaces its earlier cart entry
		val oldEntry =
			state.value.cartEntries.find { it.basketNumber == newEntry.basketNumber && it.articleNumber == newEntry.articleNumber }
		if (oldEntry != null) {
			entries.remove(oldEntry)
		}
		entries.add(newEntry)
		val message = Message(
			Res.string.item_in_cart,
			arrayOf(newEntry.basketNumber, newEntry.articleNumber, newEntry.text)
		)

		// The last price shows the price of the article just scanned.
		val cashData = CashData(
			lastPrice = newEntry.salesPrice,
			showLastCustomer = showLastCustomerAlways()
		)
		// The beep comes before the state update; the warnings that follow may add a warning beep.
		if (state.value.settings.scanBeep) {
			scanBeep()
		}
		_state.value = state.value.copy(
			cash = cashData,
			message = message,
			cartEntries = calcBuyerFee(entries),
			lastScanTexts = lastScanned
		)
		if (lastChar.isLetter()) {
			checkCheckSum(newEntry, lastChar)
		}
		checkAlreadySold(newEntry)
	}

	/**
	 * Acts only while an inventory out is running. Items from another basket are rejected and the
	 * number field is cleared; accepted items go to handleInventoryOut without a focus requester.
	 */
	fun handleScanInventoryOutResult(item: NumberItem, lastScanned: List<String>) {
		val inventoryOut = _state.value.inventoryOut
		if (inventoryOut != null && inventoryOut.inventoryActive) {
			if (item.basketNumber != inventoryOut.basketNr) {
				errorBeep()

				val message = Message(
					Res.string.inventory_wrong_basket,
					arrayOf(item.basketNumber, item.articleNumber),
					true
				)
				_state.value = state.value.copy(
					message = message,
					lastScanTexts = lastScanned,
					inventoryOut = inventoryOut.copy(number = "")
				)
				return
			}
			_state.value = state.value.copy(
				lastScanTexts = lastScanned
			)
			val handled = handleInventoryOut(item, null)
			if (handled && state.value.settings.scanBeep) {
				scanBeep()
			}
		}
	}

	/**
	 * Also resets the input and forgets recent scans, so the same code is accepted again next
	 * time.
	 */
	fun stopScanning() {
		_state.value = state.value.copy(
			message = null,
			cash = CashData(),
			scanning = false,
			lastScanTexts = listOf()
		)
	}

	/**
	 * Backup name is the cash point path plus its event date as eight digits plus .jbak, or
	 * backup.jbak without a cash point, in storageDir.
	 */
	fun getBackupFile(): FilePosition {
		val file = buildString {
			state.value.cashPoint?.cashPoint?.let { cp ->
				append(cp.path)
				append(cp.eventDate.format(LocalDate.Formats.ISO_BASIC))
				append(".jbak")
			} ?: run {
				append("backup.jbak")
			}
		}
		return getFileInDir(storageDir, file)
	}

	/**
	 * A null directory gives the bare file name. A slash is added unless the path already ends
	 * with a slash or backslash. Example: "/data/x" and "a.json" give "/data/x/a.json".
	 */
	open fun getFileInDir(dir: FilePosition?, file: String): FilePosition {
		if (dir == null) {
			return FilePosition(file)
		} else {
			var path = dir.path
			if (!path.endsWith("/") && !path.endsWith("\\")) {
				path += "/"
			}
			return FilePosition("$path$file")
		}
	}

	/**
	 * Column headings fall back to fixed labels when the cash point has none or an empty one.
	 */
	fun getCol1Name(): String {
		return state.value.cashPoint?.cashPoint?.col1name?.takeIf { it.isNotEmpty() } ?: "Farbe"
	}

	fun getCol2Name(): String {
		return state.value.cashPoint?.cashPoint?.col2name?.takeIf { it.isNotEmpty() } ?: "Größe"
	}

	fun getCol3Name(): String {
		return state.value.cashPoint?.cashPoint?.col3name?.takeIf { it.isNotEmpty() } ?: "Vollständig"
	}

	/**
	 * Used to prefill the register name on the login screen; the base class has none.
	 */
	open val deviceName: String get() {
		return ""
	}

	/**
	 * Opens the fixed manual address through Compose's UriHandler.
	 */
	fun showManual(uriHandler: UriHandler) {
		showUrl("https://www.cashdesk-help.example/deploy/HandbuchKasse.pdf", uriHandler)
	}

	fun showUrl(url: String, uriHandler: UriHandler) {
		uriHandler.openUri(url)
	}

	/**
	 * Used by isEventFileBased and maySaveJournal; the base class defers to useFileSystem.
	 */
	open fun useFiles(): Boolean {
		return useFileSystem()
	}

	/**
	 * Hiding always happens; showing only with the forceKeyboard setting.
	 */
	open fun showSoftwareKeyboard(keyboard: SoftwareKeyboardController?, show: Boolean) {
		if (keyboard == null) return
		if (!show) {
			keyboard.hide()
		} else {
			if (_state.value.settings.forceKeyboard) keyboard.show()
		}
	}

	/**
	 * Opening needs an open desk, an empty cart and another screen as the current one.
	 */
	fun mayOpenInventoryOut(): Boolean {
		if (currentScreen == Screens.INVENTORY_OUT) return false
		if (state.value.cash == null) return false
		if (!state.value.cartEntries.isEmpty()) return false
		return true
	}

	/**
	 * Same rules as mayOpenInventoryOut for the inventory list screen.
	 */
	fun mayOpenInventoryList(): Boolean {
		if (currentScreen == Screens.INVENTORY) return false
		if (state.value.cash == null) return false
		if (!state.value.cartEntries.isEmpty()) return false
		return true
	}

	/**
	 * Starts with empty InventoryOutData, so the shared number field begins as basket input.
	 */
	fun openInventoryOut() {
		_state.value = _state.value.copy(
			message = null,
			inventoryOut = InventoryOutData()
		)
		navigate(Screens.INVENTORY_OUT)
	}

	/**
	 * One field serves first as basket input and, once an inventory out is active, as item input.
	 */
	val inventoryOutNumberText: String get() {
		val inventoryOut = _state.value.inventoryOut ?: InventoryOutData()
		return if (inventoryOut.inventoryActive) {
			inventoryOut.number
		} else {
			inventoryOut.basketNumber
		}
	}

	/**
	 * Routes the shared field's text by phase.
	 */
	fun changedInventoryOutNumberText(text: String, focusRequester: FocusRequester) {
		val inventoryOut = _state.value.inventoryOut ?: InventoryOutData()
		if (inventoryOut.inventoryActive) {
			setInventoryOutNumber(text, focusRequester)
		} else {
			setInventoryOutBasketNumber(text, focusRequester)
		}
	}

	/**
	 * Done on the shared field starts the basket or checks the typed item.
	 */
	fun doneInventoryOutNumberText(focusRequester: FocusRequester) {
		val inventoryOut = _state.value.inventoryOut ?: InventoryOutData()
		if (inventoryOut.inventoryActive) {
			doneInventoryOutNumber(focusRequester)
		} else {
			startInventoryOut(focusRequester)
		}
	}

	/**
	 * Stores the text, keeps a parsed basket number above 0, and with a newline normalises the
	 * text to the number and starts the basket. The beep sounds only when an article part was
	 * present, meaning an item code was scanned into the basket field. The last assignment
	 * overrides the earlier ones.
	 */
	fun setInventoryOutBasketNumber(text: String, focusRequester: FocusRequester) {
		val inventoryOut = _state.value.inventoryOut ?: InventoryOutData()
		val basketNumberInput = inventoryOut.copy(basketNumber = text)
		_state.value = state.value.copy(message = null, inventoryOut = basketNumberInput)
		val inputParsed = parseNumber(text)
		val nr = inputParsed.basketNumber
		if (nr > 0) {
			_state.value = state.value.copy(inventoryOut = basketNumberInput.copy(basketNr = nr))
		}

		if (inputParsed.basketNumber > 0 && inputParsed.hasNewLine) {
			_state.value =
				state.value.copy(inventoryOut = basketNumberInput.copy(basketNumber = nr.toString(), basketNr = nr))
			val handled = startInventoryOut(focusRequester)
			if (handled && inputParsed.articleNumber > 0) {
				if (state.value.settings.scanBeep) {
					scanBeep()
				}
			}
		}

	}



  /**
   * Basket 0 resets to empty input; the range check only catches values above 999, and unknown
   * baskets are rejected. The existing inventory entries load in a coroutine, and the work list
   * becomes the basket's unsold items without an entry. Returns true once the load is launched,
   * before its result arrives.
   */
  fun startInventoryOut(focusRequester: FocusRequester): Boolean {
    val data = state.value.inventoryOut ?: return false
    if (data.basketNr == 0) {
      focusRequester.requestFocus()
      _state.value = state.value.copy(message = null, inventoryOut = InventoryOutData())
      return false
    }

    // Requires a loaded cash point; the double bang throws otherwise.
    val cashPointWithItems = _state.value.cashPoint!!

    val items = cashPointWithItems.items
    if (data.basketNr !in 0..999) {
      errorBeep()
      focusRequester.requestFocus()
      val resourceString = if (isTest()) {
        Res.string.basket_number_invalid_test
      } else {
        Res.string.basket_number_invalid
      }
      _state.value = state.value.copy(
        message = Message(resourceString, arrayOf(data.basketNr), true),
        inventoryOut = InventoryOutData()
      )
      return false
    }
    if (items.firstOrNull { it.basketNumber == data.basketNr } == null) {
      errorBeep()
      focusRequester.requestFocus()
      val resourceString = if (isTest()) {
        Res.string.basket_number_not_used_test
      } else {
        Res.string.basket_number_not_used
      }
      _state.value = state.value.copy(
        message = Message(resourceString, arrayOf(data.basketNr), true),
        inventoryOut = InventoryOutData()
      )
      return false
    }

    val cashPoint = _state.value.cashPoint?.cashPoint ?: return false

    _state.value = state.value.copy(loading = Res.string.load_information, message = null)
    viewModelScope.launch {
      try {
        val inventoryEntries = repository.readInventoryOutData(cashPoint.eventId, data.basketNr)
        // unsold items of the basket that have no inventory entry yet
        val itemList = items
          .filter { it.basketNumber == data.basketNr }
          .filter { it.articleNumber > 0 }
          .filter { it.soldPrice == null }
          .filter { item ->
            inventoryEntries.none { entry -> entry.num == item.basketNumber && entry.itemNum == item.articleNumber }
          }
        val message = Message(Res.string.inventory_out_items, arrayOf(itemList.size), false)
        _state.value = state.value.copy(
          loading = null,
          message = message,
          inventoryOut = data.copy(
            inventoryActive = true,
            inventoryEntries = inventoryEntries,
            itemList = itemList
          )
        )

      } catch (e: Exception) {
        errorHandler(e)
      }
    }
    return true
  }

  /**
   * Only complete scanner-like input is handled at once; typed numbers wait for Done.
   */
  fun setInventoryOutNumber(text: String, focusRequester: FocusRequester) {
    val data = state.value.inventoryOut
    if(data == null || !data.inventoryActive) {
      return
    }
    _state.value = state.value.copy(message = null, inventoryOut = data.copy(number = text))
    val parseResult = parseNumber(text)
    if (parseResult.hasNewLine && parseResult.basketNumber > 0 && parseResult.articleNumber > 0 && parseResult.countDelimiter == 1) {
      handleInventoryOutNumber(parseResult, focusRequester)
    }
  }

  /**
   * Done passes whatever is typed, without requiring a newline or a single delimiter.
   */
  fun doneInventoryOutNumber(focusRequester: FocusRequester) {
    val data = state.value.inventoryOut
    if(data == null || !data.inventoryActive) {
      return
    }
    val parseResult = parseNumber(data.number)
    handleInventoryOutNumber(parseResult, focusRequester)
  }

  /**
   * Basket 0 is ignored silently. Article 0 is an invalid article, another basket is a wrong
   * basket, and an unknown item is not found when the article is within 0..99, otherwise an
   * invalid article. Each error clears the number field; a found item goes to handleInventoryOut.
   */
  fun handleInventoryOutNumber(parseResult: ParseNumberData, focusRequester: FocusRequester) {
    val data = state.value.inventoryOut
    if(data == null || !data.inventoryActive) {
      return
    }
    if (parseResult.basketNumber != 0) {
      if (parseResult.articleNumber == 0) {
        errorBeep()
        focusRequester.requestFocus()
        val resourceString = if (isTest()) {
          Res.string.article_number_invalid_test
        } else {
          Res.string.article_number_invalid
        }
        val message = Message(resourceString, arrayOf(parseResult.articleNumber), true)
        _state.value = state.value.copy(
          message = message,
          inventoryOut = data.copy(number = "")
        )
        return
      }
      if (parseResult.basketNumber != data.basketNr) {
        errorBeep()
        focusRequester.requestFocus()
        val message = Message(
          Res.string.inventory_wrong_basket,
          arrayOf(parseResult.basketNumber, parseResult.articleNumber),
          true
        )
        _state.value = state.value.copy(
          message = message,
          inventoryOut = data.copy(number = "")
        )
      } else {
        val cashPointWithItems = _state.value.cashPoint!!
        val item = cashPointWithItems.items
          .firstOrNull { it.basketNumber == parseResult.basketNumber && it.articleNumber == parseResult.articleNumber }
        if (item == null) {
          errorBeep()
          focusRequester.requestFocus()
          if (parseResult.articleNumber in 0..99) {
            val message = Message(
              Res.string.inventory_item_not_found,
              arrayOf(parseResult.basketNumber, parseResult.articleNumber),
              true
            )
            _state.value = state.value.copy(
              message = message,
              inventoryOut = data.copy(number = "")
            )
          } else {
            val resourceString = if (isTest()) {
              Res.string.article_number_invalid_test
            } else {
              Res.string.article_number_invalid
            }
            val message = Message(resourceString, arrayOf(parseResult.articleNumber), true)
            _state.value = state.value.copy(
              message = message,
              inventoryOut = data.copy(number = "")
            )
          }
        } else {
          val handled = handleInventoryOut(item, focusRequester)
          // Beeps only for newline input, meaning a scan or Enter in the field.
          if (handled && parseResult.hasNewLine && state.value.settings.scanBeep) {
            scanBeep()
          }
        }
      }
    }
  }

  /**
   * Marks an item as checked during the inventory out
   */
  fun handleInventoryOut(item: NumberItem, focusRequester: FocusRequester?): Boolean {
    // Sold items are rejected with a message. Otherwise the repository inserts an inventory entry
    // and, in the coroutine, the entry is added and the item removed from the work list, based on
    // data read before the launch. Returns true before the insert finishes; a failed insert only
    // shows an error.
    val data = state.value.inventoryOut
    if(data == null || !data.inventoryActive) {
      return false
    }
    focusRequester?.requestFocus()
    if (item.soldPrice != null) {
      val message = Message(
        Res.string.error_item_already_sold,
        arrayOf(item.basketNumber, item.articleNumber),
        true
      )
      _state.value = state.value.copy(
        message = message,
        inventoryOut = data.copy(number = "")
      )
      return false
    }

    // Returns false without a message when no cash point is loaded.
    val cashPoint = _state.value.cashPoint?.cashPoint ?: return false

    viewModelScope.launch {
      try {
        val inventoryEntry = repository.insertInventory(cashPoint, true, item)
        val inventoryEntries = data.inventoryEntries.toMutableList()
        inventoryEntries.add(inventoryEntry)
        val inventoryList = data.itemList.toMutableList()
        inventoryList.remove(item)
        val message = Message(
          Res.string.inventory_checked,
          arrayOf(item.basketNumber, item.articleNumber),
          false
        )
        _state.value = state.value.copy(
          loading = null,
          message = message,
          inventoryOut = data.copy(
            number = "",
            inventoryEntries = inventoryEntries,
            itemList = inventoryList
          )
        )
      } catch (e: Exception) {
        errorHandler(e)
      }
    }
    return true
  }

  /**
   * Resets to basket input for the next basket and puts focus back on the field.
   */
  fun doneInventoryOutBasket(focusRequester: FocusRequester) {
    _state.value = state.value.copy(
      message = null,
      inventoryOut = InventoryOutData()
    )
    focusRequester.requestFocus()
  }

    /**
     * Empty text until a basket is active; then the count of remaining items, or the empty-basket
     * text when all are checked.
     */
    @Composable
    fun getInventoryOutInfoText(): String = _state.value.inventoryOut.let { inventoryOut ->
        val outData = inventoryOut ?: return ""
        if (!outData.inventoryActive) {
            return ""
        }
        val count: Int = outData.itemList.size
        if (count > 0) {
            stringResource(Res.string.inventory_info_count, outData.basketNr, count)
        } else {
            stringResource(Res.string.inventory_info_empty, outData.basketNr)
        }
    }

    /**
     * Leaves the inventory out screen, stops scanning and drops all inventory out data.
     */
    fun finishInventoryOut() {
        _state.value = _state.value.copy(inventoryOut = null, message = null, scanning = false)
        navigateHome()
    }

    /**
     * Search setters do nothing until loadInventoryData has created the inventory data.
     */
    fun setInventorySearchBasketNumber(text: String) {
        _state.value.inventory?.let {
            _state.value = _state.value.copy(message = null, inventory = it.copy(basketNumber = text))
        }
    }

    fun setInventorySearchArticleNumber(text: String) {
        _state.value.inventory?.let {
            _state.value = _state.value.copy(message = null, inventory = it.copy(articleNumber = text))
        }
    }

    fun setInventorySearchText(text: String) {
        _state.value.inventory?.let {
            _state.value = _state.value.copy(message = null, inventory = it.copy(text = text))
        }
    }

    /**
     * Uses the current search fields as filter; the result replaces the list and any pending
     * storno selection and stops scanning.
     */
    fun loadInventoryData() {
        clearMessage()
        _state.value.cashPoint?.cashPoint?.let { cashPoint ->
            logger.d { "loadInventoryData" }
            val inventory = _state.value.inventory ?: InventorySearchData()
            _state.value = _state.value.copy(
                inventory = inventory,
                loading = Res.string.load_information,
                message = null
            )
            viewModelScope.launch {
                try {
                    val result = repository.readInventoryData(cashPoint, inventory)
                    logger.d { "data=${result.size}" }
                    val newInventory = inventory.copy(list = result, cancelEntry = null)
                    _state.value = _state.value.copy(
                        loading = null,
                        scanning = false,
                        inventory = newInventory
                    )
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }

        }
    }

    /**
     * Any entry can be selected for storno.
     */
    fun startStornoInventory(entry: InventoryEntry) {
        _state.value.inventory?.let { inventory ->
            val newInventory = inventory.copy(cancelEntry = entry)
            _state.value = _state.value.copy(message = null, inventory = newInventory)
        }
    }

    fun cancelStornoInventory() {
        _state.value.inventory?.let { inventory ->
            val newInventory = inventory.copy(cancelEntry = null)
            _state.value = _state.value.copy(message = null, inventory = newInventory)
        }
    }

    /**
     * Removes the entry, rereads the list with the same search and sets hasUnsavedInventory, since
     * local inventory data changed.
     */
    fun doStornoInventory(inventoryEntry: InventoryEntry) {
        _state.value.cashPoint?.cashPoint ?.let { cashPoint ->
            state.value.inventory?.let { inventory ->
                _state.value = _state.value.copy(
                    inventory = inventory.copy(cancelEntry = null),
                    loading = Res.string.storno_booking,
                    message = null
                )
                viewModelScope.launch {
                    try {
                        logger.d { "doRemoveInventory=${formatInventoryNumbers(inventoryEntry)}" }
                        repository.stornoInventoryEntry(inventoryEntry)
                        // read back
                        val result = repository.readInventoryData(cashPoint, inventory)
                        logger.d { "data=${result.size}" }
                        val message = Message(Res.string.storno_booking_done)
                        val newInventory = inventory.copy(list = result, cancelEntry = null)
                        _state.value = _state.value.copy(
                            loading = null,
                            hasUnsavedInventory = true,
                            scanning = false,
                            inventory = newInventory,
                            message = message
                        )
                    } catch (e: Exception) {
                        errorHandler(e)
                    }
                }
            }
        }
    }

    /**
     * Needs an open desk and a non-empty security code.
     */
    fun mayUploadInventory(): Boolean {
        if (state.value.cash == null) return false
        _state.value.cashPoint?.cashPoint ?.let { cashPoint ->
            cashPoint.securityCode?.let { securityCode ->
                return securityCode.isNotEmpty()
            }
        }
        return false
    }

    /**
     * Hidden while no desk is open.
     */
    fun indicateUnsavedInventory(): Boolean {
        if (state.value.cash == null) return false
        return state.value.hasUnsavedInventory
    }

    /**
     * On success clears hasUnsavedInventory and shows the upload summary.
     */
    fun uploadInventory() {
        expandMenu("")
        logger.d { "uploadInventory" }
        if (state.value.cashPoint != null) {
            _state.value = _state.value.copy(
                loading = Res.string.uploading_inventory,
                message = null
            )
            viewModelScope.launch {
                try {
                    val result = repository.uploadInventory(state.value.cashPoint!!.cashPoint)
                    logger.d { "data=${result.overview}" }
                    _state.value = _state.value.copy(
                        loading = null,
                        hasUnsavedInventory = false,
                        message = getUploadInventoryMessage(result)
                    )
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
    }

    /**
     * Shows the count and error count, with error texts joined line by line or empty.
     */
    private fun getUploadInventoryMessage(data: UploadInventoryResult): Message {
        return Message(Res.string.upload_inventory_status,
            data.count,
            data.countError,
            data.errorTexts?.joinToString("\n") ?: "")
    }

    /**
     * The base class reports no camera, so startScan does nothing without an override.
     */
    open fun hasCamera(): Boolean {
        return false
    }

    /**
     * Returning false means init turns a stored camera setting off.
     */
    open fun hasCameraPermission(): Boolean {
        return false
    }

    open fun useSoftwareKeyboard(): Boolean {
        return true
    }

    /**
     * With null directories, journal saving does nothing and the backup file is a bare name.
     */
    open val journalDir: FilePosition? get() = null
    open val storageDir: FilePosition? get() = null
    open fun useFileSystem(): Boolean = false
    open fun shareJournalFile(file: FilePosition) {  // platform specific
    }

    open fun errorBeep() {
        // platform specific, does nothing
    }

    open fun warningBeep() {
        // platform specific, does nothing
    }

    /**
     * Returns false by default, which blocks openCashPoint until a platform overrides it.
     */
    open fun checkInternetAccess(): Boolean {
        return false
    }

    open fun scanBeep() {
        // platform specific, does nothing
    }
}
