/*
 * Keeps the cash desk's local SQLite state for one event at a time: settings, the downloaded cash
 * point with its numbered items, the sales journal and the inventory log, and moves that state to
 * and from files and the remote API. setSqlDriver must run first, because every other database
 * method reads the lateinit database it builds. Suspending methods move their work onto
 * Dispatchers.IO, while the internal helpers such as saveEvent, saveReloadEvent,
 * throwDownloadError and the training checks are plain functions that expect to run inside such a
 * context already. Journal and inventory rows are only ever added: a storno inserts a new row with
 * cancel set and links the old row to it, and the last-export timestamps on the cash point decide
 * what counts as unsaved.
 */
package de.lorrevik.cashdesk

import app.cash.sqldelight.db.SqlDriver

import cashdesk.composeapp.generated.resources.*

import co.touchlab.kermit.Logger

import de.lorrevik.cashdesk.data.CartEntryData
import de.lorrevik.cashdesk.data.CashPointWithItemsData
import de.lorrevik.cashdesk.data.DownloadData
import de.lorrevik.cashdesk.data.EventData
import de.lorrevik.cashdesk.data.InventoryEntryData
import de.lorrevik.cashdesk.data.InventorySearchData
import de.lorrevik.cashdesk.data.ItemData
import de.lorrevik.cashdesk.data.JournalEntryData
import de.lorrevik.cashdesk.data.JournalFileHeader
import de.lorrevik.cashdesk.data.JournalSearchData
import de.lorrevik.cashdesk.data.LoginData
import de.lorrevik.cashdesk.data.Message
import de.lorrevik.cashdesk.data.Money
import de.lorrevik.cashdesk.data.SettingsData
import de.lorrevik.cashdesk.data.UploadData
import de.lorrevik.cashdesk.data.UploadInventoryData
import de.lorrevik.cashdesk.data.UploadInventoryResult
import de.lorrevik.cashdesk.data.UploadResult
import de.lorrevik.cashdesk.db.IntColumnAdapter
import de.lorrevik.cashdesk.db.LocalDateColumnAdapter
import de.lorrevik.cashdesk.db.LocalDateTimeColumnAdapter
import de.lorrevik.cashdesk.db.PriceColumnAdapter

import kotlin.time.Clock

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.jetbrains.compose.resources.StringResource

/**
 * Mediates between the callers and the generated CashDesk database; it holds no cached data, so
 * every read goes back to the tables.
 */
class Repository  {

    /**
     * Assigned only by setSqlDriver; touching it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var database: CashDesk
    /**
     * Price ceiling that saveEvent stores on a cash point whose event has extMaxPrice false.
     */
    val DEF_MAX_PRICE: Money = Money("999.50")
    /**
     * Higher price ceiling that saveEvent picks when the event's extMaxPrice flag is set.
     */
    val EXT_MAX_PRICE: Money = Money("9999.50")
    internal val logger = Logger.withTag("Repository")

    /**
     * Builds the database wrapper from a platform driver; calling it again replaces the previous
     * wrapper.
     */
    fun setSqlDriver(driver: SqlDriver) {
        logger.d { "set sql driver" }
        val intColumnAdapter = IntColumnAdapter()
        val priceColumnAdapter = PriceColumnAdapter()
        val localDateColumnAdapter = LocalDateColumnAdapter()
        val localDateTimeColumnAdapter = LocalDateTimeColumnAdapter()
        // Each Adapter takes its column adapters by position, so the order here has to follow the
        // column order of the generated table classes; the same adapter instances are shared by
        // all tables.
        database = CashDesk(
            driver, CashPoint.Adapter(
                intColumnAdapter, localDateColumnAdapter, intColumnAdapter,
                priceColumnAdapter, localDateTimeColumnAdapter, localDateTimeColumnAdapter,
                intColumnAdapter, intColumnAdapter,
                intColumnAdapter, intColumnAdapter, localDateTimeColumnAdapter
            ),
            InventoryEntry.Adapter(
                intColumnAdapter, intColumnAdapter, intColumnAdapter,
                localDateTimeColumnAdapter
            ),
            JournalEntry.Adapter(
                intColumnAdapter, intColumnAdapter, intColumnAdapter,
                priceColumnAdapter, priceColumnAdapter, priceColumnAdapter,
                localDateTimeColumnAdapter
            ),
            NumberItem.Adapter(
                intColumnAdapter, intColumnAdapter, intColumnAdapter, intColumnAdapter,
                priceColumnAdapter, priceColumnAdapter, localDateTimeColumnAdapter
            )
        )
    }

    /**
     * Returns the stored settings, and on first use seeds the table with the default values of
     * SettingsData.
     */
    suspend fun getSettings(): SettingsData {
        return withContext(Dispatchers.IO) {
            logger.d {"get settings"}
            val settingQueries = database.settingQueries
            val settings = settingQueries.getAll().executeAsList()
            // An empty table means first start: the eleven default rows are written in one
            // transaction and the default object itself is returned rather than read back.
            if (settings.isEmpty()) {
                val emptySettings = SettingsData()
                val defaultSetting = convert(emptySettings)
                settingQueries.transaction {
                    defaultSetting.forEach {
                        settingQueries.insert(it.name, it.onoff, it.text)
                    }
                }
                return@withContext emptySettings
            } else {
                return@withContext convert(settings)
            }
        }
    }

