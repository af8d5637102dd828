/*
 * Base for the activity tests: rules prepare the device and launch MainActivity, and helpers find
 * and drive nodes by the localized texts of string resources. The device rule has order 0, so it
 * runs before the compose rule starts the activity.
 */
package de.lorrevik.cashdesk

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import cashdesk.composeapp.generated.resources.*
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Rule
import org.junit.rules.ExternalResource

/** MainActivity on a device set up by AppHost, driven by the texts its screens show. */
abstract class MainActivityDriver {
    @get:Rule(order = 0)
    val device = object : ExternalResource() {
        override fun before() = AppHost.prepareDevice()
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun clearBackend() {
        // Clears the backend address so a value set by one test does not carry into the next.
        System.clearProperty("cashdesk.backend.url")
    }

    /**
     * getString is a suspend call, so it runs blocking; format arguments are passed only when
     * given.
     */
    fun text(res: StringResource, vararg args: Any) =
        runBlocking { if (args.isEmpty()) getString(res) else getString(res, *args) }
    fun field(res: StringResource) = rule.onNode(hasSetTextAction() and hasText(text(res)))
    fun click(res: StringResource) = rule.onNodeWithText(text(res)).performClick()
    fun scrollClick(res: StringResource) = rule.onNodeWithText(text(res)).performScrollTo().performClick()
    /**
     * Fails the test if no matching node appears within 10 seconds; with substring true, longer
     * texts that contain the text also match.
     */
    fun waitFor(text: String, substring: Boolean = false) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    fun waitGone(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()
    }

    /**
     * The menu opens by its icon's content description. The entry is scrolled to first, since it
     * may lie outside the visible list.
     */
    fun menu(entry: StringResource) {
        rule.onNodeWithContentDescription(text(Res.string.main_menu)).performClick()
        scrollClick(entry)
    }

    fun login(ident: String) {
        // The login form shows only after the settings load in the background.
        waitFor(text(Res.string.ident_code))
        field(Res.string.ident_code).performTextInput(ident)
        field(Res.string.security_code).performTextInput("any")
        field(Res.string.cash_register_name).performTextInput("Till 1")
        click(Res.string.open_cashpoint_online)
    }

    fun openOffline() {
        login("offline")
        waitFor(text(Res.string.add_to_cart))
    }

    fun add(number: String) {
        field(Res.string.basket_number).performTextInput(number)
        // The keyboard action submits the number, for example 100-1, which the cart then lists as
        // 100/1.
        field(Res.string.basket_number).performImeAction()
    }
}
