/*
 * Drives the Compose screens through helpers inherited from MainActivityDriver, such as
 * openOffline, add, click, field, menu and waitFor, and checks what is shown and stored. Most
 * tests log in offline, add items by number, book them and then work on the cash, journal,
 * revenue, inventory, settings or error screens. The last test instead points the backend at an
 * address that fails and reads the stored error.
 */
package de.lorrevik.cashdesk.ui

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.cash.sqldelight.db.QueryResult
import cashdesk.composeapp.generated.resources.*
import de.lorrevik.cashdesk.MainActivityDriver
import de.lorrevik.cashdesk.data.Money
import de.lorrevik.cashdesk.format
import de.lorrevik.cashdesk.db.AndroidDatabaseDriverFactory
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.AndroidContextProvider
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreensTest : MainActivityDriver() {
    /**
     * Opens the booking dialog, books with the given payment and waits until the previous customer
     * is shown.
     */
    private fun book(res: StringResource) {
        click(Res.string.book_cart)
        scrollClick(res)
        waitFor(text(Res.string.prev_customer))
        // Booking again with the emptied cart closes the dialog.
        scrollClick(Res.string.book_cash)
    }

    @Test
    fun cashSale() {
        openOffline()
        add("100-1")
        rule.onNodeWithText("100/1").assertIsDisplayed()
        field(Res.string.basket_number).performTextInput("100")
        field(Res.string.article_number).performTextInput("2")
        // On screen the IME action adds the item even with a one-digit article number.
        field(Res.string.article_number).performImeAction()
        rule.onNodeWithText("100/2").assertIsDisplayed()
        // Two items at 5.00 each give 10.00 in the summary line.
        rule.onNodeWithText("2 items", substring = true).assertTextContains("10.00", substring = true)

        // Tapping a cart row asks before removing it.
        rule.onNodeWithText("100/2").performClick()
        rule.onNodeWithText(text(Res.string.ask_remove_cart_entry)).assertIsDisplayed()
        click(Res.string.yes_remove)
        rule.onNodeWithText("100/2").assertDoesNotExist()
        // After the removal one item of 5.00 remains.
        rule.onNodeWithText("1 items", substring = true).assertTextContains("5.00", substring = true)

        click(Res.string.book_cart)
        field(Res.string.cash_given).performTextInput("20")
        // 20 given for a 5.00 cart shows 15.00 change.
        rule.onNodeWithText("15.00", substring = true).assertIsDisplayed()
        scrollClick(Res.string.book_cash)
        waitFor(text(Res.string.prev_customer))
        // The change stays visible under the previous customer.
        rule.onNodeWithText("15.00", substring = true).performScrollTo().assertIsDisplayed()
        scrollClick(Res.string.book_cash)
        rule.onNodeWithText(text(Res.string.cash_given)).assertDoesNotExist()
        // the last customer stays on the cash screen, the cart is empty
        rule.onNodeWithText(text(Res.string.prev_customer)).assertIsDisplayed()
        rule.onNodeWithText("0 items", substring = true).assertIsDisplayed()
    }

    @Test
    fun journalSearchAndStorno() {
        openOffline()
        add("100-1")
        book(Res.string.book_cash)
        menu(Res.string.journal)
        waitFor("100/1")
        // Searching for basket 101 hides the 100/1 row, and basket 100 with the IME action brings
        // it back.
        field(Res.string.basket_number_abbr).performTextInput("101")
        click(Res.string.search)
        waitGone("100/1")
        field(Res.string.basket_number_abbr).performTextClearance()
        field(Res.string.basket_number_abbr).performTextInput("100")
        field(Res.string.basket_number_abbr).performImeAction()
        waitFor("100/1")

        rule.onNodeWithText("100/1").performClick()
        click(Res.string.yes_storno)
        waitFor(text(Res.string.storno_booking_done))
        // The label sits inside the row's merged semantics, so only the unmerged tree has it as a
        // separate node.
        rule.onNodeWithText(text(Res.string.was_cancelled), useUnmergedTree = true).assertExists()
        // a storno row can't be cancelled again
        rule.onNodeWithText(text(Res.string.is_cancel), useUnmergedTree = true).performClick()
        rule.onNodeWithText(text(Res.string.ask_cancel_journal)).assertDoesNotExist()
        click(Res.string.close_journal)
        // Closing the journal returns to the cash screen.
        waitFor(text(Res.string.add_to_cart))
    }

    @Test
    fun revenueOverview() {
        openOffline()
        add("100-1")
        book(Res.string.book_cash)
        add("100-2")
        add("100-3")
        book(Res.string.book_ec)
        menu(Res.string.revenue_overview)
        waitFor(text(Res.string.count_customers))
        rule.onNodeWithText(text(Res.string.value_cash)).assertIsDisplayed()
        rule.onNodeWithText(Money(5).format(true)).assertIsDisplayed()
        rule.onNodeWithText(Money(10).format(true)).assertIsDisplayed()
        rule.onNodeWithText(Money(15).format(true)).assertIsDisplayed()
        // Cash 5.00 and ec 10.00 sum to 15.00, and the numbers 3 and 2 each appear once: three
        // items over two bookings.
        assertEquals(1, rule.onAllNodesWithText("3").fetchSemanticsNodes().size)
        assertEquals(1, rule.onAllNodesWithText("2").fetchSemanticsNodes().size)
    }

    @Test
    fun inventoryListSearchAndStorno() {
        openOffline()
        menu(Res.string.inventory_out)
        field(Res.string.basket_number).performTextInput("100")
        click(Res.string.set_basket_number)
        waitFor("100/1")
        // On the inventory out screen the row's remove icon checks the item off.
        rule.onAllNodesWithContentDescription(text(Res.string.remove_cart_entry))[0].performClick()
        // The check message names the basket and the article of the item.
        waitFor(text(Res.string.inventory_checked, 100, 1))
        menu(Res.string.inventory_list)
        waitFor("100/1")
        field(Res.string.basket_number_abbr).performTextInput("101")
        click(Res.string.search)
        waitGone("100/1")
        field(Res.string.basket_number_abbr).performTextClearance()
        // An empty basket field searches without a filter and lists 100/1 again.
        click(Res.string.search)
        waitFor("100/1")
        rule.onNodeWithText("100/1").performClick()
        rule.onNodeWithText(text(Res.string.ask_cancel_inventory)).assertIsDisplayed()
        click(Res.string.yes_storno)
        waitFor(text(Res.string.storno_booking_done))
        rule.onNodeWithText(text(Res.string.was_cancelled), useUnmergedTree = true).assertExists()
    }

    @Test
    fun settingStored() {
        openOffline()
        menu(Res.string.settings)
        click(Res.string.show_check_code)
        scrollClick(Res.string.allow_ec_payment)
        // A second driver reads the Setting table directly and is polled for up to ten seconds
        // until show_code is stored as 1; it is closed before the UI goes on.
        val driver = AndroidDatabaseDriverFactory(ApplicationProvider.getApplicationContext()).create()
        rule.waitUntil(10_000) {
            driver.executeQuery(null, "SELECT onoff FROM Setting WHERE name = 'show_code'", { c ->
                QueryResult.Value(if (c.next().value) c.getLong(0) else null)
            }, 0).value == 1L
        }
        driver.close()
        scrollClick(Res.string.close_settings)
        add("100-1")
        // check code of 100/1: (100 * 7 + 1 * 7) % 26 = 5
        rule.onNodeWithText("F").assertIsDisplayed()
        // without card payment the booking dialog offers cash only
        click(Res.string.book_cart)
        rule.onNodeWithText(text(Res.string.book_cash)).assertExists()
        rule.onNodeWithText(text(Res.string.book_ec)).assertDoesNotExist()
    }

    @Test
    fun lastErrorAfterFailedLogin() {
        // The backend URL property points to a local address, and the test expects the login to
        // end in an exception.
        System.setProperty("cashdesk.backend.url", "http://127.0.0.1:9")
        login("event1")
        // Only the resource text before its first placeholder is matched, since the rest is filled
        // in at run time.
        waitFor(text(Res.string.exception).substringBefore("%"), substring = true)
        menu(Res.string.last_error)
        // A tab followed by at marks a stack-trace line, so the stored error includes its trace.
        rule.onNodeWithText("\tat ", substring = true).assertExists()
        click(Res.string.copy_to_clipboard)
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)!!
        // The copied clipboard text holds the same trace.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains("\tat "))
    }
}
