package de.lorrevik.cashdesk.model

import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cashdesk.composeapp.generated.resources.*
import de.lorrevik.cashdesk.NumberItem
import de.lorrevik.cashdesk.Repository
import de.lorrevik.cashdesk.data.CartEntryData
import de.lorrevik.cashdesk.data.CashData
import de.lorrevik.cashdesk.data.Message
import de.lorrevik.cashdesk.data.Money
import kotlinx.coroutines.launch

class CashDeskViewModel : ViewModel() {

    private val repository: Repository = Repository()

    fun addToCart(focusRequester: Array<FocusRequester>): Boolean {
        val cash = state.value.cash ?: return false
        // The check letter is read before the cash state is replaced below, because the new
        // CashData built later does not carry it over.
        val char = state.value.cash?.checkSum
        val entry = buildCartEntry(focusRequester) ?: return false
        focusRequester[0].requestFocus()

        val checkCode = if (state.value.settings.showCode) {
            calcCheckCode(entry.basketNumber, entry.articleNumber)
        } else ""

        val color = if (state.value.settings.showColor) {
            calcColorCode(entry.basketNumber, entry.articleNumber)
        } else 0
        val entryList: MutableList<CartEntryData> = _state.value.cartEntries.toMutableList()
        // A basket/article pair can appear only once in the cart; scanning it again replaces the
        // earlier entry and moves it to the end.
        val oldEntry = state.value.cartEntries.firstOrNull { it.basketNumber == entry.basketNumber && it.articleNumber == entry.articleNumber }
        oldEntry?.let {
            entryList.remove(it)
        }
        entryList.add(entry)


        val message = Message(
            Res.string.item_in_cart,
            entry.basketNumber,
            entry.articleNumber,
            entry.text
        )
        val newCash = CashData(
            salesPrice = entry.salesPrice,
            checkCode = checkCode,
            colorCode = color,
            showLastCustomerAlways = showLastCustomerAlways()
        )
        _state.value = _state.value.copy(
            message = message,
            cash = newCash,
            cartEntries = calcBuyerFee(entryList))
        // These checks run after the entry is already in the cart, so a failed check only warns
        // and never removes the entry.
        checkCheckSum(entry, char)
        checkAlreadySold(entry)
         return true
    }

    private fun checkAlreadySold(entry: CartEntryData) {
        // The lookup runs in a coroutine, so the cart may have changed by the time it returns. The
        // list is therefore read again from the current state instead of reusing the list built in
        // addToCart.
        viewModelScope.launch {
            try {
                val time = repository.findAlreadySold(entry)
                time ?.let {
                    val entryList: MutableList<CartEntryData> = _state.value.cartEntries.toMutableList()
                    // remove matches by equality with the entry as it was added. If that entry has
                    // already been replaced, for example by a rescan, nothing is removed, yet the
                    // flagged copy is still appended.
                    entryList.remove(entry)
                    entryList.add(entry.copy(message = Message(Res.string.already_sold, formatDateTime(time))))
                    warningBeep()
                    val entryString = formatCartEntry(entry)
                    val state = _state.value
                    val cartEntries = calcBuyerFee(entryList)
                    val newMessage = Message(Res.string.already_sold, entryString, true)
                    _state.value = state.copy(message = newMessage, cartEntries = cartEntries)
                }
            } catch (e: Exception) {
                errorHandler(e)
            }
        }
    }

    private fun formatCartEntry(entry: CartEntryData): String {
        return "${entry.basketNumber}/${entry.articleNumber} ${entry.text}"
    }

    private fun checkCheckSum(entry: CartEntryData, char: Char?) {
        // The check runs only when the entered value is a letter; a null or non-letter value means
        // no check was given, so no warning is raised.
        if ( char == null || !char.isLetter()) return;
        val calcCheckSum = calcCheckSum(entry)
        if (char != calcCheckSum) {
            warningBeep()
            val message = Message( Res.string.invalid_item_check_sum, entry.text, true)
            _state.value = _state.value.copy(message = message)
        }
    }

