/*
 * Renders a scrollable revenue summary for one event from the view model's state, followed by a
 * close button that navigates home. When the state holds no revenue, composing the screen asks the
 * view model to load it, and only the message and the button are shown. Once revenue is present,
 * the screen shows booking, cancel and customer counts first. Sales and buyer-fee sums follow only
 * when a buyer fee exists, then an optional cash/EC split and a bold grand total, each laid out by
 * RevenueOverviewRow.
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
import androidx.compose.material.icons.filled.Close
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
import cashdesk.composeapp.generated.resources.value_buyer_fee
import cashdesk.composeapp.generated.resources.value_cash
import cashdesk.composeapp.generated.resources.value_ec
import cashdesk.composeapp.generated.resources.value_sales
import cashdesk.composeapp.generated.resources.value_total
import de.lorrevik.cashdesk.data.Money
import de.lorrevik.cashdesk.model.CashDeskViewModel
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun RevenueOverviewScreen(viewModel: CashDeskViewModel) {
    val state = viewModel.state
    BoxWithConstraints(contentAlignment = Alignment.Center) {
        // The column scrolls vertically, so every row stays reachable on short screens.
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
            MessageText(state.value.message, Modifier.padding(vertical = 8.dp))
            val revenue = state.value.revenue
            if (revenue != null) {
                // Joins the localized heading, the event name and the date from formatDate,
                // separated by single spaces.
                val title = stringResource(Res.string.revenue_overview) + " " + revenue.eventName +
                        " " + viewModel.formatDate(revenue.eventDate)
                Column(Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        title,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colors.onBackground,
                    )
                }
                RevenueOverviewRow(Res.string.count_booking,
                    viewModel.formatAmount(revenue.countSales))
                RevenueOverviewRow(Res.string.count_cancel,
                    viewModel.formatAmount(revenue.countCancel))
                RevenueOverviewRow(Res.string.count_customers,
                    viewModel.formatAmount(revenue.countTransactions))

                // A missing buyer fee falls back to Money(). The sales and buyer-fee rows appear
                // only when that fee is not zero.
                val totalFee = (revenue.totalBuyerFee ?: Money())
                if (!totalFee.isZero()) {
                    Divider(modifier = Modifier.fillMaxWidth().width(1.dp),
                        color = MaterialTheme.colors.primary)
                    val canceledFee = (revenue.canceledBuyerFee ?: Money())
                    val totalSales = (revenue.totalSales ?: Money())
                    val canceledSales = (revenue.canceledSales ?: Money())
                    // Each figure shown is the sum of its total and canceled parts. For example,
                    // totalSales of 12.00 and canceledSales of 3.00 display as 15.00 through
                    // formatPrice.
                    RevenueOverviewRow(Res.string.value_sales,
                        viewModel.formatPrice(totalSales + canceledSales))
                    RevenueOverviewRow(Res.string.value_buyer_fee,
                        viewModel.formatPrice(totalFee+canceledFee))
                }
                Divider(modifier = Modifier.fillMaxWidth().width(1.dp),
                    color = MaterialTheme.colors.primary)

                // cash/EC rows are shown if EC amounts exist or EC is allowed
                val totalCash = Money.fromInternalValue(revenue.totalCash?.toInt()?:0)
                // As with totalCash, each nullable field is converted with toInt(), and a missing
                // one becomes internal value 0 before it is wrapped by Money.fromInternalValue.
                val canceledCash = Money.fromInternalValue(revenue.canceledCash?.toInt()?:0)
                val totalEC = Money.fromInternalValue(revenue.totalEC?.toInt()?:0)
                val canceledEC = Money.fromInternalValue(revenue.canceledEC?.toInt()?:0)
                val cashSum = totalCash+canceledCash
                val ecSum = totalEC+canceledEC
                // For example, with both EC amounts at 0 and allowEC false, the cash and EC rows
                // are skipped and only the total row below remains.
                if (ecSum.internalValue != 0 || state.value.settings.allowEC) {
                    RevenueOverviewRow(Res.string.value_cash, viewModel.formatPrice(cashSum))
                    RevenueOverviewRow(Res.string.value_ec, viewModel.formatPrice(ecSum))
                }
                // The bold total is always shown. It is cash plus EC, not sales plus fee.
                RevenueOverviewRow(Res.string.value_total, viewModel.formatPrice(cashSum+ecSum),
                    bold = true)
            } else {
                // This runs inside composition, so each recomposition while revenue is still null
                // calls loadRevenueData again.
                viewModel.loadRevenueData()
            }

            Column(Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally) {
                // The close button is outside the revenue branch, so it also appears while data is
                // still missing.
                ClickButton(viewModel, Res.string.close_overview, {viewModel.navigateHome() },
                    resource = Icons.Filled.Close)
            }
        }
    }
}

/**
 * Lays out one label and value pair on a full-width row. SpaceBetween pushes the label to the left
 * edge and the value to the right. Both texts get 10 dp padding, and bold applies to both.
 */
@Composable
fun RevenueOverviewRow(textKey:StringResource, value:String, bold:Boolean = false) {
    val fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(textKey), modifier = Modifier.padding(10.dp),
            color = MaterialTheme.colors.onBackground,
            fontWeight = fontWeight)
        Text(value, modifier = Modifier.padding(10.dp),
            color = MaterialTheme.colors.onBackground,
            fontWeight = fontWeight,
            textAlign = TextAlign.Right)
    }
}
