/*
 * Shows the exception stored in the view model state as a stack trace. It has a button that copies
 * the trace to the clipboard and one that returns home. The trace text is built by the view model
 * on every composition. When no exception is stored, the screen shows a no-error text and hides
 * the copy button.
 */
package de.lorrevik.cashdesk.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.copy_to_clipboard
import cashdesk.composeapp.generated.resources.exit
import cashdesk.composeapp.generated.resources.last_error
import cashdesk.composeapp.generated.resources.no_error

import de.lorrevik.cashdesk.model.CashDeskViewModel

import org.jetbrains.compose.resources.stringResource

@Composable
fun ErrorScreen(viewModel: CashDeskViewModel) {
    val state = viewModel.state
    val clipboardManager = LocalClipboardManager.current
    val exception = state.value.exception
    // getStackTrace is called even when exception is null. Its result is used only when an
    // exception exists.
    val stackTrace = viewModel.getStackTrace(exception)

    // The screen scrolls vertically, so a long trace can be read in full.
    ScreenVerticalScrollable(viewModel) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                stringResource(Res.string.last_error),
                Modifier.fillMaxWidth().padding(8.dp),
                color = MaterialTheme.colors.onBackground,
                fontWeight = FontWeight.Bold
            )
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The trace is copied whole, so it can be passed on as it is.
                if (exception != null) {
                    // The copy button reads the same stackTrace string that is shown below.
                    ClickButton(
                        viewModel,
                        Res.string.copy_to_clipboard,
                        { clipboardManager.setText(AnnotatedString(stackTrace)) },
                        resource = Icons.Filled.Share
                    )
                }
                // Exit is always shown and leads back to the home screen.
                ClickButton(viewModel, Res.string.exit, { viewModel.navigateHome() }, resource = Icons.Filled.Close)
            }
            // The caption style keeps long trace lines small.
            Text(
                if (exception != null) stackTrace else stringResource(Res.string.no_error),
                Modifier.padding(8.dp),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.caption
            )
        }
    }
}
