package de.lorrevik.cashdesk.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.cash.sqldelight.db.SqlDriver

import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.cash_desk_description
import cashdesk.composeapp.generated.resources.exception
import cashdesk.composeapp.generated.resources.loading_data
import cashdesk.composeapp.generated.resources.open_cash_point_description

import co.touchlab.kermit.Logger

import de.lorrevik.cashdesk.CashDeskException
import de.lorrevik.cashdesk.Repository
import de.lorrevik.cashdesk.data.CartEntryData
import de.lorrevik.cashdesk.data.CashData
import de.lorrevik.cashdesk.data.CashPointWithItemsData
import de.lorrevik.cashdesk.data.LoginData
import de.lorrevik.cashdesk.data.Message
import de.lorrevik.cashdesk.data.Money
import de.lorrevik.cashdesk.data.SettingsData
import de.lorrevik.cashdesk.format
import de.lorrevik.cashdesk.platform

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.StringResource

// Excerpt: this file holds the first part of the CashDeskViewModel class. It covers the
// state holder, initialization, menu and navigation handling, cart edits and error reporting.
// Members used here but declared in other parts of the class:
//   private fun getCashMessage(data: CashPointWithItemsData): Message
//   private fun openCashPoint()
//   fun getDeviceName(): String
//   fun hasCameraPermission(): Boolean
class CashDeskViewModel : ViewModel() {

    private var initialized = false
    private val repository = Repository()
    private val _state: MutableState<CashDeskStatus> =
        mutableStateOf(CashDeskStatus(message = Message(Res.string.cash_desk_description)))
    private val logger = Logger.withTag("ViewModel")

    val state: State<CashDeskStatus> get() = _state

    fun isInitialized() = initialized

    fun init(driver: SqlDriver) {
        logger.d("init")
        // Clears the startup description and shows the loading text until the coroutine below
        // replaces it.
        _state.value = _state.value.copy(info = Res.string.loading_data, message = null)
        repository.setSqlDriver(driver)
        // Set before the load finishes, so isInitialized() is true even while loading is still
        // running or has failed.
        initialized = true
        viewModelScope.launch {
            try {
                var settings: SettingsData = repository.getSettings()
                // the camera cannot stay enabled without the permission
                if (settings.enableCamera && !hasCameraPermission()) {
                    settings = settings.copy(enableCamera = false)
                    repository.saveSettings(settings)
                }
                val cashPoint: CashPointWithItemsData? = repository.getCurrent()
                // No current cash point: prefill the login with the device name so a new cash
                // point can be opened.
                if (cashPoint == null) {
                    val login = LoginData(cashRegisterName = getDeviceName());
                    _state.value = _state.value.copy(info = null, message = Message(Res.string.open_cash_point_description), login = login, settings = settings)
                } else {
                    logger.d("data=${cashPoint.overview}")
                    val hasUnfinishedRevenue = repository.hasUnsavedJournal(cashPoint.cashPoint)
                    val hasUnfinishedInventory = repository.hasUnsavedInventory(cashPoint.cashPoint)
                    val cashData = CashData()
                    // A restored cash point always starts with empty cash data and an empty cart;
                    // cart contents are not restored.
                    val cartEntries: List<CartEntryData> = emptyList()
                    _state.value = _state.value.copy(
                        info = null,
                        message = getCashMessage(cashPoint),
                        settings = settings,
                        cash = cashData,
                        hasUnfinishedRevenue = hasUnfinishedRevenue,
                        hasUnfinishedInventory = hasUnfinishedInventory,
                        cartEntries = cartEntries,
                        cashPoint = cashPoint
                    )
                }
            } catch (exc: Exception) {
                // Any failure while loading settings or the cash point ends here, which also
                // clears the loading text.
                errorHandler(exc)
            }
        }
    }

    fun isMenuExpanded(menu: String) = menu == _state.value.menuExpand

    fun expandMenu(menu: String) {
        _state.value = _state.value.copy(menuExpand = menu)
    }


    fun getCurrentScreen() = _state.value.navHost.last()

    fun navigate(screen: Screens) {
        expandMenu("")
        // Works on a copy so the stored stack is replaced, not mutated; Compose only sees a change
        // when a new list is assigned to the state.
        val stack = _state.value.navHost.toMutableList()
        val index = stack.indexOf(screen)
        // A screen already on the stack is never pushed twice: navigating to it pops everything
        // above it. With stack [HOME, A, B], navigate(A) leaves [HOME, A].
        if (index >= 0) {
            // Already the top screen: return without touching the state, so the current message is
            // kept.
            if (index + 1 == stack.size) return
            while (stack.size > index + 1) stack.removeLast()
        } else {
            stack.add(screen)
        }
        _state.value = _state.value.copy(message = null, navHost = stack)
    }

