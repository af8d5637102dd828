package de.lorrevik.cashdesk.data

import kotlinx.serialization.Serializable

/**
 * The backend's answer to a download: the event and its items, or an error text.
 */
@Serializable
data class DownloadData(
    val event: EventData? = null,
    val items: List<ItemData>? = null,
    val error: String? = null,
)
