package de.lorrevik.cashdesk.model

import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.article_number_invalid
import cashdesk.composeapp.generated.resources.article_number_invalid_test
import cashdesk.composeapp.generated.resources.basket_number_invalid
import cashdesk.composeapp.generated.resources.basket_number_invalid_test
import cashdesk.composeapp.generated.resources.basket_number_not_used
import cashdesk.composeapp.generated.resources.basket_number_not_used_test
import cashdesk.composeapp.generated.resources.error_item_already_sold
import cashdesk.composeapp.generated.resources.inventory_checked
import cashdesk.composeapp.generated.resources.inventory_item_not_found
import cashdesk.composeapp.generated.resources.inventory_out_items
import cashdesk.composeapp.generated.resources.inventory_wrong_basket
import cashdesk.composeapp.generated.resources.load_information
import de.lorrevik.cashdesk.NumberItem
import de.lorrevik.cashdesk.Repository
import de.lorrevik.cashdesk.data.InventoryOutData
import de.lorrevik.cashdesk.data.Message
import de.lorrevik.cashdesk.data.ParseNumberData
import kotlinx.coroutines.launch

/**
 * Drives the inventory-out flow for one basket: pick a basket, then scan or type its articles to
 * mark each unsold one as checked.
 */
class CashDeskViewModel : ViewModel() {
  private val repository = Repository()

  /**
   * Returns true only once loading of the basket's inventory has been started; the list and flags
   * are set later, when the coroutine finishes.
   */
  fun startInventoryOut(focusRequester: androidx.compose.ui.focus.FocusRequester): Boolean {
    val data = state.value.inventoryOut ?: return false
    // A basket number of 0 means nothing was entered, so the form is reset without an error beep.
    if (data.basketNr == 0) {
      focusRequester.requestFocus()
      _state.value = state.value.copy(message = null, inventoryOut = InventoryOutData())
      return false
    }

    val cashPointWithItems = _state.value.cashPoint!!

    val items = cashPointWithItems.items
    // Only 1..999 can get past this check, because 0 was already handled above.
    if (data.basketNr !in 0..999) {
      errorBeep()
      focusRequester.requestFocus()
      val resourceString = if (isTest()) {
        Res.string.basket_number_invalid_test
      } else {
        Res.string.basket_number_invalid
      }
      _state.value = state.value.copy(
        message = Message(resourceString, arrayOf(data.basketNr), true),
        inventoryOut = InventoryOutData()
      )
      return false
    }
    // A basket with no items in the loaded cash point is refused before any repository call is
    // made.
    if (items.firstOrNull { it.basketNumber == data.basketNr } == null) {
      errorBeep()
      focusRequester.requestFocus()
      val resourceString = if (isTest()) {
        Res.string.basket_number_not_used_test
      } else {
        Res.string.basket_number_not_used
      }
      _state.value = state.value.copy(
        message = Message(resourceString, arrayOf(data.basketNr), true),
        inventoryOut = InventoryOutData()
      )
      return false
    }

    // If the cash point is missing here, the method returns false without a message, and the
    // loading message is never set.
    val cashPoint = _state.value.cashPoint?.cashPoint ?: return false

    _state.value = state.value.copy(loadingMessage = Res.string.load_information, message = null)
    viewModelScope.launch {
      try {
        // Entries already stored for this basket are loaded, so items checked in an earlier
        // session are left out of the open list.
        val inventoryEntries = repository.readInventoryOutData(cashPoint.eventId, data.basketNr)
        // unsold items of the basket that have no inventory entry yet
        val itemList = items
          .filter { it.basketNumber == data.basketNr }
          .filter { it.articleNumber > 0 }
          .filter { it.soldPrice == null }
          .filter { item ->
            inventoryEntries.none { entry -> entry.num == item.basketNumber && entry.itemNum == item.articleNumber }
          }
        // The count is taken after filtering, so it gives the items still to check, not all items
        // of the basket.
        val message = Message(Res.string.inventory_out_items, arrayOf(itemList.size), false)
        _state.value = state.value.copy(
          loadingMessage = null,
          message = message,
          inventoryOut = data.copy(
            inventoryActive = true,
            inventoryEntries = inventoryEntries,
            itemList = itemList
          )
        )

      } catch (e: Exception) {
        errorHandler(e)
      }
    }
    return true
  }

  fun setInventoryOutNumber(text: String, focusRequester: androidx.compose.ui.focus.FocusRequester) {
    val data = state.value.inventoryOut
    if(data == null || !data.inventoryActive) {
      return
    }
    _state.value = state.value.copy(message = null, inventoryOut = data.copy(number = text))
    val parseResult = parseNumber(text)
    // While typing, a number is handled only when a line break ends it, both parts are positive
    // and there is exactly one delimiter; otherwise the text just stays in the field.
    if (parseResult.hasNewLine && parseResult.basketNumber > 0 && parseResult.articleNumber > 0 && parseResult.countDelimiter == 1) {
      handleInventoryOutNumber(parseResult, focusRequester)
    }
  }