    /**
     * Flattens the data object into one Setting row per flag, each with a null text, so
     * saveSettings and the first-start seeding write the same eleven names.
     */
    private fun convert(settings: SettingsData): List<Setting> {
        val result = mutableListOf<Setting>()
        result.add(Setting("enable_scan", settings.enableCamera, null))
        result.add(Setting("scan_beep", settings.scanBeep, null))
        result.add(Setting("show_code", settings.showCode, null))
        result.add(Setting("show_color", settings.showColor, null))
        result.add(Setting("show_currency", settings.showCurrency, null))
        result.add(Setting("allow_ec", settings.allowEC, null))
        result.add(Setting("hide_last_customer", settings.hideLastCustomer, null))
        result.add(Setting("force_keyboard", settings.forceKeyboard, null))
        result.add(Setting("use_inventory", settings.useInventory, null))
        result.add(Setting("use_journal_file", settings.useJournalFile, null))
        result.add(Setting("direct_upload", settings.directUpload, null))
        return result
    }

    /**
     * Folds the stored rows back into a SettingsData by copying one flag per known name.
     */
    private fun convert(settings: List<Setting>): SettingsData {
        var result = SettingsData()
        settings.forEach {
            // Names not listed here are ignored, and a name missing from the table leaves the
            // SettingsData default in place, so adding a flag needs an entry in both convert
            // functions.
            when (it.name) {
                "scan_beep" -> result=result.copy(scanBeep = it.onoff)
                "use_journal_file" -> result=result.copy(useJournalFile = it.onoff)
                "show_currency" -> result=result.copy(showCurrency = it.onoff)
                "hide_last_customer" -> result=result.copy(hideLastCustomer = it.onoff)
                "allow_ec" -> result=result.copy(allowEC = it.onoff)
                "show_code" -> result=result.copy(showCode = it.onoff)
                "force_keyboard" -> result=result.copy(forceKeyboard = it.onoff)
                "enable_scan" -> result=result.copy(enableCamera = it.onoff)
                "direct_upload" -> result=result.copy(directUpload = it.onoff)
                "use_inventory" -> result=result.copy(useInventory = it.onoff)
                "show_color" -> result=result.copy(showColor = it.onoff)
            }
        }
        return result
    }

    /**
     * Writes every flag again through insert inside one transaction, so either all eleven rows are
     * written or none.
     */
    suspend fun saveSettings(settings: SettingsData) {
        withContext(Dispatchers.IO) {
            logger.d { "save settings" }
            val settingQueries = database.settingQueries
            val convertedSettings = convert(settings)
            settingQueries.transaction {
                convertedSettings.forEach {
                    settingQueries.insert(it.name, it.onoff, it.text)
                }
            }
        }
    }

    /**
     * Today's calendar date in the device's time zone; getCurrent compares event dates against it.
     */
    private fun getCurrentLocalDate(): LocalDate {
        return Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
    }

    /**
     * Current wall-clock time in the device's time zone, used for booking, export and check
     * timestamps.
     */
    fun getCurrentLocalDateTime(): LocalDateTime {
        return Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
    }

    /**
     * Finds the cash point to resume on start, or null when none is open or the open one has
     * expired.
     */
    suspend fun getCurrent(): CashPointWithItemsData? {
        return withContext(Dispatchers.IO) {
            logger.d { "get current" }
            val openEvents = database.cashPointQueries.getAllOpenEvents().executeAsList()
            if (openEvents.isEmpty()) {
                return@withContext null
            }
            else {
                val now = getCurrentLocalDate()
                // Only the first open event is considered, even if the query returns several.
                val event = openEvents.first()
                // an open event expires a week after its date, training events never do
                return@withContext if (!isTraining(event.path, event.securityCode) && event.eventDate.daysUntil(now)>=7) {
                    null
                } else {
                    val items = database.numberItemQueries.findByEventId(event.eventId).executeAsList()
                    logger.d { "current is " + event.path + " " + event.eventName }
                    CashPointWithItemsData(event, items)
                }
            }
        }
    }

    /**
     * True when journal rows exist that have not been exported yet.
     */
    suspend fun hasUnsavedJournal(cashPoint: CashPoint):Boolean {
        return withContext(Dispatchers.IO) {
            // Without a previous export every row of the event counts; otherwise only rows after
            // the stored export time are counted.
            val amount = if (cashPoint.lastJournalExport == null) {
                database.journalEntryQueries.hasEntries(cashPoint.eventId).executeAsOne()
            } else {
                database.journalEntryQueries.hasEntriesAfter(cashPoint.eventId, cashPoint.lastJournalExport).executeAsOne()
            }
            amount > 0
        }
    }

