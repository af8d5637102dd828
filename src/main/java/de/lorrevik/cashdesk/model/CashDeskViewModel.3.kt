package de.lorrevik.cashdesk.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.error_loading_file
import cashdesk.composeapp.generated.resources.loading_data
import cashdesk.composeapp.generated.resources.missing_name
import cashdesk.composeapp.generated.resources.save_journal
import cashdesk.composeapp.generated.resources.save_journal_success
import cashdesk.composeapp.generated.resources.upload_status
import cashdesk.composeapp.generated.resources.upload_status_empty

import co.touchlab.kermit.Logger
import de.lorrevik.cashdesk.CashPoint
import de.lorrevik.cashdesk.FilePosition
import de.lorrevik.cashdesk.PermissionType
import de.lorrevik.cashdesk.Repository
import de.lorrevik.cashdesk.exists
import de.lorrevik.cashdesk.mkdirs
import de.lorrevik.cashdesk.data.CashData
import de.lorrevik.cashdesk.data.CashPointWithItemsData
import de.lorrevik.cashdesk.data.LoginData
import de.lorrevik.cashdesk.data.Message
import de.lorrevik.cashdesk.data.SettingsData
import de.lorrevik.cashdesk.data.UploadResult

import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format.byUnicodePattern

import org.jetbrains.compose.resources.StringResource

class CashDeskViewModel : ViewModel() {

    // -------------------------------------------------------------------------
    // Dependencies
    // -------------------------------------------------------------------------

    private val repository = Repository()

    private val logger = Logger.withTag("ViewModel")

    /**
     * Messages are errors unless stated otherwise, and showing one always ends the loading
     * indicator and clears the inline cash info and error.
     */
    private fun setMessage(res: StringResource, typeError: Boolean = true) {
        _state.value = _state.value.copy(
            loading = null,
            message = Message(res, typeError = typeError),
            cash = _state.value.cash?.copy(info = null, error = null),
        )
    }
    
    /**
     * Also clears the pending file to share.
     */
    fun clearMessage() {
        _state.value = _state.value.copy(
            loading = null,
            message = null,
            fileToShare = "",
            cash = _state.value.cash?.copy(info = null, error = null),
        )
    }
    
    /** Closes the cash point and returns to the home screen. */
    fun closeCashPoint() {
        expandMenu("")
        logger.d("closeCashPoint")
        state.value.cashPoint?.cashPoint?.let { cashPoint ->
            viewModelScope.launch {
                try {
                    repository.closeCashPoint(cashPoint)
                } catch (e: Exception) {
                    errorHandler(e)
                    return@launch
                }
                // The state is reset only after the repository has closed the cash point; a
                // failure there returns early and keeps the user on the current screen.
                try {
                    _state.value = _state.value.copy(
                        loading = null,
                        message = null,
                        screen = listOf(Screens.HOME),
                        login = LoginData(cashRegisterName = state.value.cashPoint!!.cashPoint.cashPointName),
                        cash = null,
                        invoice = null,
                        unsavedJournal = false,
                        scanning = false,
                        uploading = false,
                        uploadResult = null,
                        selectedItem = null,
                    )
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
    }
    
    private fun getUploadMessage(data: UploadResult): Message {
        val count = data.count
        val total = formatPrice(data.total)
        val countBooked = data.countBooked
        val countExisting = data.countExisting
        val countError = data.countError
        // With no error texts the placeholder gets an empty string.
        val errorText = data.errorTexts?.joinToString("\n") ?: ""
        // When nothing was booked, the shorter message takes only count, total, booked, existing,
        // error count and error text, in that order.
        if (countBooked == 0) {
            return Message(
                Res.string.upload_status_empty,
                count, total, countBooked, countExisting, countError, errorText
            )
        }
        // The argument order must match the placeholders of the upload_status resource.
        return Message(
            Res.string.upload_status,
            count, total, countBooked, countExisting, data.countItems, data.duplicateItems,
            formatPrice(data.sumBooked), countError, errorText,
        )
    }
    
    /**
     * Builds "Kassenbuch" + the ASCII letters of the cash point name + a minute timestamp, e.g.
     * "Kiosk 2" at 14:05 on 3 Mar 2025 gives "KassenbuchKiosk202503031405.ubj.json"; a name with
     * no ASCII letters leaves only the prefix and timestamp.
     */
    fun buildJournalFileName(cashPoint: CashPoint): String {
        // Only ASCII letters of the cash point name go into the file name
        val name = cashPoint.cashPointName.filter { it in 'a'..'z' || it in 'A'..'Z' }
        val base = "Kassenbuch$name${LocalDateTime.Format { byUnicodePattern("yyyyMMddHHmm") }.format(repository.getCurrentLocalDateTime())}"
        return "$base.ubj.json"
    }
    
    fun saveJournalFile(dirName: String?) {
        // A missing directory, as from a cancelled picker, or no open cash point leaves the state
        // untouched.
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
                // The journal counts as saved before sharing starts, so a failure in sharing does
                // not mark it unsaved again.
                _state.value =
                    _state.value.copy(
                        loading = null,
                        message = Message(Res.string.save_journal_success, file.path),
                        unsavedJournal = false,
                    )
                shareJournalFile(file)
            } catch (e: Exception) {
                errorHandler(e)
            }
        }
    }
    
    fun storeSettings(settings: SettingsData) {
        viewModelScope.launch {
            try {
                repository.saveSettings(settings)
            } catch (e: Exception) {
                errorHandler(e)
            }
        }
        // The settings in state change at once, before the coroutine above has saved them, so a
        // failed save still leaves the new settings shown.
        _state.value = _state.value.copy(message = null, settings = settings)
    }
    
    fun loadFile(file: String?) {
        val login = _state.value.login ?: return
        // Without a login in progress or a chosen file, nothing happens.
        if (file == null) return
        val cashRegisterName = login.cashRegisterName
        // An empty register name stops the load with an error message before any file is read.
        if (cashRegisterName.isEmpty()) {
            _state.value = _state.value.copy(message = Message(Res.string.missing_name, true))
            return
        }
        _state.value = _state.value.copy(loading = Res.string.loading_data, message = null)
        viewModelScope.launch {
            try {
                val data = repository.loadFile(FilePosition(file), cashRegisterName)
                val unsavedJournal = repository.hasUnsavedJournal(data.cashPoint)
                val cashDta = CashData()
                // A successful load ends the login, starts with empty cash data and an empty
                // booking list, and takes over the unsaved journal flag for the loaded cash point.
                _state.value = _state.value
                    .copy(
                        loading = null, message = getCashMessage(data), login = null, cash = cashDta,
                        bookings = emptyList(), cashPoint = data, unsavedJournal = unsavedJournal
                    )
            } catch (e: Exception) {
                // Any failure in loading or in checking the journal is reported with the file
                // loading error message.
                errorHandler(e, Res.string.error_loading_file)
            }
        }
    }
    
    /**
     * A camera answer is stored in the settings whether it was granted or refused.
     */
    fun grantedPermission(type: PermissionType, granted: Boolean) {
        when(type) {
            PermissionType.CAMERA -> {
                storeSettings(state.value.settings.copy(cameraAllowed = granted))
            }
        }
    }
}
