package de.lorrevik.cashdesk.model

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.ViewModel
import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.inventory_wrong_basket
import cashdesk.composeapp.generated.resources.item_in_cart
import de.lorrevik.cashdesk.FilePosition
import de.lorrevik.cashdesk.NumberItem
import de.lorrevik.cashdesk.data.CartEntryData
import de.lorrevik.cashdesk.data.CashData
import de.lorrevik.cashdesk.data.InventoryOutData
import de.lorrevik.cashdesk.data.Message
import de.lorrevik.cashdesk.data.Money
import kotlinx.datetime.LocalDate
import kotlinx.datetime.format

@Suppress("SpellCheckingInspection")
open class CashDeskViewModel() : ViewModel() {

	fun handleScanCashResult(item: NumberItem, lastChar: Char, lastScanned: List<String>) {
		val cp = state.value.cashPoint!!.cashPoint
		val t = buildString {
			append(item.text)
			item.color?.let { c -> append(" ($c)") }
			item.size?.let { s ->
				append(" ")
				append(s)
			}
		}
		val newEntry = CartEntryData(
			cashPointId = cp.eventId,
			basketNumber = item.basketNumber,
			articleNumber = item.articleNumber,
			text = t,
			price = item.price,
			salesPrice = item.price,
			Money(),
			null
		)
		var entries = _state.value.cartEntries.toMutableList()

		// a rescanned article replaces its earlier cart entry
		val oldEntry =
			state.value.cartEntries.find { it.basketNumber == newEntry.basketNumber && it.articleNumber == newEntry.articleNumber }
		if (oldEntry != null) {
			entries.remove(oldEntry)
		}
		entries.add(newEntry)
		val message = Message(
			Res.string.item_in_cart,
			arrayOf(newEntry.basketNumber, newEntry.articleNumber, newEntry.text)
		)

		// The change field shows the price of the article just scanned.
		val cashData = CashData(
			giveBackMoney = newEntry.salesPrice,
			latestCustomer = showLastCustomerAlways()
		)
		if (state.value.settings.scanBeep) {
			scanBeep()
		}
		// Beep, cart replacement and buyer fee are applied before the checksum and already-sold
		// checks, so those checks see the entry already in the cart.
		_state.value = state.value.copy(
			cash = cashData,
			message = message,
			cartEntries = calcBuyerFee(entries),
			lastScanned = lastScanned
		)
		// A trailing letter is read as a check character, so it is verified only when the scan
		// ended in a letter.
		if (lastChar.isLetter()) {
			checkCheckSum(newEntry, lastChar)
		}
		checkAlreadySold(newEntry)
	}

	fun handleScanInventoryOutResult(item: NumberItem, lastScanned: List<String>) {
		val inventoryOut = _state.value.inventoryOut
		if (inventoryOut != null && inventoryOut.inventoryActive) {
			// A scan from another basket is rejected and the number field is cleared, so the next
			// scan starts from an empty input.
			if (item.basketNumber != inventoryOut.basketNr) {
				errorBeep()

				val message = Message(
					Res.string.inventory_wrong_basket,
					arrayOf(item.basketNumber, item.articleNumber),
					true
				)
				_state.value = state.value.copy(
					message = message,
					lastScanned = lastScanned,
					inventoryOut = inventoryOut.copy(number = "")
				)
				return
			}
			_state.value = state.value.copy(
				lastScanned = lastScanned
			)
			// The scan beep sounds only when handleInventoryOut reports the item as handled.
			val handled = handleInventoryOut(item, null)
			if (handled && state.value.settings.scanBeep) {
				scanBeep()
			}
		}
	}

	fun stopScanning() {
		_state.value = state.value.copy(
			message = null,
			cash = CashData(),
			scanning = false,
			lastScanned = listOf()
		)
	}

	fun getBackupFile(): FilePosition {
		val file = buildString {
			// With a cash point the name is its path, then the event date in basic ISO form, then
			// ".jbak", e.g. path "/data/kasse" and date 2024-05-01 give
			// "/data/kasse20240501.jbak"; without one it is "backup.jbak".
			state.value.cashPoint?.cashPoint?.let { cp ->
				append(cp.path)
				append(cp.eventDate.format(LocalDate.Formats.ISO_BASIC))
				append(".jbak")
			} ?: run {
				append("backup.jbak")
			}
		}
		return getFileInDir(storageDir, file)
	}

	open fun getFileInDir(dir: FilePosition?, file: String): FilePosition {
		if (dir == null) {
			return FilePosition(file)
		} else {
			var p = dir.path
			// A separator is added only when the directory lacks one, so "dir" and "dir/" both
			// give "dir/file".
			if (!p.endsWith("/") && !p.endsWith("\\")) {
				p += "/"
			}
			return FilePosition("$p$file")
		}
	}