    // Letter derived from the character codes of the item text and, if known, its price
    private fun calcCheckSum(entry: CartEntryData): Char {
        var sum = 0
        val str = entry.text
        for (c in str) {
            if (c in 'A'..'z') {
                sum += c.code
            }
        }
        entry.price?.let { sum = sum * 7 + (it.internalValue / 50 ) }
        // The index is sum % 52, so it stays inside the 52-letter table as long as the sum is not
        // negative.
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"  [sum % 52]
    }

    private fun showLastCustomerAlways(): Boolean {
        return !_state.value.settings.hideLastCustomer
    }

    private  fun isTest(): Boolean {
        return this.state.value.cashPoint?.cashPoint?.path?.lowercase() == "test"
    }

    fun isIntern(): Boolean {
        return this.state.value.cashPoint?.cashPoint?.path?.lowercase() == "test" &&
                this.state.value.cashPoint?.cashPoint?.securityCode.equals("SECURITY_CODE_PLACEHOLDER")
    }

    private fun buildCartEntry(fRequester: Array<FocusRequester>): CartEntryData? {
        if (state.value.cash == null) return null
        if (state.value.cashPoint == null) return null
        val cash = checkNotNull(state.value.cash)
        val cashPoint = checkNotNull(state.value.cashPoint)
        val event = cashPoint.cashPoint
        val items: List<NumberItem> = checkNotNull(state.value.cashPoint?.items)

        val basketNr = cash.basketNr
        val articleNr = cash.articleNr
        var message: Message ?
        if (basketNr == 0) {
            errorBeep()
            // Every focus call first checks the array length, so a shorter array simply skips
            // focusing that field.
            if (fRequester.isNotEmpty()) {
                fRequester[0].requestFocus()
            }
            val  message = if (isTest()) Res.string.missing_basket_number_test
                            else Res.string.missing_basket_number
                setMessage(message)
            return null
        }
        // Valid basket numbers are 1..999 and valid article numbers are 1..99. A zero only reports
        // a missing value and keeps the input, while an out-of-range value also clears the cash
        // input.
        if ( basketNr < 0 || basketNr > 999) {
            errorBeep()
            if (fRequester.isNotEmpty()) {
                fRequester[0].requestFocus()
            }
            val messageId = if (isTest())  Res.string.basket_number_invalid_test
                            else Res.string.basket_number_invalid
            message = Message(messageId,  basketNr , isError = true)
            _state.value = _state.value.copy(message = message, cash = CashData() )
            return null
        }

        if (articleNr == 0) {
            errorBeep()
            if (fRequester.size > 1) {
                fRequester[1].requestFocus()
            }
            val messageId = if (isTest()) Res.string.missing_article_number_test
            else Res.string.missing_article_number
            setMessage(messageId)
            return null
        }
        if ( articleNr < 0 || articleNr > 99) {
            errorBeep()
            if (fRequester.size > 1) {
                fRequester[1].requestFocus()
            }
            val message = if (isTest())  Res.string.article_number_invalid_test
            else Res.string.article_number_invalid
            val newMessage = Message(message, articleNr, isError = true)
            _state.value =  _state.value.copy(message = newMessage, cash = CashData() )
            return null
        }
        val item = items.firstOrNull { it.basketNumber == basketNr && it.articleNumber == articleNr }
        var text : String
        val price: Money?
        if (item == null) {
            // test auf korb
            val basetEntry = items.firstOrNull { it.basketNumber == basketNr }
            if (basetEntry == null) {
                errorBeep()
                if (fRequester.isNotEmpty()) {
                    fRequester[0].requestFocus()
                }
                message = if (isTest()) {
                    Message( Res.string.basket_number_not_used_test, basketNr, isError = true )
                } else {
                    Message( Res.string.basket_number_not_used, basketNr, isError = true )
                }
                _state.value = _state.value.copy(message = message, cash = CashData())
                return null
            } else  {
                // article number außerhalb des Korbnummernbereich
                if (articleNr > event.itemsPerNumber) {
                    errorBeep()
                    if (fRequester.size > 1) {
                        fRequester[1].requestFocus()
                    }
                    message = Message(Res.string.article_number_out_of_range, articleNr, event.itemsPerNumber, isError = true)
                    val newCash = CashData(
                        basetNumber = cash.basetNumber,
                        basketNr = basketNr,
                        showLastCustomerAlways = showLastCustomerAlways()
                    )
                    _state.value = _state.value.copy(message = message, cash = newCash)
                    return null
                }
            }
            // An unlisted article within the allowed range is still sold, but with a placeholder
            // text and no list price, so a price must be entered manually.
            text = " - "
            price = null
        } else {
            text = item.text
            if (!item.color.isNullOrEmpty()) {
                text = text + " (" + item.color + ")"
            }
            if (!item.size.isNullOrEmpty()) {
                text = text + " " + item.size
            }
            price = item.price
        }
        // A manually entered price overrides the list price, and the entry is rejected only when
        // neither one exists.
        val salesPrice = cash.salesPrice ?: price
        if (salesPrice == null) {
            errorBeep()
            if (fRequester.size > 2) {
                fRequester[2].requestFocus()
            }
            setMessage(Res.string.missing_price)
            return null
        }
        return CartEntryData(
            event.eventId,
            basketNr,
            articleNr,
            text ,
            price,
            salesPrice,
            Money(),
            null,
        )
    }

