package de.lorrevik.cashdesk.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import de.lorrevik.cashdesk.JournalEntry
import de.lorrevik.cashdesk.model.CashDeskViewModel

class JournalScreenItem(val items: List<JournalEntry>, private val viewModel: CashDeskViewModel) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Renders the entry at index with the shared view model; scope is unused.
        JournalEntry(viewModel, items[index])
    }

}
