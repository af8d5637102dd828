package de.lorrevik.cashdesk.model

import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.basket_number_invalid
import cashdesk.composeapp.generated.resources.basket_number_invalid_test
import cashdesk.composeapp.generated.resources.article_number_invalid
import cashdesk.composeapp.generated.resources.article_number_invalid_test
import cashdesk.composeapp.generated.resources.error_no_internet_access
import cashdesk.composeapp.generated.resources.invalid_price
import cashdesk.composeapp.generated.resources.invalid_price_maximum
import cashdesk.composeapp.generated.resources.loading_data
import cashdesk.composeapp.generated.resources.missing_ident
import cashdesk.composeapp.generated.resources.missing_name
import cashdesk.composeapp.generated.resources.missing_security_code
import de.lorrevik.cashdesk.Repository
import de.lorrevik.cashdesk.data.CashData
import de.lorrevik.cashdesk.data.Message
import de.lorrevik.cashdesk.data.Money
import de.lorrevik.cashdesk.data.ParseNumberData
import kotlinx.coroutines.launch

class CashDeskViewModel : ViewModel() {
    private val repository = Repository()

    private fun openCashPoint() {
        val login = _state.value.login
        // The checks run in a fixed order: ident, security code, name, then connectivity. Only the
        // first failing check produces a message, and no request is made until all checks pass.
        if (login?.identCode == null || login.identCode.isEmpty()) {
            _state.value = _state.value.copy(
                infoMessage = Message(
                    Res.string.missing_ident,
                    error = true
                )
            )
            return
        }

        if (login.securityCode.isEmpty()) {
            _state.value = _state.value.copy(
                infoMessage = Message(
                    Res.string.missing_security_code,
                    error = true
                )
            )
            return
        }

        if (login.cashRegisterName.isEmpty()) {
            _state.value = _state.value.copy(
                infoMessage = Message(
                    Res.string.missing_name,
                    error = true
                )
            )
            return
        }

        if (!checkInternetAccess()) {
            _state.value = _state.value.copy(
                infoMessage = Message(Res.string.error_no_internet_access, error = true)
            )
            return
        }
        // The loading indicator is set before the coroutine starts. Any previous message is
        // cleared, and the successful result replaces the whole cash state with a fresh one.
        _state.value = _state.value.copy(loading = Res.string.loading_data, infoMessage = null)
        viewModelScope.launch {
            try {
                val cashPoint = repository.openCashPoint(login)
                val unsavedJournal = repository.hasUnsavedJournal(cashPoint.cashPoint)
                val unsavedInventory = repository.hasUnsavedInventory(cashPoint.cashPoint)
                _state.value = _state.value.copy(
                    loading = null,
                    infoMessage = getCashMessage(cashPoint),
                    dialog = null,
                    cash = CashData(),
                    cashPoint = cashPoint,
                    positions = emptyList(),
                    unsavedJournal = unsavedJournal,
                    unsavedInventory = unsavedInventory
                )
            } catch (e: Exception) {
                errorHandler(e)
            }
        }
    }


    /**
     * Splits scanner or keyboard input into basket and article number. Digits before the first
     * non-digit form the basket number and digits after it form the article number. Example:
     * "12-34" gives basket 12, article 34 and one delimiter. A newline stops parsing and sets
     * hasNewline.
     */
    fun parseNumber(text: String): ParseNumberData {
        var hasNewline = false
        var basketNr = 0
        var articleNumber = 0
        var countDelimiter = 0
        // digits before the first delimiter form the basket number, the rest the article number
        var isFirstPart = true
        // An empty text uses '0' as the last character, which is not a letter, so empty input
        // gives zeros and no check character.
        val lastChar = if (text.isEmpty()) '0' else text.last()
        // A trailing letter is removed before the digits are read, so "12-34A" parses the same way
        // as "12-34".
        val number = if (lastChar.isLetter()) {
            text.substring(0, text.length - 1)
        } else {
            text
        }
        for (code in number) {
            val asciiCode = code.code
            if (code.isDigit()) {
                if (isFirstPart) {
                    basketNr = basketNr * 10 + (asciiCode - '0'.code)
                } else {
                    articleNumber = articleNumber * 10 + (asciiCode - '0'.code)
                }
                continue
            }
            // Code 10 is a line feed. Anything after it is ignored, so the Enter from a scanner
            // acts as an end marker.
            if (asciiCode == 10) {
                hasNewline = true
                break
            }
            // Every non-digit other than a line feed counts. A later check rejects any input that
            // does not have exactly one delimiter.
            countDelimiter++
            if (isFirstPart) {
                isFirstPart = false
            }
        }

        return ParseNumberData(
            basketNr,
            articleNumber,
            if (lastChar.isLetter()) {
                // The trailing letter is passed on as checkSum only when the input has the full
                // "basket-delimiter-article" form. Otherwise checkSum is null.
                if (articleNumber > 0 && basketNr > 0 && countDelimiter == 1) {
                    lastChar
                } else {
                    null
                }
            } else {
                null
            },
            hasNewline,
            countDelimiter
        )
    }