    private fun calcCheckCode(basketNumber: Int, articleNr: Int): String {
        // 7*b + 7*a equals 7*(b+a), so the code depends only on the sum. For example, 12/3 gives
        // 105 % 26 = 1, which is 'B', and so does 3/12. Since 7 and 26 are coprime, consecutive
        // sums give different letters.
        val code =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ"[(basketNumber * 7 + articleNr * 7) % 26].toString()
        return code
    }

    // Color of the basket block, taken from the palette of the cash point's color schema
    private fun calcColorCode(basketNumber: Int, articleNr: Int): Int {
        val cashPoint =  state.value.cashPoint ?: return 0
        if (cashPoint.cashPoint.colorBlock <= 0 ) return 0
        val colors = when (cashPoint.cashPoint.colorSchema) {
             1  -> arrayOf ( 0xff,     0xff7f7f,  0x00ff00,  0xffff00,  0xff7f00,
                             0xff00ff, 0xff0000,  0x00ffff,  0x7fff7f,  0x7f00ff)
             2  -> arrayOf ( 0x00ffff, 0xff00ff, 0xffff00, 0xff0000, 0x00ff00,
                             0x0000ff, 0xff7f7f, 0xff7f00, 0x7f00ff,  0x7fff7f)
             else -> arrayOf (0xff0000, 0x00ff00,  0x0000ff,  0xffff00,  0x00ffff,
                              0xff00ff, 0xff7f7f,  0xff7f00, 0x7f00ff,  0x7fff7f)
        }

        // Baskets are grouped in blocks of colorBlock numbers, and the ten palette colors repeat
        // in a cycle. With colorBlock 100, basket 250 falls in block 2 and gets colors[2]. The
        // earlier check keeps colorBlock above zero, so the division is safe from zero.
        return colors [(basketNumber / cashPoint.cashPoint.colorBlock) % 10]

    }


    fun startBookCart() {
        if (this.state.value.cashPoint == null) return
        // Booking is started only for a non-empty cart at a known cash point. Resetting the cash
        // state also discards any partly typed input.
        if (this.state.value.cartEntries.isEmpty()) return
        val message = Message(Res.string.book_cart)
        val newCash = CashData(
            booked = true,
            showLastCustomerAlways = false
        )
        _state.value = _state.value.copy(message = message, cash = newCash )
    }

    fun cancelBooking(focusRequester: FocusRequester?) {
        focusRequester?.requestFocus()
        // Focus is requested even when there is no cash state; the booking flag is cleared only
        // when a cash state exists.
        val oldCash = _state.value.cash ?: return
        val message = Message(Res.string.book_cart_cancelled)
        val newCash = oldCash.copy(
            booked = false,
            showLastCustomerAlways = showLastCustomerAlways()
        )
        _state.value = _state.value.copy(message = message, cash = newCash )
    }


}
