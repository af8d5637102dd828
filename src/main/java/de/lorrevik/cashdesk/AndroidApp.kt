/*
 * Builds the root screen: gets a view model kept by the lifecycle library, gives it the current
 * context, initialises it once with the database driver, then lays out the theme, top bar, content
 * and an optional wait dialog.
 */
package de.lorrevik.cashdesk

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.cash.sqldelight.db.SqlDriver
import de.lorrevik.cashdesk.ui.ContentBody
import de.lorrevik.cashdesk.ui.TopBar
import de.lorrevik.cashdesk.ui.WaitDialog
import de.lorrevik.cashdesk.ui.theme.LorreVikCashDeskTheme

@Composable
fun AndroidApp(dbDriver: SqlDriver) {
    val androidViewModel = viewModel { AndroidViewModel() }
    val context = LocalContext.current
    // Runs on every composition, so the view model holds the context of the latest one.
    androidViewModel.setAppContext(context)
    // The flag guard stops init from running again when the composable recomposes or the view
    // model outlives a configuration change.
    if (!androidViewModel.isInitialized) {
        androidViewModel.init(dbDriver)
    }
    LorreVikCashDeskTheme {
        Box(modifier = Modifier
            .safeDrawingPadding()
            ) {
            Scaffold(
                topBar = { TopBar(androidViewModel) }
            ) {
                // Every back press goes to the view model's navigation instead of the default
                // handling.
                BackHandler(enabled = true) {
                    androidViewModel.navigateBack()
                }
                Box (
                    modifier = Modifier.padding(6.dp)
                ) {
                    ContentBody(androidViewModel)
                    // While a loading value is set, the wait dialog is drawn over the content and
                    // receives that value.
                    if (androidViewModel.state.value.loading != null) {
                        WaitDialog(androidViewModel, androidViewModel.state.value.loading!!)
                    }
                }
            }
        }
    }
}