    /**
     * Runs the open-cash-point load with the given login on the IO dispatcher and returns what it
     * produces.
     */
    suspend fun openCashPoint(login: LoginData): CashPointWithItemsData {
        return withContext(Dispatchers.IO) {
            OpenCashPointLoad(this@Repository, login)()
        }
    }

    /**
     * Runs the reload load for an existing cash point on the IO dispatcher.
     */
    suspend fun reloadCashPoint(cashPoint: CashPoint): CashPointWithItemsData {
        return withContext(Dispatchers.IO) {
            ReloadCashPointLoad(this@Repository, cashPoint)()
        }
    }

    /**
     * Imports an event from a local JSON file and stores it like a download, with an empty
     * security code.
     */
    suspend fun loadFile(file: FilePosition, cashRegisterName: String): CashPointWithItemsData {
        return withContext(Dispatchers.IO) {
            val downloadData = readData(file)
            // An error text in the file wins over its content; throwDownloadError always throws,
            // so execution only reaches the save when the file has an event.
            if (downloadData.error != null) {
                throwDownloadError(downloadData.error)
            }
            if (downloadData.event == null) {
                throwDownloadError("invalid file")
            }
            // Because the security code saved here is empty, uploadBooking later returns false for
            // this cash point without contacting the server.
            return@withContext saveEvent(downloadData, cashRegisterName, "")
        }
    }

    /**
     * Turns a server or file error text into a CashDeskException carrying a localized message; it
     * never returns normally.
     */
    internal fun throwDownloadError(error: String) {
        var text: String = error
        // Matching is by prefix, so extra detail after a known phrase still selects the specific
        // resource; anything unmatched falls back to the generic REST error.
        val resource: StringResource = when {
            error.startsWith("Missing parameters") -> Res.string.error_missing_parameter
            // For an unknown path only the part after the prefix is passed as message text, for
            // example "Invalid path abc" yields the text " abc" with its leading space kept.
            error.startsWith("Invalid path") -> { text = error.substring("Invalid path".length); Res.string.error_unknown_path }
            error.startsWith("Event not found") -> Res.string.error_event_not_found
            error.startsWith("No code set in event") -> Res.string.error_no_code_in_event
            error.startsWith("Invalid code") -> Res.string.error_invalid_security_code
            error.startsWith("Outdated version") -> Res.string.error_outdated_client
            error.startsWith("invalid file") -> Res.string.error_invalid_file_format
            else -> Res.string.rest_error
        }
        throw CashDeskException(error, Message(resource, text, true))
    }

    /**
     * True for the ident "training" in any letter case, and for "test" with any security code
     * except the one literal checked here; such cash points never expire in getCurrent and never
     * reach the server.
     */
    internal fun isTraining(identCode: String, securityCode: String): Boolean {
        val lowercaseIdent = identCode.lowercase()
        return lowercaseIdent == "training" ||
                (lowercaseIdent == "test" && securityCode != "yxcvbnm.")
    }

    /**
     * True for the ident "offline" in any letter case, or for "text" combined with the security
     * code "text"; uploads for these are only simulated.
     */
    internal fun isTest(identCode: String, securityCode: String): Boolean {
        val lowercaseIdent = identCode.lowercase()
        return lowercaseIdent == "offline" ||
                (lowercaseIdent == "text" && securityCode == "text")
    }

    /**
     * Builds a fixed offline event with seven items in baskets 100 to 102, all priced 5, dated
     * today and using the device's country code.
     */
    internal fun buildTestData(): DownloadData {
        logger.d { "build test data" }
        val countryCode = LocaleHelper.getCountryCode()
        // The path "offline" makes isTest true for this event, so uploads from it are counted
        // locally instead of sent.
        val event = EventData(false, 1, "offline", "Offline", getCurrentLocalDate(), countryCode, 20, false,
            0, 0, null, true, null, false, null, 0, 0, null)
        val items = mutableListOf<ItemData>()
        items.add(ItemData(eventId = 1, basketNumber = 100, articleNumber = 1, text = "Test-Item 1", size = "M", color = "C", price = Money(5), soldPrice = null, soldTime = null, soldIdent = null))
        items.add(ItemData(eventId = 1, basketNumber = 100, articleNumber = 2, text = "Test-Item 2", size = "M", color = "C", price = Money(5), soldPrice = null, soldTime = null, soldIdent = null))
        items.add(ItemData(eventId = 1, basketNumber = 100, articleNumber = 3, text = "Test-Item 3", size = "M", color = "C", price = Money(5), soldPrice = null, soldTime = null, soldIdent = null))
        items.add(ItemData(eventId = 1, basketNumber = 101, articleNumber = 1, text = "Test-Item 1", size = "M", color = "C", price = Money(5), soldPrice = null, soldTime = null, soldIdent = null))
        items.add(ItemData(eventId = 1, basketNumber = 101, articleNumber = 2, text = "Test-Item 3", size = "M", color = "C", price = Money(5), soldPrice = null, soldTime = null, soldIdent = null))
        items.add(ItemData(eventId = 1, basketNumber = 101, articleNumber = 3, text = "Test-Item 3", size = "M", color = "C", price = Money(5), soldPrice = null, soldTime = null, soldIdent = null))
        items.add(ItemData(eventId = 1, basketNumber = 102, articleNumber = 1, text = "Test-Item 1", size = "M", color = "C", price = Money(5), soldPrice = null, soldTime = null, soldIdent = null))
        return DownloadData(event, items, null)
    }

