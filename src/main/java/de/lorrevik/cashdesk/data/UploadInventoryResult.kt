/*
 * Serializable inventory-upload result; each field has a default, so absent keys still decode.
 */
package de.lorrevik.cashdesk.data

import kotlinx.serialization.Serializable

@Serializable
data class UploadInventoryResult (
    val count: Int = 0,
    val countError: Int = 0,
    val errorTexts: Array<String>? = null,
    val event: EventData? = null,
    val items: List<ItemData>? = null,
    val error: String? = null
) {
    /**
     * Shows count alone; countError and error texts are omitted.
     */
    val overview: String
        get() = "count: $count"
}