	fun getCol1Name(): String {
		// A missing or empty column name falls back to the fixed default label.
		val col = state.value.cashPoint?.cashPoint?.col1name?.takeIf { it.isNotEmpty() } ?: "Farbe"
		return col
	}

	fun getCol2Name(): String {
		val col = state.value.cashPoint?.cashPoint?.col2name?.takeIf { it.isNotEmpty() } ?: "Größe"
		return col
	}

	fun getCol3Name(): String {
		val col = state.value.cashPoint?.cashPoint?.col3name?.takeIf { it.isNotEmpty() } ?: "Vollständig"
		return col
	}

	open fun getDeviceName(): String {
		return ""
	}

	fun showManual(uriHandler: UriHandler) {
		showUrl("https://www.cashdesk-help.example/deploy/HandbuchKasse.pdf", uriHandler)
	}

	fun showUrl(url: String, uriHandler: UriHandler) {
		uriHandler.openUri(url)
	}

	open fun useFiles(): Boolean {
		return useFileSystem()
	}

	open fun showSoftwareKeyboard(keyboard: SoftwareKeyboardController?, show: Boolean) {
		if (keyboard == null) return
		if (!show) {
			keyboard.hide()
		} else {
			// Hiding always goes through, but showing only happens when the forceKeyboard setting
			// is on.
			if (_state.value.settings.forceKeyboard) keyboard.show()
		}
	}

	/**
	 * Inventory screens open only when not already shown, cash data exists and the cart is empty.
	 */
	fun mayOpenInventoryOut(): Boolean {
		if (currentScreen == Screens.INVENTORY_OUT) return false
		if (state.value.cash == null) return false
		if (!state.value.cartEntries.isEmpty()) return false
		return true
	}

	fun mayOpenInventoryList(): Boolean {
		if (currentScreen == Screens.INVENTORY) return false
		if (state.value.cash == null) return false
		if (!state.value.cartEntries.isEmpty()) return false
		return true
	}

	fun openInventoryOut() {
		_state.value = _state.value.copy(
			message = null,
			adminMode = "",
			inventoryOut = InventoryOutData()
		)
		navigate(Screens.INVENTORY_OUT)
	}

	fun getInventoryOutNumberText(): String {
		val inventoryOut = _state.value.inventoryOut ?: InventoryOutData()
		// Before inventory starts the field edits the basket number, afterwards it edits the
		// article number.
		return if (inventoryOut.inventoryActive) {
			inventoryOut.number
		} else {
			inventoryOut.basketNumber
		}
	}

	fun changedInventoryOutNumberText(text: String, focusRequester: FocusRequester) {
		val inventoryOut = _state.value.inventoryOut ?: InventoryOutData()
		if (inventoryOut.inventoryActive) {
			setInventoryOutNumber(text, focusRequester)
		} else {
			setInventoryOutBasketNumber(text, focusRequester)
		}
	}

	fun doneInventoryOutNumberText(focusRequester: FocusRequester) {
		val inventoryOut = _state.value.inventoryOut ?: InventoryOutData()
		if (inventoryOut.inventoryActive) {
			doneInventoryOutNumber(focusRequester)
		} else {
			startInventoryOut(focusRequester)
		}
	}

	fun setInventoryOutBasketNumber(text: String, focusRequester: FocusRequester) {
		val inventoryOut = _state.value.inventoryOut ?: InventoryOutData()
		val basketNumberInput = inventoryOut.copy(basketNumber = text)
		_state.value = state.value.copy(message = null, inventoryOut = basketNumberInput)
		val inputParsed = parseNumber(text)
		val nr = inputParsed.basketNumber
		// The raw text is kept as typed, and basketNr is updated only when a positive basket
		// number could be parsed.
		if (nr > 0) {
			_state.value = state.value.copy(inventoryOut = basketNumberInput.copy(basketNr = nr))
		}

		// A newline after a valid basket number starts inventory, with the basket text replaced by
		// the parsed number.
		if (inputParsed.basketNumber > 0 && inputParsed.hasNewLine) {
			_state.value =
				state.value.copy(inventoryOut = basketNumberInput.copy(basketNumber = nr.toString(), basketNr = nr))
			val handled = startInventoryOut(focusRequester)
			// The beep needs both a started inventory and an article number in the same input.
			if (handled && inputParsed.articleNumber > 0) {
				if (state.value.settings.scanBeep) {
					scanBeep()
				}
			}
		}

	}


}
