/*
 * An exception that carries a Message for the user; the short constructor builds one from the
 * exception string resource and text.
 */
package de.lorrevik.cashdesk

import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.exception

import de.lorrevik.cashdesk.data.Message

class CashDeskException(text: String, val userMessage: Message) : Exception(text) {
    constructor(text: String) : this(text,
        Message(
            Res.string.exception,
            text,
            true,
        )
    )

}
