/*
 * Shows an event's revenue summary and a button that returns home. OverviewScreen reads the view
 * model's state during composition. It draws a message line first. If revenue data is present, it
 * then draws a title, three count rows, a divider and money rows built from the stored totals; if
 * not, it asks the view model to load the data. Each value row goes through OverviewRow, which
 * pairs a string resource label with a value the view model has already formatted.
 */
package de.lorrevik.cashdesk.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.close_overview
import cashdesk.composeapp.generated.resources.count_booking
import cashdesk.composeapp.generated.resources.count_cancel
import cashdesk.composeapp.generated.resources.count_customers
import cashdesk.composeapp.generated.resources.revenue_overview
import cashdesk.composeapp.generated.resources.value_cash
import cashdesk.composeapp.generated.resources.value_ec
import cashdesk.composeapp.generated.resources.value_total
import de.lorrevik.cashdesk.data.Money
import de.lorrevik.cashdesk.model.CashDeskViewModel
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun OverviewScreen(viewModel: CashDeskViewModel) {
    val state = viewModel.state

    // The outer box centres its content, and the inner column scrolls vertically so a long summary
    // stays reachable on a small screen.
    BoxWithConstraints(contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            MessageText(
                state.value.message,
                Modifier.padding(vertical = 8.dp)
            )

            // The let block runs only when revenue is non-null; the run block after the elvis
            // operator handles the null case.
            state.value.revenue?.let { revenue ->
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The title joins the localized label, the event name and the date as
                    // formatted by the view model, each separated by one space.
                    Text(
                        text = stringResource(Res.string.revenue_overview) +
                                " ${revenue.eventName} ${viewModel.formatDate(revenue.eventDate)}",
                        fontWeight = FontWeight.Bold
                    )
                }

                // Counts are read once here and passed through formatAmount, so each row shows the
                // view model's formatting, not a raw number.
                val countSales = revenue.countSales
                val countCancel = revenue.countCancel
                val countTransactions = revenue.countTransactions

                OverviewRow(
                    Res.string.count_booking,
                    viewModel.formatAmount(countSales)
                )
                OverviewRow(
                    Res.string.count_cancel,
                    viewModel.formatAmount(countCancel)
                )
                OverviewRow(
                    Res.string.count_customers,
                    viewModel.formatAmount(countTransactions)
                )
                Divider(Modifier.fillMaxWidth().width(1.dp), color = MaterialTheme.colors.primary)

                // The totals are internal values; a missing one falls back to zero, so the sums below never handle null.
                val paidCash: Money = Money.fromInternalValue(revenue.totalCash?.toInt() ?: 0)
                val canceledCash: Money = Money.fromInternalValue(revenue.canceledCash?.toInt() ?: 0)
                val paidEC: Money = Money.fromInternalValue(revenue.totalEC?.toInt() ?: 0)
                val canceledEC: Money = Money.fromInternalValue(revenue.canceledEC?.toInt() ?: 0)
                // Each per-type total adds the paid and canceled values as stored, and totalEuros
                // adds both types; for example, cash 1000 plus EC 250 in internal units gives
                // 1250.
                val totalCash = paidCash.plus(canceledCash)
                val totalEC = paidEC.plus(canceledEC)
                val totalEuros = totalCash.plus(totalEC)

                // The cash/EC split is only shown when EC is allowed or EC revenue exists
                if (!(totalEC.internalValue == 0 && !state.value.settings.allowEC)) {
                    // For example, a totalEC of 0 with allowEC false hides both rows, while a
                    // totalEC of 0 with allowEC true shows the cash row and an EC row of zero.
                    OverviewRow(
                        Res.string.value_cash,
                        viewModel.formatPrice(totalCash)
                    )
                    OverviewRow(
                        Res.string.value_ec,
                        viewModel.formatPrice(totalEC)
                    )
                }
                // The grand total is always shown when revenue exists, and it is the only row
                // passed bold = true.
                OverviewRow(
                    Res.string.value_total,
                    viewModel.formatPrice(totalEuros),
                    true
                )
            } ?: run {
                // With no revenue in the state, nothing is drawn between the message and the
                // button. This call asks the view model for the data, and the figures are drawn on
                // a later composition that sees a revenue value.
                viewModel.loadRevenueData()
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The close button is drawn in both cases, so the user can leave even while
                // revenue data is missing.
                ClickButton(
                    viewModel = viewModel,
                    textKey = Res.string.close_overview,
                    onClick = { viewModel.navigateHome() },
                    resource = Icons.Filled.Done
                )
            }
        }
    }
}

/**
 * Lays out one label and value pair, with the label at the left edge and the value pushed to the
 * right edge by SpaceBetween, both vertically centred.
 */
@Composable
fun OverviewRow(textKey: StringResource, value: String, bold: Boolean = false) {
    val fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both texts share 10 dp of padding and the same font weight, so bold marks the label and
        // the value together.
        Text(text = stringResource(textKey), modifier = Modifier.padding(10.dp), fontWeight = fontWeight)
        Text(
            text = value,
            modifier = Modifier.padding(10.dp),
            fontWeight = fontWeight,
            textAlign = TextAlign.Right
        )
    }
}