    /**
     * Reads the whole file and decodes it as DownloadData.
     */
    private fun readData(file: FilePosition): DownloadData {
        logger.d { "read data " + file }
        val text = file.readText()
        // ignoreUnknownKeys lets files with extra fields load, and explicitNulls false lets absent
        // nullable fields decode as null.
        val json = Json { ignoreUnknownKeys = true; explicitNulls=false }
        return json.decodeFromString<DownloadData>(text)
    }

    /**
     * Stores a downloaded event as the cash point and replaces all its items, then returns both as
     * read back from the database.
     */
    internal fun saveEvent(download: DownloadData, cashRegisterName: String, securityCode:String): CashPointWithItemsData {
        logger.d { "save event" }
        // The caller must have checked that the download has an event and an item list; either
        // being null throws here before anything is written.
        val event = download.event!!
        val items = download.items!!
        // The event's extMaxPrice flag selects which of the two price ceilings is stored on the
        // cash point.
        val maxPrice = if (event.extMaxPrice) EXT_MAX_PRICE else DEF_MAX_PRICE
        val cashPoint = CashPoint(
            event.eventId,
            event.inventoryOnly,
            event.path,
            event.name,
            event.date,
            event.country,
            event.itemsPerNumber,
            maxPrice,
            false,
            securityCode,
            cashRegisterName,
            getCurrentLocalDateTime(),
            getCurrentLocalDateTime(),
            event.colorBlock ?: 0,
            event.colorSchema,
            event.col1name,
            event.col2show,
            event.col2name,
            event.col3show,
            event.col3name,
            event.buyerFee,
            event.buyerRound,
            getCurrentLocalDateTime()
        )
        // Saving the cash point, deleting the old items and inserting the new ones share one
        // transaction, so a failure leaves the previous event data intact.
        database.cashPointQueries.transaction {
            database.cashPointQueries.save(cashPoint)
            database.numberItemQueries.deleteAllItemsForEvent(event.eventId)
            items.forEach {
                database.numberItemQueries.insert(
                    it.eventId,
                    it.basketNumber,
                    it.articleNumber,
                    it.text,
                    it.size,
                    it.color,
                    it.price ?: Money(),
                    it.soldPrice,
                    it.soldTime,
                    it.soldIdent
                )
            }
        }
        // Reading back after the transaction returns the values as the adapters stored them, not
        // the objects passed in.
        val savedCashPoint = database.cashPointQueries.findByEventId(event.eventId).executeAsOne()
        val savedItems = database.numberItemQueries.findByEventId(event.eventId).executeAsList()
        return CashPointWithItemsData(savedCashPoint, savedItems)
    }

    /**
     * Like saveEvent but keeps the existing cash point row untouched and only replaces the event's
     * items.
     */
    internal fun saveReloadEvent(download: DownloadData): CashPointWithItemsData {
        logger.d { "save reload event" }
        val event = download.event!!
        val items = download.items!!
        // Deleting and re-inserting run in one transaction so the item list is never left half
        // replaced.
        database.cashPointQueries.transaction {
            database.numberItemQueries.deleteAllItemsForEvent(event.eventId)
            items.forEach {
                database.numberItemQueries.insert(
                    it.eventId,
                    it.basketNumber,
                    it.articleNumber,
                    it.text,
                    it.size,
                    it.color,
                    it.price ?: Money(),
                    it.soldPrice,
                    it.soldTime,
                    it.soldIdent
                )
            }
        }
        val savedCashPoint = database.cashPointQueries.findByEventId(event.eventId).executeAsOne()
        val savedItems = database.numberItemQueries.findByEventId(event.eventId).executeAsList()
        return CashPointWithItemsData(savedCashPoint, savedItems)
    }

    /**
     * Copies database journal rows field by field into the serializable form used for uploads and
     * journal files, keeping the order of the input.
     */
    fun convertJournalToData(entries: List<JournalEntry>): List<JournalEntryData> {
        val successJournals = mutableListOf<JournalEntryData>()
        entries.forEach {
            successJournals.add(
                JournalEntryData(
                    journalId = it.journalId,
                    eventId = it.eventId,
                    num = it.num,
                    itemNum = it.itemNum,
                    description = it.description,
                    price = it.price,
                    salesPrice = it.salesPrice,
                    buyerFee = it.buyerFee,
                    posIdent = it.posIdent,
                    bookTime = it.bookTime,
                    ec = it.ec,
                    cancel = it.cancel,
                    cancelId = it.cancelId
                )
            )
        }
        return successJournals
    }

