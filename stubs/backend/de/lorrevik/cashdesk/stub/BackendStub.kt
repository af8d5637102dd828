/*
 * A stand-in for the event backend, for the tests and the start host: a small HTTP server on
 * 127.0.0.1 that answers the endpoints LorreVikApiService calls (loaddata.php, loaddatatest.php,
 * savejournal.php, saveinventory.php) from the events and items of stubs/backend/events.json,
 * loaded fresh at every start. Uploaded journals record and take back sales in memory, so a later
 * download shows them; nothing is written back to the file.
 */
package de.lorrevik.cashdesk.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import de.lorrevik.cashdesk.Compressor
import de.lorrevik.cashdesk.data.DownloadData
import de.lorrevik.cashdesk.data.EventData
import de.lorrevik.cashdesk.data.InventoryEntryData
import de.lorrevik.cashdesk.data.ItemData
import de.lorrevik.cashdesk.data.JournalEntryData
import de.lorrevik.cashdesk.data.Money
import de.lorrevik.cashdesk.data.UploadData
import de.lorrevik.cashdesk.data.UploadInventoryData
import de.lorrevik.cashdesk.data.UploadInventoryResult
import de.lorrevik.cashdesk.data.UploadResult
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.Json
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/** One event of the data file: its security code (none: "No code set in event"), whether it is the training event, its items. */
@Serializable
class StubEvent(
    val code: String? = null,
    val training: Boolean = false,
    val event: EventData,
    var items: List<ItemData>,
) {
    /** Journal and inventory entries held, by cash point (posIdent) and the cash point's id. */
    @Transient val journal = LinkedHashMap<Pair<String, Long>, JournalEntryData>()
    @Transient val inventory = LinkedHashMap<Pair<String, Long>, InventoryEntryData>()
}

@Serializable
class StubData(val events: List<StubEvent>)

/** A refusal, answered as the endpoint's error field with this text. */
class BackendError(text: String) : Exception(text)

/**
 * The server. Requests are handled one after the other on the server's own thread (HttpServer
 * without an executor); the methods that touch the events are synchronized besides.
 */
class BackendStub(private val dataFile: File = File("stubs/backend/events.json")) {

    companion object {
        const val URL_PROPERTY = "cashdesk.backend.url"
        const val MIN_VERSION = 4
        private val PATH = Regex("[A-Za-z0-9_-]+")

        /** Starts a stub and points the app at it (the system property LorreVikApiServiceKt.URL reads). */
        fun startForApp(port: Int = 0): BackendStub =
            BackendStub().start(port).also { System.setProperty(URL_PROPERTY, it.url) }
    }

