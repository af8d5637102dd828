package de.lorrevik.cashdesk.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.error_invalid_scan_text
import cashdesk.composeapp.generated.resources.error_item_not_found
import cashdesk.composeapp.generated.resources.storno_booking
import cashdesk.composeapp.generated.resources.storno_booking_done
import co.touchlab.kermit.Logger
import de.lorrevik.cashdesk.CashPoint
import de.lorrevik.cashdesk.JournalEntry
import de.lorrevik.cashdesk.Repository
import de.lorrevik.cashdesk.data.CashData
import de.lorrevik.cashdesk.data.Message
import kotlinx.coroutines.launch

open class CashDeskViewModel() : ViewModel() {
    private val logger = Logger.withTag("ViewModel")
    private val repository = Repository()

    fun startStornoJournal(entry: JournalEntry) {
        _state.value.journal?.let {
            // Cancellation entries, and entries that already carry a cancelId, cannot be opened
            // for storno. Selecting one closes any open storno.
            val journalData = if (entry.cancel || entry.cancelId != null) {
                it.copy(openStorno = null)
            } else {
                it.copy(openStorno = entry)
            }
            _state.value = _state.value.copy(message = null, journal = journalData)
        }
    }

    fun cancelStornoJournal() {
        _state.value.journal?.let {
            val listJournalData = it.copy(openStorno = null)
            _state.value = _state.value.copy(message = null, journal = listJournalData)
        }
    }

    fun doStornoJournal(journalEntry: JournalEntry) {
        val cashPoint = state.value.cashPoint?.cashPoint
        val journalData = state.value.journal
        if (cashPoint != null && journalData != null) {
            // openStorno is cleared before the coroutine starts, so the storno dialog closes while
            // the work runs.
            _state.value = _state.value.copy(
                workingText = Res.string.storno_booking,
                message = null,
                working = true,
                journal = journalData.copy(openStorno = null)
            )
            viewModelScope.launch {
                try {
                    logger.d { "doStornoJournal=${formatJournalNumbers(journalEntry)}" }

                    var entries = repository.stornoJournalEntry(journalEntry, backupFile)
                    // The journal is read again after the storno so the list shows the new
                    // cancellation entries.
                    val data = repository.readJournalData(cashPoint, journalData)
                    logger.d { "data=${data.size}" }
                    _state.value = _state.value.copy(
                        workingText = null,
                        message = Message(Res.string.storno_booking_done, isError = false),
                        showCamera = false,
                        dialog = null,
                        journal = journalData.copy(
                            journal = data,
                            openStorno = null,
                        ),
                    )
                    // The upload runs only after the state update, so an upload failure never
                    // hides the storno result.
                    directUpload(cashPoint, entries)
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
    }

    fun directUpload(cashPoint: CashPoint, entries: List<JournalEntry>) {
        if (entries.isEmpty()) return
        if (cashPoint.securityCode.isEmpty()) return
        if (!_state.value.settings.directUpload) return
        viewModelScope.launch {
            // The error count is read when the coroutine starts. Uploads running at the same time
            // can each start from the same count.
            val uploadErrors = _state.value.directUploadErrors
            // direct upload is switched off after three failed attempts
            if (uploadErrors >= 3) return@launch
            try {
                val uploaded = repository.uploadBooking(cashPoint, entries)
                val errors = if (uploaded) 0 else uploadErrors + 1
                if (!uploaded) {
                    _state.value = _state.value.copy(directUploadErrors = errors)
                }
                // On the third failure in a row, the directUpload setting is switched off. Later
                // calls then return at the settings check.
                if (errors >= 3) {
                    val settings = _state.value.settings
                    _state.value = _state.value.copy(settings = settings.copy(directUpload = false))
                }
            } catch (e: Throwable) {
                // An exception counts as a failed upload, the same as a false result.
                val errors = uploadErrors + 1
                _state.value = _state.value.copy(directUploadErrors = errors)
                if (errors >= 3) {
                    val settings = _state.value.settings
                    _state.value = _state.value.copy(settings = settings.copy(directUpload = false))
                }
            }
        }
    }

    fun startScan() {
        if (!state.value.settings.enableCamera || !hasCamera()) return
        _state.value = _state.value.copy(
            showCamera = true,
            errorText = "",
            lastScanTexts = emptyList(),
        )
    }

    fun isLastScanned(scanText: String): Boolean {
        return state.value.lastScanTexts.contains(scanText)
    }

    fun addLastScanned(scanText: String): List<String> {
        // If the text is already present, the unchanged list is returned so its order stays the
        // same.
        if (state.value.lastScanTexts.contains(scanText)) {
            return state.value.lastScanTexts
        } else {
            val lastScanned = state.value.lastScanTexts.toMutableList()
            // The list holds at most three texts. The oldest is dropped before the new one is
            // added, so ["a","b","c"] plus "d" becomes ["b","c","d"].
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
        if (!_state.value.scanning) return
        // This continues only when cash exists and book is false. A null cash also returns here.
        if (_state.value.cash?.book != false) return
        if (_state.value.cash?.removeEntry != null) return
        // ignore a duplicate barcode scan
        if (isLastScanned(scanText)) return
        val lastScanned = addLastScanned(scanText)
        // i.e. 83-534Q
        val lastChar = if (scanText.isNotEmpty()) scanText.last() else '0'
        // A trailing letter is dropped before parsing but still passed on as lastChar. For
        // example, "83-534Q" parses as "83-534" with lastChar 'Q'.
        val reduceScanText = if (lastChar.isLetter()) {
            scanText.substring(0, scanText.length - 1)
        } else {
            scanText
        }
        // Digits before the first separator build the basket number and digits after it build the
        // article number. For example, "83-534" gives basket 83 and article 534.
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
        // This runs only after the scan text is valid. Invalid text still gets its error message
        // even without cash data.
        if (state.value.cash == null || state.value.cashPoint == null) return
        val cashPoint = state.value.cashPoint!!
        // check if item exists
        val foundItem =
            cashPoint.items.find { it.basketNumber == basketNumber && it.articleNumber == articleNumber }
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
        // On the inventory-out screen, a found item goes to the inventory handler instead of the
        // cash handler.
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
        if (!_state.value.scanning) return
        // ignore a duplicate barcode scan
        if (isLastScanned(text)) return
        // A failed scan clears the cash data and is remembered as a recent scan, so the same
        // faulty code does not beep again.
        errorBeep()
        _state.value = _state.value.copy(
            message = Message(Res.string.error_invalid_scan_text, text, true),
            lastScanTexts = addLastScanned(text),
            cash = CashData(),
        )
    }
}
