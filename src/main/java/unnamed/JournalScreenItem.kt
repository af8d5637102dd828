package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import de.lorrevik.cashdesk.JournalEntry
import de.lorrevik.cashdesk.model.CashDeskViewModel

class JournalScreenItem(val items: List<Any>, private val viewModel: CashDeskViewModel) {
    @Composable
    fun invoke(scope: LazyItemScope, i: Int) {
        // Renders the entry at index i with the shared view model; scope is unused.
        return JournalEntry(viewModel, items[i] as JournalEntry)
    }

}
