/*
 * Composes the entry at a given list index by passing it, along with the view model, to CartEntry.
 */
package de.lorrevik.cashdesk.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.lorrevik.cashdesk.data.CartEntryData
import de.lorrevik.cashdesk.model.CashDeskViewModel

class CashScreenItemsContent(
    private val items: List<CartEntryData>,
    private val viewModel: CashDeskViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index must be below items.size, or the list lookup throws.
        val entry = items[index]
        CartEntry(viewModel, entry)
    }
}