    // the settings LorreVikApiService reads and writes with
    private val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }
    private var server: HttpServer? = null
    private var events: List<StubEvent> = emptyList()

    val url: String get() = "http://127.0.0.1:${server!!.address.port}"

    /** Loads the data file afresh and listens on 127.0.0.1 at the port (0: a free one). */
    fun start(port: Int = 0): BackendStub {
        events = json.decodeFromString(StubData.serializer(), dataFile.readText()).events
        server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0).apply {
            route("/loaddata.php") { ex ->
                val form = form(ex)
                answer(DownloadData.serializer(), { DownloadData(error = it) }) {
                    val event = find(form["ident"], form["code"], form["version"]?.toIntOrNull())
                    DownloadData(event.event, event.items)
                }
            }
            route("/loaddatatest.php") { ex ->
                val version = form(ex)["version"]?.toIntOrNull()
                answer(DownloadData.serializer(), { DownloadData(error = it) }) {
                    if (version == null) throw BackendError("Missing parameters")
                    if (version < MIN_VERSION) throw BackendError("Outdated version")
                    val event = events.find { it.training } ?: throw BackendError("Event not found")
                    DownloadData(event.event, event.items)
                }
            }
            route("/savejournal.php") { ex ->
                val body = body(ex)
                answer(UploadResult.serializer(), { UploadResult(error = it) }) {
                    saveJournal(json.decodeFromString(UploadData.serializer(), body))
                }
            }
            route("/saveinventory.php") { ex ->
                val body = body(ex)
                answer(UploadInventoryResult.serializer(), { UploadInventoryResult(error = it) }) {
                    saveInventory(json.decodeFromString(UploadInventoryData.serializer(), body))
                }
            }
            start()
        }
        return this
    }

    /** Stops the server; the app's URL property is cleared if it still points here. */
    fun stop() {
        server?.let { if (System.getProperty(URL_PROPERTY) == url) System.clearProperty(URL_PROPERTY) }
        server?.stop(0)
        server = null
    }

    /** The event whose path is the ident, if ident, code and version pass; the backend's error texts otherwise. */
    @Synchronized
    private fun find(ident: String?, code: String?, version: Int?): StubEvent {
        if (ident.isNullOrEmpty() || code.isNullOrEmpty() || version == null) throw BackendError("Missing parameters")
        if (!PATH.matches(ident)) throw BackendError("Invalid path $ident")
        if (version < MIN_VERSION) throw BackendError("Outdated version")
        val event = events.find { it.event.path == ident } ?: throw BackendError("Event not found")
        if (event.code.isNullOrEmpty()) throw BackendError("No code set in event")
        if (event.code != code) throw BackendError("Invalid code")
        return event
    }

    /**
     * Books the entries new to the event (by cash point and journalId) in their order: a sale marks
     * its item sold unless it is sold already (a duplicate), a cancel takes the item's sale back.
     * countItems counts the items whose sale changed; entries of unknown items are errors and not held.
     */
    @Synchronized
    private fun saveJournal(data: UploadData): UploadResult {
        val event = find(data.ident, data.code, data.version)
        val items = event.items.toMutableList()
        var total = Money()
        var sumBooked = Money()
        var countBooked = 0
        var countExisting = 0
        var countItems = 0
        var duplicateItems = 0
        val errors = mutableListOf<String>()
        for (entry in data.journal) {
            total += entry.salesPrice
            val key = entry.posIdent to entry.journalId
            if (key in event.journal) {
                countExisting++
                continue
            }
            val index = items.indexOfFirst {
                it.eventId == entry.eventId && it.basketNumber == entry.num && it.articleNumber == entry.itemNum
            }
            if (index < 0) {
                errors += "Unknown item ${entry.num}-${entry.itemNum} (journal ${entry.journalId}, ${entry.posIdent})"
                continue
            }
            event.journal[key] = entry
            countBooked++
            sumBooked += entry.salesPrice
            val item = items[index]
            if (entry.cancel) {
                if (item.soldTime != null) {
                    items[index] = item.copy(soldPrice = null, soldTime = null, soldIdent = null)
                    countItems++
                }
            } else if (item.soldTime != null) {
                duplicateItems++
            } else {
                items[index] = item.copy(soldPrice = entry.salesPrice, soldTime = entry.bookTime, soldIdent = entry.posIdent)
                countItems++
            }
        }
        event.items = items
        return UploadResult(
            count = data.journal.size, total = total, countBooked = countBooked, countExisting = countExisting,
            countItems = countItems, duplicateItems = duplicateItems, sumBooked = sumBooked,
            countError = errors.size, errorTexts = errors.toTypedArray(),
            event = if (data.download) event.event else null,
            items = if (data.download) items else null
        )
    }

    /** Holds the inventory checks of known items (by cash point and inventoryId); count is what came. */
    @Synchronized
    private fun saveInventory(data: UploadInventoryData): UploadInventoryResult {
        val event = find(data.ident, data.code, data.version)
        val errors = mutableListOf<String>()
        for (entry in data.inventory) {
            if (event.items.none { it.eventId == entry.eventId && it.basketNumber == entry.num && it.articleNumber == entry.itemNum }) {
                errors += "Unknown item ${entry.num}-${entry.itemNum} (inventory ${entry.inventoryId}, ${entry.posIdent})"
            } else {
                event.inventory[entry.posIdent to entry.inventoryId] = entry
            }
        }
        return UploadInventoryResult(count = data.inventory.size, countError = errors.size, errorTexts = errors.toTypedArray())
    }

    /** The endpoint's answer as JSON: the block's result, or the error answer with a BackendError's text. */
    private fun <T> answer(serializer: KSerializer<T>, error: (String) -> T, block: () -> T): String =
        json.encodeToString(serializer, try { block() } catch (e: BackendError) { error(e.message!!) })

    /** Form fields of a urlencoded body (what submitForm sends). */
    private fun form(ex: HttpExchange): Map<String, String> =
        String(ex.requestBody.readBytes(), Charsets.UTF_8).split('&').filter { it.isNotEmpty() }.associate {
            val (name, value) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(name, Charsets.UTF_8) to URLDecoder.decode(value, Charsets.UTF_8)
        }

    /** JSON text of the body, gunzipped as Compressor does when it is sent as application/gzip. */
    private fun body(ex: HttpExchange): String {
        val bytes = ex.requestBody.readBytes()
        return if (ex.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/gzip"))
            Compressor.decompress(bytes) else String(bytes, Charsets.UTF_8)
    }

    /** Answers JSON with 200 (the backend's errors are in the body); a body that can't be read gets a 400. */
    private fun HttpServer.route(path: String, handle: (HttpExchange) -> String) {
        createContext(path) { ex ->
            val (status, text) = try {
                200 to handle(ex)
            } catch (e: Exception) {
                400 to "bad request: ${e.message}"
            }
            val bytes = text.toByteArray(Charsets.UTF_8)
            ex.responseHeaders.add("Content-Type", if (status == 200) "application/json; charset=utf-8" else "text/plain; charset=utf-8")
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
    }
}

/** Starts the stand-in on the given port (default 8080) and prints its URL; it runs until the process ends. */
fun main(args: Array<String>) {
    val stub = BackendStub().start(args.firstOrNull()?.toInt() ?: 8080)
    println(stub.url)
}
