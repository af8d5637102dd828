/*
 * Renders the cash desk login form and picks a narrow or a wide layout from the available width.
 * Both layouts show the same parts: three text fields, a status message, an online-login button
 * and, when the view model allows it, a button that opens a file picker. Each field shows its
 * value from the passed-in login data, and edits go into the matching view model property. The
 * online button calls onLogin. The file button launches a picker whose chosen path is passed to
 * loadFile.
 */
package de.lorrevik.cashdesk.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.cash_register_name
import cashdesk.composeapp.generated.resources.ident_code
import cashdesk.composeapp.generated.resources.open_cashpoint_file
import cashdesk.composeapp.generated.resources.open_cashpoint_online
import cashdesk.composeapp.generated.resources.open_cashpoint_or
import cashdesk.composeapp.generated.resources.security_code
import de.lorrevik.cashdesk.data.LoginData
import de.lorrevik.cashdesk.model.CashDeskViewModel
import io.github.vinceglb.filekit.compose.rememberFilePickerLauncher
import io.github.vinceglb.filekit.core.PickerType
import org.jetbrains.compose.resources.stringResource

@Composable
fun LoginScreen(login: LoginData, viewModel: CashDeskViewModel) {

    // Both layouts read the message through this holder's value, so the narrow and wide branches
    // show the same text.
    val state = viewModel.state

    // Created once, outside the layout branch, so both layouts' file buttons launch the same
    // picker.
    val launcher = rememberFilePickerLauncher(
        type = PickerType.File(listOf("ubd.json")),
        title = stringResource(Res.string.open_cashpoint_file),
        onResult = remember(viewModel) { { file -> viewModel.loadFile(file?.path) } }
    )

    BoxWithConstraints(contentAlignment = Alignment.Center) {

        // For example, a 600.dp-wide screen stacks every control in one column, while 1000.dp puts
        // the three fields side by side in a row.
        if (maxWidth < 800.dp) {
            // Vertical layout
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // In the narrow layout the message sits above the fields; in the wide layout it
                // goes below them.
                MessageText(state.value.message, Modifier.padding(vertical = 8.dp))

                // The shown text comes from the login parameter, while edits are written into the
                // view model. The caller must therefore pass updated login data for typed input to
                // appear.
                InputTextField(
                    viewModel, Res.string.ident_code, login.identCode,
                    remember(viewModel) { { v -> viewModel.identCode = v } })

                InputTextField(
                    viewModel, Res.string.security_code, login.securityCode,
                    remember(viewModel) { { v -> viewModel.securityCode = v } })

                InputTextField(
                    viewModel, Res.string.cash_register_name, login.cashRegisterName,
                    remember(viewModel) { { v -> viewModel.cashRegisterName = v } })
                Spacer(Modifier.height(10.dp))

                // Passing the member reference hands onLogin itself to the button, so each tap
                // calls it on this view model.
                ClickButton(viewModel, Res.string.open_cashpoint_online, viewModel::onLogin, resource = Icons.Filled.Done)

                // The file option is offered only when useFiles returns true, and the wide layout
                // checks the same condition.
                if (viewModel.useFiles()) {
                    Text(stringResource(Res.string.open_cashpoint_or))
                    // The click lambda is remembered per launcher, so it stays the same instance
                    // until the launcher changes.
                    ClickButton(
                        viewModel,
                        Res.string.open_cashpoint_file,
                        modifier = Modifier.padding(8.dp),
                        onClick = remember(launcher) { { launcher.launch() } },
                        resource = Icons.Filled.DateRange,
                    )
                }
            }
        } else {
            // Horizontal layout
            Column(
                Modifier.padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(verticalAlignment = Alignment.Top) {
                    InputTextField(
                        viewModel, Res.string.ident_code, login.identCode,
                        remember(viewModel) { { v -> viewModel.identCode = v } })

                    InputTextField(
                        viewModel, Res.string.security_code, login.securityCode,
                        remember(viewModel) { { v -> viewModel.securityCode = v } })

                    InputTextField(
                        viewModel, Res.string.cash_register_name, login.cashRegisterName,
                        remember(viewModel) { { v -> viewModel.cashRegisterName = v } })
                }
                MessageText(state.value.message, Modifier.padding(8.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The weighted spacer takes up the leftover row width, which pushes the
                    // buttons to the right edge.
                    Spacer(Modifier.weight(1f))
                    ClickButton(viewModel,
                        Res.string.open_cashpoint_online,
                        viewModel::onLogin,
                        modifier = Modifier.padding(8.dp),
                        resource = Icons.Filled.Done)
                    // Same condition as in the narrow layout, so both layouts show or hide the
                    // file option together.
                    if (viewModel.useFiles()) {
                        Text(stringResource(Res.string.open_cashpoint_or))
                        ClickButton(
                            viewModel,
                            Res.string.open_cashpoint_file,
                            modifier = Modifier.padding(8.dp),
                            onClick = remember(launcher) { { launcher.launch() } },
                            resource = Icons.Filled.DateRange,
                        )
                    }
                }
            }
        }
    }
}