  fun doneInventoryOutNumber(focusRequester: androidx.compose.ui.focus.FocusRequester) {
    val data = state.value.inventoryOut
    if(data == null || !data.inventoryActive) {
      return
    }
    // Completing the input handles the text as it stands, without the newline and delimiter checks
    // used while typing.
    val parseResult = parseNumber(data.number)
    handleInventoryOutNumber(parseResult, focusRequester)
  }

  fun handleInventoryOutNumber(parseResult: ParseNumberData, focusRequester: androidx.compose.ui.focus.FocusRequester) {
    val data = state.value.inventoryOut
    if(data == null || !data.inventoryActive) {
      return
    }
    // A basket number of 0 means the text did not parse, and the input is silently ignored.
    if (parseResult.basketNumber != 0) {
      if (parseResult.articleNumber == 0) {
        errorBeep()
        focusRequester.requestFocus()
        val resourceString = if (isTest()) {
          Res.string.article_number_invalid_test
        } else {
          Res.string.article_number_invalid
        }
        val message = Message(resourceString, arrayOf(parseResult.articleNumber), true)
        _state.value = state.value.copy(
          message = message,
          inventoryOut = data.copy(number = "")
        )
        return
      }
      // Scanning an article from another basket is an error; the input is cleared so the next scan
      // starts empty.
      if (parseResult.basketNumber != data.basketNr) {
        errorBeep()
        focusRequester.requestFocus()
        val message = Message(
          Res.string.inventory_wrong_basket,
          arrayOf(parseResult.basketNumber, parseResult.articleNumber),
          true
        )
        _state.value = state.value.copy(
          message = message,
          inventoryOut = data.copy(number = "")
        )
      } else {
        val cashPointWithItems = _state.value.cashPoint!!
        val item = cashPointWithItems.items
          .firstOrNull { it.basketNumber == parseResult.basketNumber && it.articleNumber == parseResult.articleNumber }
        if (item == null) {
          errorBeep()
          focusRequester.requestFocus()
          // A valid article number (0..99) that is missing from the basket gets a "not found"
          // message; a number outside that range is reported as invalid instead.
          if (parseResult.articleNumber in 0..99) {
            val message = Message(
              Res.string.inventory_item_not_found,
              arrayOf(parseResult.basketNumber, parseResult.articleNumber),
              true
            )
            _state.value = state.value.copy(
              message = message,
              inventoryOut = data.copy(number = "")
            )
          } else {
            val resourceString = if (isTest()) {
              Res.string.article_number_invalid_test
            } else {
              Res.string.article_number_invalid
            }
            val message = Message(resourceString, arrayOf(parseResult.articleNumber), true)
            _state.value = state.value.copy(
              message = message,
              inventoryOut = data.copy(number = "")
            )
          }
        } else {
          val res = handleInventoryOut(item, focusRequester)
          // The scan beep sounds only for input that ended in a line break, so checking a typed
          // number by hand stays silent.
          if (res && parseResult.hasNewLine && state.value.settings.scanBeep) {
            scanBeep()
          }
        }
      }
    }
  }

  /**
   * Marks an item as checked during the inventory out
   */
  fun handleInventoryOut(item: NumberItem, focusRequester: androidx.compose.ui.focus.FocusRequester?): Boolean {
    // Returns true when the insert has been started; the item is not yet stored when this returns.
    val data = state.value.inventoryOut
    if(data == null || !data.inventoryActive) {
      return false
    }
    focusRequester?.requestFocus()
    // Sold items can't be checked out, because they have already left the basket.
    if (item.soldPrice != null) {
      val message = Message(
        Res.string.error_item_already_sold,
        arrayOf(item.basketNumber, item.articleNumber),
        true
      )
      _state.value = state.value.copy(
        message = message,
        inventoryOut = data.copy(number = "")
      )
      return false
    }

    val cashPoint = _state.value.cashPoint?.cashPoint ?: return false

    viewModelScope.launch {
      try {
        // The entry is stored before the local lists change, so on failure the item stays in the
        // open list.
        val inventoryEntry = repository.insertInventory(cashPoint, true, item)
        // The lists come from the data captured when the call started, so a concurrent update to
        // inventoryOut between launch and completion would be overwritten.
        val inventoryEntries = data.inventoryEntries.toMutableList()
        inventoryEntries.add(inventoryEntry)
        val inventoryList = data.itemList.toMutableList()
        // remove takes out only the first equal element, so the item disappears from the open list
        // once.
        inventoryList.remove(item)
        val message = Message(
          Res.string.inventory_checked,
          arrayOf(item.basketNumber, item.articleNumber),
          false
        )
        _state.value = state.value.copy(
          loadingMessage = null,
          message = message,
          cashPointChanged = true,
          inventoryOut = data.copy(
            number = "",
            inventoryEntries = inventoryEntries,
            itemList = inventoryList
          )
        )
      } catch (e: Exception) {
        errorHandler(e)
      }
    }
    return true
  }

  fun doneInventoryOutBasket(focusRequester: androidx.compose.ui.focus.FocusRequester) {
    // Resetting to an empty InventoryOutData clears inventoryActive, so later number input is
    // ignored until a new basket is started.
    _state.value = state.value.copy(
      message = null,
      showInventoryList = false,
      inventoryOut = InventoryOutData()
    )
    focusRequester.requestFocus()
  }
}