    /**
     * Copies database inventory rows into the serializable upload form; the column outgoing
     * becomes the field out, and cancelId is not carried over.
     */
    fun convertInventoryToData(entries: List<InventoryEntry>): List<InventoryEntryData> {
        val successInventories = mutableListOf<InventoryEntryData>()
        entries.forEach {
            successInventories.add(
                InventoryEntryData(
                    inventoryId = it.inventoryId,
                    eventId = it.eventId,
                    out = it.outgoing,
                    num = it.num,
                    itemNum = it.itemNum,
                    posIdent = it.posIdent,
                    checkTime = it.checkTime,
                    cancel = it.cancel
                )
            )
        }
        return successInventories
    }

    /**
     * Sends the whole journal of the event and records the export time, or simulates the upload
     * for training and test cash points.
     */
    suspend fun uploadJournal(cashPoint: CashPoint): UploadResult {
        return withContext(Dispatchers.IO) {
            logger.d { "uploadJournal" }
            val allEntries = database.journalEntryQueries.findByEventId(cashPoint.eventId).executeAsList()
            // An empty journal returns a default result without touching the export time.
            if (allEntries.isEmpty()) {
                return@withContext UploadResult()
            }
            // For training or test cash points nothing leaves the device; the export time is still
            // set so hasUnsavedJournal reports nothing pending.
            if (isTraining(cashPoint.path, cashPoint.securityCode) || isTest(cashPoint.path, cashPoint.securityCode)) {
                database.cashPointQueries.setLastJournalExport(getCurrentLocalDateTime(), cashPoint.eventId)
                var count = 0
                var amount = 0.0
                // Counts rows and sums salesPrice as a double, storno rows included with their
                // negated amounts, for example sales of 5 and 5 plus one storno of -5 give count 3
                // and amount 5.
                allEntries.forEach {
                    count++
                    amount += it.salesPrice.toDouble()
                }
                return@withContext UploadResult(count, Money(amount))
            } else {
                val apiService = LorreVikApiService.getInstance()
                // Every journal row of the event is sent each time, not just those after the last
                // export.
                val uploadData = UploadData(version = API_VERSION,
                    ident = cashPoint.path,
                    code = cashPoint.securityCode,
                    eventId = cashPoint.eventId,
                    eventDate = cashPoint.eventDate,
                    journal = convertJournalToData(allEntries),
                    false
                )
                val uploadResult = apiService.uploadJournal(uploadData)
                // A server error throws through throwDownloadError before the export time is set,
                // so the journal stays marked as unsaved.
                if (uploadResult.error != null) {
                    throwDownloadError(uploadResult.error)
                }
                database.cashPointQueries.setLastJournalExport(getCurrentLocalDateTime(), cashPoint.eventId)
                return@withContext uploadResult
            }
        }
    }

    /**
     * Tries to push freshly booked entries straight to the server and reports success as a boolean
     * instead of throwing.
     */
    suspend fun uploadBooking(cashPoint:CashPoint, entries:List<JournalEntry>):Boolean {
        // Nothing to send counts as success and needs no IO.
        if (entries.isEmpty()) {
            return true
        }
        // A cash point with an empty security code, such as one imported from a file, cannot
        // upload and reports failure.
        if (cashPoint.securityCode.isEmpty()) {
            return false
        }
        return withContext(Dispatchers.IO) {
            logger.d { "uploadBooking" }
            if (isTraining(cashPoint.path, cashPoint.securityCode) ||
                    isTest(cashPoint.path, cashPoint.securityCode)) {
                return@withContext true
            } else {
             // Any throwable from the service is logged as a warning and turned into false, so a
             // failed direct upload never interrupts the sale.
             try {
                val apiService = LorreVikApiService.getInstance()
                val uploadData = UploadData(version = API_VERSION,
                    ident = cashPoint.path,
                    code = cashPoint.securityCode,
                    eventId = cashPoint.eventId,
                    eventDate = cashPoint.eventDate,
                    journal = convertJournalToData(entries),
                    false
                )
                 val result = apiService.uploadJournal(uploadData)
                 return@withContext result.error == null
             } catch(t:Throwable) {
                 logger.w { "upload booking: " + t.message }
                 return@withContext false
             }
            }
        }
    }

    /**
     * Marks the cash point's event as closed; its journal and items stay in the database.
     */
    suspend fun closeCashPoint(cashPoint: CashPoint) {
        withContext(Dispatchers.IO) {
            logger.d { "closeCashPoint" }
            database.cashPointQueries.setClosed(cashPoint.eventId)
        }
    }

    /**
     * Books all cart entries as sales and then appends them to the optional backup file.
     */
    suspend fun bookCart(cashPoint: CashPoint, cartEntries: List<CartEntryData>, ec:Boolean, backup:FilePosition?): List<JournalEntry> {
        return withContext(Dispatchers.IO) {
            logger.d { "bookCart " + cartEntries.size }
            // The backup is written only after the journal insert has returned, so a failing
            // database write leaves the backup untouched.
            val journals = saveJournal(cashPoint.cashPointName, cartEntries, ec)
            backup(backup, journals)
            return@withContext journals
        }
    }