    fun setBasketNumber(text: String, focusRequester: Array<FocusRequester>) {
        if (state.value.cash == null) return
        val numberData: ParseNumberData = parseNumber(text)
        // If the parsed article number is zero, the article number already in the cash data is
        // kept. This way, retyping only the basket does not clear a separately entered article.
        val articleNr = if (numberData.articleNumber > 0) numberData.articleNumber
        else state.value.cash!!.articleNr
        // A scanned basket alone, followed by Enter, with no delimiter, moves focus to the article
        // field (index 1).
        if (numberData.hasNewLine && numberData.basketNumber > 0 && numberData.articleNumber == 0 && numberData.countDelimiter == 0) {
            focusRequester[1].requestFocus()
        }
        _state.value = _state.value.copy(
            infoMessage = null,
            cash = _state.value.cash?.copy(
                basetNumber = text,
                basketNr = numberData.basketNumber,
                checkSum = numberData.checkSum,
                articleNr = articleNr,
                item = null,
                itemText = null
            )
        )

        // A complete scan, such as "12-34" plus a newline, adds the item right away. The scan beep
        // sounds only when addToCart reports success.
        if (numberData.hasNewLine
            && numberData.basketNumber > 0 && numberData.articleNumber > 0
            && numberData.countDelimiter == 1
        ) {
            if (addToCart(focusRequester)) {
                if (state.value.settings.scanBeep) scanBeep()
            }
        }
    }

    fun setArticleNumber(text: String, focusRequester: Array<FocusRequester>) {
        var countNumbers = 0
        var articleNumber = 0
        for (code in text) {
            val asciiCode = code.code
            if (code.isDigit()) {
                articleNumber = articleNumber * 10 + (asciiCode - '0'.code)
                countNumbers++
            }
        }
        _state.value = _state.value.copy(
            infoMessage = null,
            cash = _state.value.cash?.copy(
                articleNumber = text,
                articleNr = articleNumber,
                item = null,
                itemText = null
            )
        )
        // The item is added automatically only once exactly two digits are present. For example,
        // "07" adds article 7, but "7" waits for more input or for Done.
        if (articleNumber > 0 && countNumbers == 2) {
            addToCart(focusRequester)
        }
    }

    fun setPrice(text: String) {
        // A decimal comma is accepted by converting it to a point before Money parses the text.
        val v = text.replace(',', '.')
        try {
            // The price is rounded by round50 before it is compared to the maximum. The maximum
            // comes from the cash point, or from DEF_MAX_PRICE when no cash point is open.
            val money = Money(v).round50()
            val maxPrice = _state.value.cashPoint?.cashPoint?.maxPrice ?: repository.DEF_MAX_PRICE
            if (money > maxPrice){
                _state.value = _state.value.copy(
                    cash = _state.value.cash?.copy(
                        articleNumberPrice = text,
                        price = null,
                        item = null,
                        itemText = null
                    ),
                    infoMessage = Message(
                        Res.string.invalid_price_maximum,
                        text,
                        formatPrice(maxPrice),
                        error = true
                    )
                )
            } else {
                _state.value = _state.value.copy(
                    infoMessage = null,
                    cash = _state.value.cash?.copy(
                        articleNumberPrice = text,
                        price = money,
                        item = null,
                        itemText = null
                    )
                )
            }
        } catch (e: Exception) {
            // On a parse failure, the raw text stays in the field so the user can correct it. The
            // price is cleared so that no invalid amount reaches the cart.
            _state.value = _state.value.copy(
                cash = _state.value.cash?.copy(
                    articleNumberPrice = text,
                    price = null,
                    item = null,
                    itemText = null
                ),
                infoMessage = Message(Res.string.invalid_price, text, error = true)
            )
        }
    }

    fun onDoneBasketNumber(focusRequester: Array<FocusRequester>) {
       if (_state.value.cash != null) {
           if (_state.value.cash!!.basketNr != 0) {
               // Basket numbers above 999 are rejected. The input is reset to a fresh CashData and
               // focus returns to the first field.
               if (_state.value.cash!!.basketNr > 999) {
                   errorBeep()
                   if (focusRequester.isNotEmpty()) focusRequester[0].requestFocus()
                   _state.value = _state.value.copy(infoMessage = Message(if (isTest()) Res.string.basket_number_invalid_test else Res.string.basket_number_invalid, _state.value.cash!!.basketNr, error = true), cash = CashData())
                   return
               }
               // Without an article number, focus moves to the article field and nothing is added.
               if (_state.value.cash!!.articleNr == 0) {
                   focusRequester[1].requestFocus()
                   return
               } else {
                   if (_state.value.cash!!.articleNr > 99) {
                       errorBeep()
                       if (focusRequester.isNotEmpty()) focusRequester[0].requestFocus()
                       _state.value = _state.value.copy(infoMessage = Message(if (isTest()) Res.string.article_number_invalid_test else Res.string.article_number_invalid, _state.value.cash!!.articleNr, error = true), cash = CashData())
                   }
               }
               // autoEnter is true when the basket field holds text and the separate article field
               // is empty. This means everything came through the combined basket field, so a
               // successful add is confirmed with the scan beep.
               val autoEnter = _state.value.cash!!.basetNumber.isNotEmpty() &&
                       _state.value.cash!!.articleNumber.isEmpty()
               if (addToCart(focusRequester)) {
                   if (autoEnter) {
                       if (state.value.settings.scanBeep) scanBeep()
                   }
               }
           }
       }
    }

    fun onDoneArticleNumber(focusRequester: Array<FocusRequester>) {
        if (_state.value.cash != null) {
            if (_state.value.cash!!.articleNr != 0) {
                // A basket number is needed before adding, so focus goes to the basket field
                // (index 0).
                if (_state.value.cash!!.basketNr == 0) {
                    focusRequester[0].requestFocus()
                } else {
                    addToCart(focusRequester)
                }
            }
        }
    }

    /**
     * Done on the price field moves focus to the first missing number field, basket before
     * article, or adds the item once both are set.
     */
    fun onDonePrice(focusRequester: Array<FocusRequester>) {
        if (_state.value.cash == null) return
        if (_state.value.cash!!.basketNr == 0) {
            focusRequester[0].requestFocus()
        } else {
            if (_state.value.cash!!.articleNr == 0) {
                focusRequester[1].requestFocus()
            } else {
                addToCart(focusRequester)
            }
        }
    }

}