    fun navigateHome() {
        navigate(Screens.HOME)
    }

    fun navigateBack() {
        expandMenu("")
        // Leaving a screen always drops revenue and journal edits, even when the stack has one
        // entry and nothing is popped.
        clearRevenueAndJournalData()
        val stack = _state.value.navHost.toMutableList()
        // The bottom entry is never removed, so getCurrentScreen() keeps a screen to return while
        // the stack starts non-empty.
        if (stack.size > 1) {
            stack.removeLast()
            _state.value = _state.value.copy(message = null, navHost = stack)
        }
    }

    /**
     * Inventory applies only when enabled in settings and the current cash point is not
     * inventory-only; no cash point counts as not inventory-only.
     */
    fun isUseInventory(): Boolean =
        _state.value.settings.useInventory && !(_state.value.cashPoint?.cashPoint?.inventoryOnly
            ?: false
                )

    fun isInventoryOnly(): Boolean {
        return _state.value.cashPoint?.cashPoint?.inventoryOnly
            ?: false
    }

    fun clearRevenueAndJournalData() {
        _state.value = _state.value.copy(
            info = null,
            message = null,
            fixRevenue = false,
            journalImport = null,
            journal = null
        )
    }

    fun setIdentCode(text: String) {
        _state.value = _state.value.copy(login = _state.value.login?.copy(identCode = text))
    }

    fun setCashRegisterName(text: String) {
        _state.value = _state.value.copy(login = _state.value.login?.copy(cashRegisterName = text))
    }

    fun setSecurityCode(text: String) {
        _state.value = _state.value.copy(login = _state.value.login?.copy(securityCode = text))
    }

    fun onLogin() {
        openCashPoint()
    }

    fun hasCartEntries() = _state.value.cartEntries.isNotEmpty()

    fun clearCart() {
        expandMenu("")
        _state.value = _state.value.copy(
            message = null,
            cash = CashData(),
            cartEntries = emptyList(),
            cpBoxData = emptyList()
        )
    }

    fun errorHandler(exc: Exception, textKey: StringResource? = null) {
        logger.w("error handler", exc)
        // Null when no cash or journal data exists yet; copy keeps that null instead of creating
        // one.
        val changedCash = _state.value.cash?.copy(journalFilter = false)
        val changedJournal = _state.value.journal?.copy(sale = null)
        // CashDeskException carries its own message for the user and is not stored as error.
        if (exc is CashDeskException) {
            _state.value = _state.value.copy(
                info = null,
                message = exc.userMessage,
                menuExpand = "",
                cash = changedCash,
                journal = changedJournal
            )
        } else {
            // Some exceptions have no message; toString() then gives at least the class name.
            val message: String = exc.message ?: exc.toString()
            val key = textKey ?: Res.string.exception
            _state.value = _state.value.copy(
                info = null,
                message = Message(key, message, isError = true),
                menuExpand = "",
                cash = changedCash,
                journal = changedJournal,
                error = exc
            )
        }
    }

    fun getStackTrace(exc: Throwable?, len: Int? = null): String {
        return if (exc == null) "" else {
            var txt = exc.stackTraceToString()
            // len is a maximum character count; a len at or above the text length keeps the full
            // trace.
            if (len != null && len < txt.length) {
                txt = txt.substring(0, len)
            }
            txt
        }
    }

    fun formatPrice(price: Money?): String {
        // Empty string for null so the UI can show a missing price as blank. A formatted "CHF"
        // becomes "Fr".
        return if (price == null) "" else price.format(_state.value.settings.showCurrency).replace("CHF", "Fr")
    }

    fun formatPriceMayIgnoreCents(price: Money?): String {
        // Same as formatPrice, but the false argument is passed to format so cents may be left
        // out.
        return if (price == null) "" else price.format(_state.value.settings.showCurrency, false).replace("CHF", "Fr")
    }

    fun formatAmount(amount: Long): String {
        return platform.formatAmount(amount)
    }

    private fun cartTotal(): Money =
        Money.fromInternalValue(_state.value.cartEntries.map { it.salesPrice.internalValue }.sum())

    fun formatCartTotal(): String {
        return formatPrice(cartTotal())
    }

    private fun cartToPay(): Money =
        Money.fromInternalValue(_state.value.cartEntries.map { it.salesPrice.internalValue + it.buyerFee.internalValue }.sum())

}