    /**
     * Inserts one journal row per cart entry inside a single transaction and returns the inserted
     * rows with their new ids.
     */
    private fun saveJournal(cashPointName: String, entries: List<CartEntryData>, ec:Boolean): List<JournalEntry> {
        val success:MutableList<JournalEntry> = ArrayList<JournalEntry>()
        // One timestamp is taken before the loop, so every entry of a cart carries the same
        // bookTime.
        val time = getCurrentLocalDateTime()
        database.journalEntryQueries.transaction {
            entries.forEach { entry ->
                database.journalEntryQueries.insert(
                    eventId = entry.eventId,
                    num = entry.basketNumber,
                    itemNum = entry.articleNumber,
                    description = entry.text,
                    price = entry.price,
                    salesPrice = entry.salesPrice,
                    buyerFee = entry.buyerFee,
                    posIdent = cashPointName,
                    bookTime = time,
                    ec = ec,
                    cancel = false
                )
                // The row id is read right after each insert and inside the same transaction, so
                // it belongs to the row just written.
                val lastInsertId = database.journalEntryQueries.lastInsertRowId().executeAsOne()
                success.add(
                    JournalEntry(
                        journalId = lastInsertId,
                        eventId = entry.eventId,
                        num = entry.basketNumber,
                        itemNum = entry.articleNumber,
                        description = entry.text,
                        price = entry.price,
                        salesPrice = entry.salesPrice,
                        buyerFee = entry.buyerFee,
                        posIdent = cashPointName,
                        bookTime = time,
                        ec = ec,
                        cancel = false,
                        cancelId = null
                    )
                )
            }
        }
        return success
    }

    /**
     * Appends entries as comma-separated lines to the backup file; a null file skips it and any
     * exception is only logged.
     */
    fun backup(backup: FilePosition?, entries: List<JournalEntry>) {
        try {
            if (backup == null) {
                return
            }
            val dateFormat: DateTimeFormat<LocalDateTime> = LocaleHelper.getDateTimeIsoFormat()
            var text = ""
            entries.forEach {
                // Each line holds time, quoted cash point name, event id, basket, article, sales
                // price, "ec" or "cash", "cancel" or "sell" and the quoted description, for
                // example 2025-...,"Desk 1",7,100,3,5.00,cash,sell,"Shirt".
                text += dateFormat.format(it.bookTime) + "," + "\""+it.posIdent.replace("\"", "'") + "\","
                text += it.eventId.toString() + "," +
                        it.num.toString() + "," +
                        it.itemNum.toString() + "," + it.salesPrice.toString() + "," +
                        (if (it.ec) "ec" else "cash") + "," +
                        (if(it.cancel) "cancel" else "sell") + "," +
                        "\""+it.description.replace("\"", "'").replace("\n", " ") + "\"\n"
            }
            backup.append(text)
        } catch (e: Exception) {
            logger.d { "backup " + e.message }
        }
    }

    /**
     * Returns the single row of the revenueData query for the event.
     */
    suspend fun getRevenueData(cashPoint: CashPoint): RevenueData {
        return withContext(Dispatchers.IO) {
            logger.d { "getRevenueData" }
            database.cashPointQueries.revenueData(cashPoint.eventId).executeAsOne()
        }
    }

    /**
     * Parses a search field as an integer, returning null for text that is not a number, for
     * example "12" gives 12 while "" or "12a" give null.
     */
    private fun getInt(text: String): Int? {
        try {
            return text.toInt()
        } catch(e:NumberFormatException) {
            return null
        }
    }

    /**
     * Searches the event's journal with optional text, basket and article filters.
     */
    suspend fun readJournalData(cashPoint: CashPoint, journalSearch: JournalSearchData): List<JournalEntry> {
        return withContext(Dispatchers.IO) {
            logger.d { "readJournalData" }
            database.journalEntryQueries.search(cashPoint.eventId,
                text = if (journalSearch.text.isNotEmpty()) "%" + journalSearch.text + "%" else null,
                basketNumber=getInt(journalSearch.basketNumber),
                articleNumber=getInt(journalSearch.articleNumber)).executeAsList()
        }
    }

