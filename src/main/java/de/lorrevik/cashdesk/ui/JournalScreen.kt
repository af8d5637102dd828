/*
 * Shows the booking journal. Above it is SearchRow, defined here and also used by the inventory
 * screen, which filters by basket number, article number and text. The search state comes from
 * state.journal, or a default JournalSearchData when none is stored. Search changes go through the
 * view model's journal setters, and loadJournalData fills the items. Tapping a row starts a
 * storno, which is confirmed in the shared ConfirmDialog while journal.cancelEntry is set. The
 * JournalEntry composable shares its name with the row type it shows.
 */
package de.lorrevik.cashdesk.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.article_number_abbr
import cashdesk.composeapp.generated.resources.ask_cancel_journal
import cashdesk.composeapp.generated.resources.basket_number_abbr
import cashdesk.composeapp.generated.resources.close_journal
import cashdesk.composeapp.generated.resources.is_cancel
import cashdesk.composeapp.generated.resources.is_ec
import cashdesk.composeapp.generated.resources.search
import cashdesk.composeapp.generated.resources.search_text
import cashdesk.composeapp.generated.resources.storno_booking
import cashdesk.composeapp.generated.resources.was_cancelled
import cashdesk.composeapp.generated.resources.yes_storno

import de.lorrevik.cashdesk.JournalEntry
import de.lorrevik.cashdesk.data.JournalSearchData
import de.lorrevik.cashdesk.model.CashDeskViewModel

import org.jetbrains.compose.resources.stringResource

/** Basket number, article number and text to search a list by, and its search button. */
@Composable
internal fun SearchRow(
    viewModel: CashDeskViewModel,
    basketNumber: String,
    articleNumber: String,
    text: String,
    setBasketNumber: (String) -> Unit,
    setArticleNumber: (String) -> Unit,
    setText: (String) -> Unit,
    search: () -> Unit,
) {
    // The number fields get .2 of the width each, and the text field and the search button get .3
    // each.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Done on either number field runs the search. The text field gets no onDone here, so it
        // searches only through the button.
        NumberTextField(
            viewModel,
            Res.string.basket_number_abbr,
            basketNumber,
            onChange = setBasketNumber,
            onDone = { search() },
            modifier = Modifier.weight(.2f)
        )
        NumberTextField(
            viewModel,
            Res.string.article_number_abbr,
            articleNumber,
            onChange = setArticleNumber,
            onDone = { search() },
            modifier = Modifier.weight(.2f)
        )
        // Only the text field has extra padding.
        InputTextField(
            viewModel,
            Res.string.search_text,
            text,
            setText,
            modifier = Modifier.padding(4.dp).weight(.3f)
        )
        // The same search lambda runs from the button and from both Done actions.
        ClickButton(
            viewModel,
            Res.string.search,
            search,
            modifier = Modifier.weight(.3f),
            resource = Icons.Filled.Search
        )
    }
}

@Composable
fun JournalScreen(viewModel: CashDeskViewModel) {
    val state = viewModel.state
    // A missing journal becomes the defaults of JournalSearchData, so the fields and the list
    // always have values.
    val journal = state.value.journal ?: JournalSearchData()

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        MessageText(state.value.message, Modifier.fillMaxWidth())
        SearchRow(
            viewModel, journal.basketNumber, journal.articleNumber, journal.text,
            { viewModel.setJournalSearchBasketNumber(it) }, { viewModel.setJournalSearchArticleNumber(it) },
            { viewModel.setJournalSearchText(it) }, { viewModel.loadJournalData() }
        )
        Divider(
            modifier = Modifier.fillMaxWidth().width(1.dp),
            color = MaterialTheme.colors.primary
        )
        // Items stay null until a load fills them, so the list is empty until then.
        val entries: List<JournalEntry> = journal.items ?: listOf()
        LazyColumnScrollable(
            modifier = Modifier.weight(1f).fillMaxSize(),
            contentPadding = PaddingValues(vertical = 8.dp)
        ) {
            // The row content is built once per list scope. Items are then added by index with
            // keys from journalId, so each journalId must be unique in the list.
            val content = JournalScreenItem(entries, viewModel)
            items(
                count = entries.size,
                key = JournalScreenItemKey({ it.journalId }, entries),
                contentType = JournalScreenContentType(JournalScreenDefaultContentType, entries)
            ) { index -> content(this, index) }
        }
        // Closing only goes home and leaves the search state in the view model.
        ClickButton(
            viewModel,
            Res.string.close_journal,
            { viewModel.navigateHome() },
            resource = Icons.Filled.Close
        )
    }

    // Unlike the inventory dialog, the journal confirmation also shows the formatted price. Yes
    // calls doStornoJournal, and no calls cancelStornoJournal.
    journal.cancelEntry?.let { entry ->
        ConfirmDialog(
            viewModel, Res.string.storno_booking, Res.string.ask_cancel_journal,
            "${viewModel.formatJournalNumbers(entry)} ${entry.description} ${viewModel.formatJournalPrice(entry)}",
            Res.string.yes_storno,
            onOk = { viewModel.doStornoJournal(entry) },
            onCancel = { viewModel.cancelStornoJournal() }
        )
    }

    // The journal is read each time the screen opens, so bookings made since are listed.
    LaunchedEffect(true) {
        // The constant key means the load is not repeated on recomposition.
        viewModel.loadJournalData()
    }
}

/**
 * One journal row: numbers, description and price, then booking time and the EC, storno and
 * cancelled marks; a tap asks for a storno.
 */
@Composable
fun JournalEntry(viewModel: CashDeskViewModel, entry: JournalEntry) {
    // Every row is tappable, whatever marks it already has.
    Card(
        modifier = Modifier.padding(6.dp).fillMaxWidth().clickable { viewModel.startStornoJournal(entry) },
        elevation = 10.dp,
    ) {
        Column(Modifier.padding(6.dp)) {
            Row(verticalAlignment = Alignment.Top) {
                Text(viewModel.formatJournalNumbers(entry), style = MaterialTheme.typography.body2)
                Text(
                    entry.description,
                    style = MaterialTheme.typography.body2,
                    modifier = Modifier.padding(horizontal = 8.dp).weight(0.5f)
                )
                Spacer(Modifier.weight(0.02f))
                Text(
                    viewModel.formatJournalPrice(entry),
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.body2
                )
            }
            Row(verticalAlignment = Alignment.Top) {
                // The booking time is formatted by the view model, the same way as the inventory
                // check time.
                Text(viewModel.formatDateTime(entry.bookTime), style = MaterialTheme.typography.caption)
                // The EC, storno and cancelled marks are independent, so one row can show several
                // of them side by side.
                if (entry.ec) {
                    JournalMark(stringResource(Res.string.is_ec))
                }
                if (entry.cancel) {
                    JournalMark(stringResource(Res.string.is_cancel))
                }
                if (entry.cancelId != null) {
                    JournalMark(stringResource(Res.string.was_cancelled))
                }
            }
        }
    }
}

/**
 * Draws a short label in the primary colour at caption size. Journal rows and inventory rows both
 * use it.
 */
@Composable
fun JournalMark(text: String) {
    Text(
        text,
        modifier = Modifier.padding(horizontal = 8.dp),
        color = MaterialTheme.colors.primary,
        style = MaterialTheme.typography.caption
    )
}
