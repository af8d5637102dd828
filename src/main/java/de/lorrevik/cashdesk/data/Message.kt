/*
 * Wraps a Compose string resource key with format arguments and an error flag. The secondary
 * constructors pack no argument, one string, or several values into params. getMessage resolves
 * the text inside a composable.
 */
package de.lorrevik.cashdesk.data

import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

data class Message(
    val textKey: StringResource,
    val params: Array<Any>,
    val typeError: Boolean = false
) {
    constructor(textKey: StringResource, typeError: Boolean = false) : this(textKey, arrayOf(), typeError)
    constructor(textKey: StringResource, text: String, typeError: Boolean = false) : this(textKey, arrayOf(text), typeError)
    /**
     * typeError follows the vararg, so callers must pass it by name, or it is taken as another
     * argument.
     */
    constructor(textKey: StringResource, arg: Any, vararg args: Any, typeError: Boolean = false) : this(textKey, arrayOf(arg, *args), typeError)

    @Composable
    fun getMessage(): String = if(params.isEmpty())
        stringResource(textKey)
    else stringResource(textKey, *params)
}
