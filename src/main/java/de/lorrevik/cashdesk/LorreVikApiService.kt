/*
 * Talks to the cash-desk backend over HTTP: it downloads DownloadData through form posts and
 * uploads journal and inventory data as JSON, gzip-compressed above 32 entries. The companion
 * creates one shared service lazily, and its client has expectSuccess set, so non-2xx responses
 * throw instead of being decoded. Each call builds its own lenient Json setup, and every endpoint
 * URL is read from URL when the call runs, so changing the system property affects later calls.
 */
package de.lorrevik.cashdesk

import de.lorrevik.cashdesk.data.DownloadData
import de.lorrevik.cashdesk.data.UploadData
import de.lorrevik.cashdesk.data.UploadInventoryData
import de.lorrevik.cashdesk.data.UploadInventoryResult
import de.lorrevik.cashdesk.data.UploadResult
import io.ktor.client.HttpClient
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.Parameters
import io.ktor.http.contentType
import kotlinx.serialization.json.Json

/**
 * Base for every endpoint path; must have no trailing slash. The system property
 * cashdesk.backend.url points the app at another backend (such as the stub backend in stubs/backend).
 */
val URL: String get() = System.getProperty("cashdesk.backend.url", "https://www.cashdesk-backend.example")
/**
 * Sent as the "version" form field on downloads and in the uploaded data.
 */
const val API_VERSION = 4

class LorreVikApiService (val client: HttpClient) {

    companion object {
        private var apiService: LorreVikApiService? = null
        /**
         * Builds the service on the first call and caches it, so every later call shares the same
         * HttpClient.
         */
        fun getInstance(): LorreVikApiService {
            return if (apiService == null) {
                apiService = LorreVikApiService(
                    HttpClient {
                        // Makes Ktor throw on non-2xx statuses, so the decode steps below only
                        // ever see successful responses.
                        expectSuccess = true
                    })
                apiService as LorreVikApiService
            } else {
                apiService as LorreVikApiService
            }
        }
    }

    /**
     * Sends only the version field, and decodes the reply into the same DownloadData type as
     * loadData.
     */
    suspend fun loadTestData(): DownloadData {
        val formParameters = Parameters.build {
            append("version", "$API_VERSION")
        }
        val result = client.submitForm(
            url = "$URL/loaddatatest.php",
            formParameters = formParameters
        )
        // ignoreUnknownKeys lets the backend add response fields without breaking decoding here.
        return Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }.decodeFromString(
            DownloadData.serializer(),
            result.bodyAsText()
        )
    }

    /**
     * ident and code go out as url-encoded form fields together with version.
     */
    suspend fun loadData(ident: String, code: String): DownloadData {
        val formParameters = Parameters.build {
            append("ident", ident)
            append("code", code)
            append("version", "$API_VERSION")
        }
        val result = client.submitForm(
            url = "$URL/loaddata.php",
            formParameters = formParameters
        )
        return Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }.decodeFromString(
            DownloadData.serializer(),
            result.bodyAsText()
        )
    }

    suspend fun uploadJournal(data: UploadData): UploadResult {
        val json = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }
        // With explicitNulls off, null properties are left out of the encoded JSON instead of
        // being written as null.
        val jsonData = json.encodeToString(UploadData.serializer(), data)
        // Larger journals are sent gzip-compressed
        val httpResult =
            if(data.journal.size>32){
                // The check is strictly greater than 32: a journal with 32 entries goes as plain
                // JSON, while one with 33 is compressed and sent with the GZip content type.
                val compressedData = Compressor.compress(jsonData)
                client.preparePost("$URL/savejournal.php") {
                    contentType(ContentType.Application.GZip)
                    setBody(compressedData)
                }.execute()
        } else
        {
            client.preparePost("$URL/savejournal.php") {
                contentType(ContentType.Application.Json)
                setBody(jsonData)
            }.execute()
        }
        // The same lenient json instance decodes the reply, so extra fields in the server's answer
        // are ignored.
        return json.decodeFromString(UploadResult.serializer(), httpResult.bodyAsText())
    }

    /**
     * Works like uploadJournal, but the inventory list size decides compression and the target is
     * saveinventory.php.
     */
    suspend fun uploadInventory(data: UploadInventoryData): UploadInventoryResult {
        val json = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }
        val jsonData = json.encodeToString(UploadInventoryData.serializer(), data)
        // Larger inventories are sent gzip-compressed
        val httpResult =
            if(data.inventory.size>32){
                val compressedData = Compressor.compress(jsonData)
                client.preparePost("$URL/saveinventory.php") {
                    contentType(ContentType.Application.GZip)
                    setBody(compressedData)
                }.execute()
            } else
            {
                client.preparePost("$URL/saveinventory.php") {
                    contentType(ContentType.Application.Json)
                    setBody(jsonData)
                }.execute()
            }
        return json.decodeFromString(UploadInventoryResult.serializer(), httpResult.bodyAsText())
    }
}
