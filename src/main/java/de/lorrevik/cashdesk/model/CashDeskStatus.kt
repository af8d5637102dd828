/*
 * Holds the whole cash desk state as one immutable value, and as a data class it gets copy and
 * structural equality. Each default describes the empty starting state: nullable sections such as
 * login, cash, revenue, journal and inventory stay null until filled, lists start empty, the
 * upload error counter starts at zero and flags start false. Navigation starts with navHost
 * holding a single HOME entry.
 */
package de.lorrevik.cashdesk.model

import de.lorrevik.cashdesk.RevenueData
import de.lorrevik.cashdesk.data.CartEntryData
import de.lorrevik.cashdesk.data.CashData
import de.lorrevik.cashdesk.data.CashPointWithItemsData
import de.lorrevik.cashdesk.data.InventoryOutData
import de.lorrevik.cashdesk.data.InventorySearchData
import de.lorrevik.cashdesk.data.JournalSearchData
import de.lorrevik.cashdesk.data.LastCustomerData
import de.lorrevik.cashdesk.data.LoginData
import de.lorrevik.cashdesk.data.Message
import de.lorrevik.cashdesk.data.SettingsData
import org.jetbrains.compose.resources.StringResource

data class CashDeskStatus(
    val loading: StringResource? = null,
    val message: Message? = null,
    val menuExpand: String = "",
    val navHost: List<Screens> = listOf(Screens.HOME),
    val login: LoginData? = null,
    val settings: SettingsData = SettingsData(),
    val cash: CashData? = null,
    val lastCustomer: LastCustomerData? = null,
    val hasUnsavedJournal: Boolean = false,
    val hasUnsavedInventory: Boolean = false,
    val directUploadErrors: Int = 0,
    val cartEntries: List<CartEntryData> = listOf(),
    val cashPoint: CashPointWithItemsData? = null,
    val scanning: Boolean = false,
    val lastScanTexts: List<String> = listOf(),
    val revenue: RevenueData? = null,
    val journal: JournalSearchData? = null,
    val inventoryOut: InventoryOutData? = null,
    val inventory: InventorySearchData? = null,
    val exception: Throwable? = null,
)