    /**
     * Cancels a journal entry by inserting a counter-booking and returns it as a one-element list,
     * or an empty list when the entry no longer exists.
     */
    suspend fun stornoJournalEntry(journalEntry: JournalEntry, backup:FilePosition?): List<JournalEntry> {
        return withContext(Dispatchers.IO) {
            logger.d { "stornoJournalEntry" }
            // The most recent row for the same basket and article decides: if it is already a
            // storno, the item is not sold any more and the call throws.
            val current = database.journalEntryQueries.findLast(journalEntry.eventId, journalEntry.num,
                journalEntry.itemNum).executeAsOneOrNull()
            if (current != null && current.cancel) {
                throw CashDeskException("already cancelled " + current.journalId,
                    Message(Res.string.error_already_cancelled, arrayOf<Any>(current.num, current.itemNum), true))
            }
            val previous = database.journalEntryQueries.findByJournalId(journalEntry.journalId).executeAsOneOrNull()
            if (previous != null) {
                val now = getCurrentLocalDateTime()
                // Inserting the storno and linking it through setCancelId share one transaction,
                // so the original row is never left without its link or vice versa.
                database.journalEntryQueries.transaction {
                    database.journalEntryQueries.insert(
                        eventId = previous.eventId,
                        num = previous.num,
                        itemNum = previous.itemNum,
                        description = previous.description,
                        price = previous.price,
                        salesPrice = previous.salesPrice.negate(),
                        buyerFee = previous.buyerFee.negate(),
                        posIdent = previous.posIdent,
                        bookTime = now,
                        ec = previous.ec,
                        cancel = true
                    )
                    val lastInsertId = database.journalEntryQueries.lastInsertRowId().executeAsOne()
                    database.journalEntryQueries.setCancelId(lastInsertId, previous.journalId)
                }
                // The returned entry is built in memory from the original row with the storno's
                // amounts, time and cancel flag, and is what gets appended to the backup.
                val success = listOf(JournalEntry(
                    journalId = previous.journalId,
                    eventId = previous.eventId,
                    num = previous.num,
                    itemNum = previous.itemNum,
                    description = previous.description,
                    price = previous.price,
                    salesPrice = previous.salesPrice.negate(),
                    buyerFee = previous.buyerFee.negate(),
                    posIdent = previous.posIdent,
                    bookTime = now,
                    ec = previous.ec,
                    cancel = true,
                    cancelId = previous.cancelId
                ))
                backup(backup, success)
                return@withContext success
            } else {
                return@withContext emptyList()
            }
        }
    }

    /**
     * Returns the booking time when the item's latest journal row is a sale, or null when it was
     * never booked or its latest row is a storno.
     */
    suspend fun findAlreadySold(entry: CartEntryData): LocalDateTime? {
        return withContext(Dispatchers.IO) {
            logger.d { "findAlreadySold" }
            val current = database.journalEntryQueries.findLast(entry.eventId, entry.basketNumber,
                entry.articleNumber).executeAsOneOrNull()
            if (current != null && !current.cancel) {
                return@withContext current.bookTime
            }
            return@withContext null
        }
    }

    /**
     * Writes the event's whole journal as JSON into the file and records the export time; with no
     * entries neither the file nor the export time is touched.
     */
    suspend fun saveJournalFile(file:FilePosition, cashPoint: CashPoint) {
        return withContext(Dispatchers.IO) {
            logger.d { "saveJournalFile " + file.path }
            val allEntries = database.journalEntryQueries.findByEventId(cashPoint.eventId).executeAsList()
            if (!allEntries.isEmpty()) {
                val journalFileHeader = JournalFileHeader(
                    version = 4,
                    ident = cashPoint.path,
                    eventId = cashPoint.eventId,
                    eventDate = cashPoint.eventDate,
                    journal = convertJournalToData(allEntries)
                )
                // explicitNulls false leaves null fields out of the written JSON.
                val json = Json { ignoreUnknownKeys = true; explicitNulls=false }
                val text = json.encodeToString(journalFileHeader)
                file.write(text)
                // The export time is set only after the file write has returned, so a failing
                // write keeps the journal marked as unsaved.
                database.cashPointQueries.setLastJournalExport(getCurrentLocalDateTime(), cashPoint.eventId)
            }
        }
    }

    /**
     * Records one inventory check of an item for the cash point and returns the entry with its
     * database id.
     */
    suspend fun insertInventory(cashPoint: CashPoint, out:Boolean, item: NumberItem): InventoryEntry {
        return withContext(Dispatchers.IO) {
            logger.d { "insertInventory" }
            // The entry is built first with id 0 so the same values feed both the insert and the
            // returned copy.
            val current = InventoryEntry(inventoryId = 0L, eventId = cashPoint.eventId, outgoing = out,
                num = item.basketNumber, itemNum = item.articleNumber,
                description = item.text, posIdent = cashPoint.cashPointName,
                checkTime = getCurrentLocalDateTime(), cancel = false, cancelId = null)
            database.inventoryEntryQueries.insert(
                eventId = current.eventId, outgoing = current.outgoing,
                num = current.num,
                itemNum = current.itemNum, description = current.description,
                posIdent = current.posIdent, checkTime = current.checkTime,
                cancel = current.cancel
            )
            // Reads the id the database assigned to the insert just made and puts it into the
            // returned entry.
            val lastInsertId = database.inventoryEntryQueries.lastInsertRowId().executeAsOne()
            current.copy(inventoryId = lastInsertId)
        }
    }

    /**
     * Returns the rows of findOutByEventIdNumberNotCancelled for the given event and basket
     * number.
     */
    suspend fun readInventoryOutData(eventId: Int, basketNr:Int): List<InventoryEntry> {
        return withContext(Dispatchers.IO) {
            logger.d { "readInventoryData" }
            database.inventoryEntryQueries.findOutByEventIdNumberNotCancelled(
                eventId = eventId,
                num = basketNr
            ).executeAsList()
        }
    }

