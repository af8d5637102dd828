package de.lorrevik.cashdesk.model

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.inventory_info_count
import cashdesk.composeapp.generated.resources.inventory_info_empty
import cashdesk.composeapp.generated.resources.load_information
import cashdesk.composeapp.generated.resources.storno_booking
import cashdesk.composeapp.generated.resources.storno_booking_done
import cashdesk.composeapp.generated.resources.uploading_inventory
import cashdesk.composeapp.generated.resources.upload_inventory_status
import co.touchlab.kermit.Logger
import de.lorrevik.cashdesk.FilePosition
import de.lorrevik.cashdesk.InventoryEntry
import de.lorrevik.cashdesk.Repository
import de.lorrevik.cashdesk.data.InventorySearchData
import de.lorrevik.cashdesk.data.Message
import de.lorrevik.cashdesk.data.UploadInventoryResult
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

open class CashDeskViewModel : ViewModel() {
    private val repository = Repository()
    private val logger: Logger = Logger.withTag("ViewModel")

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

    fun finishInventoryOut() {
        // The scanner is closed and messages dropped before navigating home, so the home screen
        // does not inherit the inventory-out view.
        _state.value = _state.value.copy(inventoryOut = null, lastMessage = null, showScanner = false)
        navigateHome()
    }

    fun loadInventoryData() {
        clearMessage()
        _state.value.cashPoint?.cashPoint?.let { cashPoint ->
            logger.d { "loadInventoryData" }
            // A missing search is replaced by default search data and stored in state before the
            // load, so later reads and stornos reuse the same criteria.
            val inventory = _state.value.inventory ?: InventorySearchData()
            _state.value = _state.value.copy(
                inventory = inventory,
                loading = Res.string.load_information,
                lastMessage = null
            )
            viewModelScope.launch {
                try {
                    val result = repository.readInventoryData(cashPoint, inventory)
                    logger.d { "data=${result.size}" }
                    // Clearing the storno confirmation here drops a pending confirmation dialog,
                    // because the entry it referred to may no longer be in the freshly loaded
                    // list.
                    val newInventory = inventory.copy(list = result, stornoConfirmation = null)
                    _state.value = _state.value.copy(
                        loading = null,
                        showScanner = false,
                        inventory = newInventory
                    )
                } catch (e: java.lang.Exception) {
                    errorHandler(e)
                }
            }

        }
    }

    fun startStornoInventory(entry: InventoryEntry) {
        _state.value.inventory?.let { inventory ->
            val newInventory = inventory.copy(stornoConfirmation = entry)
            _state.value = _state.value.copy(lastMessage = null, inventory = newInventory)
        }
    }

    fun cancelStornoInventory() {
        _state.value.inventory?.let { inventory ->
            val newInventory = inventory.copy(stornoConfirmation = null)
            _state.value = _state.value.copy(lastMessage = null, inventory = newInventory)
        }
    }

    fun doStornoInventory(inventoryEntry: InventoryEntry) {
        _state.value.cashPoint?.cashPoint ?.let { cashPoint ->
            state.value.inventory?.let { inventory ->
                _state.value = _state.value.copy(
                    inventory = inventory.copy(stornoConfirmation = null),
                    loading = Res.string.storno_booking,
                    lastMessage = null,
                    isLoading = true
                )
                viewModelScope.launch {
                    try {
                        logger.d { "doRemoveInventory=${formatInventoryNumbers(inventoryEntry)}" }
                        repository.stornoInventoryEntry(inventoryEntry)
                        // read back
                        val result = repository.readInventoryData(cashPoint, inventory)
                        logger.d { "data=${result.size}" }
                        val message = Message(Res.string.storno_booking_done)
                        val newInventory = inventory.copy(list = result, stornoConfirmation = null)
                        _state.value = _state.value.copy(
                            loading = null,
                            hasUnsavedInventory = true,
                            showScanner = false,
                            errorMessage = null,
                            inventory = newInventory,
                            lastMessage = message
                        )
                    } catch (e: java.lang.Exception) {
                        errorHandler(e)
                    }
                }
            }
        }
    }

    /**
     * Upload needs an active cash session and a cash point whose security code is present and
     * non-empty; a null or empty code returns false.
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
     * Without an active cash session no unsaved inventory is indicated, even if the flag is still
     * set.
     */
    fun indicateUnsavedInventory(): Boolean {
        if (state.value.cash == null) return false
        return state.value.hasUnsavedInventory
    }

    fun uploadInventory() {
        // Collapses the menu before starting the upload.
        expandMenu("")
        logger.d { "uploadInventory" }
        if (state.value.cashPoint != null) {
            _state.value = _state.value.copy(
                loading = Res.string.uploading_inventory,
                lastMessage = null
            )
            viewModelScope.launch {
                try {
                    // The cash point is read again inside the coroutine; this relies on it still
                    // being set when the coroutine runs, otherwise the non-null assertion throws
                    // and the error goes to errorHandler.
                    val result = repository.uploadInventory(state.value.cashPoint!!.cashPoint)
                    logger.d { "data=${result.overview}" }
                    _state.value = _state.value.copy(
                        loading = null,
                        hasUnsavedInventory = false,
                        lastMessage = getUploadInventoryMessage(result)
                    )
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
    }

    /**
     * Error texts are joined with newlines; when the result carries no error texts an empty string
     * is passed so the message format still gets all three arguments.
     */
    private fun getUploadInventoryMessage(data: UploadInventoryResult): Message {
        return Message(Res.string.upload_inventory_status,
            data.count,
            data.countError,
            data.errorTexts?.joinToString("\n") ?: "")
    }

    /**
     * Platform defaults: no camera, software keyboard on, no file system, and the beeps and
     * sharing do nothing unless a platform subclass overrides them.
     */
    open fun hasCamera(): Boolean {
        return false
    }

    open fun hasCameraPermission(): Boolean {
        return false
    }

    open fun useSoftwareKeyboard(): Boolean {
        return true
    }

    open fun getJournalDir(): FilePosition? = null
    open fun getStorageDir(): FilePosition? = null
    open fun useFileSystem(): Boolean = false
    open fun shareJournalFile(file: FilePosition) {  // platform specific
    }

    open fun errorBeep() {
        // platform specific, does nothing
    }

    open fun warningBeep() {
        // platform specific, does nothing
    }

    open fun checkInternetAccess(): Boolean {
        return false
    }

    open fun scanBeep() {
        // platform specific, does nothing
    }
}