    /**
     * Searches the inventory log with the direction flag plus optional text, basket and article
     * filters, built the same way as the journal search.
     */
    suspend fun readInventoryData(cashPoint: CashPoint, inventorySearch: InventorySearchData): List<InventoryEntry> {
        return withContext(Dispatchers.IO) {
            logger.d { "readJournalData" }
            database.inventoryEntryQueries.search(cashPoint.eventId,
                outgoing=inventorySearch.out,
                text = if (inventorySearch.text.isNotEmpty()) "%" + inventorySearch.text + "%" else null,
                basketNumber=getInt(inventorySearch.basketNumber),
                articleNumber=getInt(inventorySearch.articleNumber)).executeAsList()
        }
    }

    /**
     * Cancels an inventory check by inserting a storno row and returns the original entry marked
     * as cancelled, or null when it no longer exists.
     */
    suspend fun stornoInventoryEntry(inventoryEntry: InventoryEntry): InventoryEntry? {
        return withContext(Dispatchers.IO) {
            logger.d { "stornoInventoryEntry" }
            val current = database.inventoryEntryQueries.findLast(inventoryEntry.eventId, inventoryEntry.num,
                inventoryEntry.itemNum).executeAsOneOrNull()
            // As with journal stornos, the latest row for the basket and article must not already
            // be a storno, otherwise this throws.
            if (current != null && current.cancel) {
                throw CashDeskException("already cancelled " + current.inventoryId,
                    Message(Res.string.error_already_cancelled, arrayOf<Any>(current.num, current.itemNum), true))
            }
            val previous = database.inventoryEntryQueries.findByInventoryId(inventoryEntry.inventoryId).executeAsOneOrNull()
            if (previous != null) {
                val now = getCurrentLocalDateTime()
                // The storno insert and the cancel link on the original row are written in one
                // transaction.
                database.inventoryEntryQueries.transaction {
                    database.inventoryEntryQueries.insert(
                        eventId = previous.eventId,
                        outgoing = previous.outgoing,
                        num = previous.num,
                        itemNum = previous.itemNum,
                        description = previous.description,
                        posIdent = previous.posIdent,
                        checkTime = now,
                        cancel = true
                    )
                    val lastInsertId = database.inventoryEntryQueries.lastInsertRowId().executeAsOne()
                    database.inventoryEntryQueries.setCancelId(lastInsertId, previous.inventoryId)
                }
                // The returned value is the original row copied with the storno time and cancel
                // true; its id and cancelId are those of the original row.
                return@withContext previous.copy(
                    checkTime = now, cancel = true
                )
            } else {
                return@withContext null
            }
        }
    }

    /**
     * Sends the event's whole inventory log, or only counts it for training and test cash points,
     * and records the inventory export time.
     */
    suspend fun uploadInventory(cashPoint: CashPoint): UploadInventoryResult {
        return withContext(Dispatchers.IO) {
            logger.d { "uploadInventory" }
            val allEntries = database.inventoryEntryQueries.findByEventId(cashPoint.eventId).executeAsList()
            if (allEntries.isEmpty()) {
                // An empty log returns a default result and leaves the export time unchanged.
                return@withContext UploadInventoryResult()
            }
            if (isTraining(cashPoint.path, cashPoint.securityCode) || isTest(cashPoint.path, cashPoint.securityCode)) {
                database.cashPointQueries.setLastInventoryExport(getCurrentLocalDateTime(), cashPoint.eventId)
                return@withContext UploadInventoryResult(allEntries.size)
            } else {
                val apiService = LorreVikApiService.getInstance()
                val uploadData = UploadInventoryData(version = API_VERSION,
                    ident = cashPoint.path,
                    code = cashPoint.securityCode,
                    eventId = cashPoint.eventId,
                    eventDate = cashPoint.eventDate,
                    inventory = convertInventoryToData(allEntries)
                )
                val uploadResult = apiService.uploadInventory(uploadData)
                // A server error throws before the export time is set, so hasUnsavedInventory
                // keeps reporting the log as pending.
                if (uploadResult.error != null) {
                    throwDownloadError(uploadResult.error)
                }
                database.cashPointQueries.setLastInventoryExport(getCurrentLocalDateTime(), cashPoint.eventId)
                return@withContext uploadResult
            }
        }
    }

    /**
     * True when inventory rows exist that were not covered by the last inventory export, or any
     * rows at all if there has been none.
     */
    suspend fun hasUnsavedInventory(cashPoint: CashPoint):Boolean {
        return withContext(Dispatchers.IO) {
            val amount = if (cashPoint.lastInventoryExport == null) {
                database.inventoryEntryQueries.hasEntries(cashPoint.eventId).executeAsOne()
            } else {
                database.inventoryEntryQueries.hasEntriesAfter(cashPoint.eventId, cashPoint.lastInventoryExport).executeAsOne()
            }
            amount > 0
        }
    }
}
