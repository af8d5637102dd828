/*
 * Shared Compose building blocks for the cash desk screens: menu items, buttons, radio rows,
 * message text, themed outlined text fields, a titled dialog frame and an OK/cancel row. Each
 * function only lays out Material widgets and hands clicks, text changes and keyboard actions back
 * to the caller through lambdas, so the caller owns all state. The three text fields take their
 * colours from getOutlinedTextColor, and OkCancel builds on ClickButton. Every function here is
 * @Composable and must be called from a composition, because they read MaterialTheme, string
 * resources or the focus manager.
 */
package de.lorrevik.cashdesk.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.close_dialog
import de.lorrevik.cashdesk.data.Message
import de.lorrevik.cashdesk.model.CashDeskViewModel
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Reads MaterialTheme.colors.isLight, so the colours follow the active theme. A light theme gets a
 * fixed RGB accent with dark grey for the unfocused parts, and a dark theme gets white with a
 * near-white grey, so a border or label changes only in brightness when focus moves.
 */
@Composable
fun getOutlinedTextColor(): TextFieldColors {
    val accentColor = if (MaterialTheme.colors.isLight) Color(160, 70, 10) else Color.White
    val mutedColor = if (MaterialTheme.colors.isLight) Color.DarkGray else Color(0xFFEFEFEF)
    return TextFieldDefaults.outlinedTextFieldColors(
        textColor = MaterialTheme.colors.onBackground,
        cursorColor = accentColor,
        focusedBorderColor = accentColor,
        unfocusedBorderColor = mutedColor,
        focusedLabelColor = accentColor,
        unfocusedLabelColor = mutedColor,
        placeholderColor = mutedColor,
    )
}

@Composable
fun TopMenuItem(textKey: StringResource, image: ImageVector, enabled: Boolean, onClick: () -> Unit = {}) {
    // With enabled false the item is shown disabled and onClick is never called.
    DropdownMenuItem(onClick = onClick, enabled = enabled) {
        // The same string resource serves as the visible label and as the icon's content
        // description, so screen readers announce the item by its text.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(imageVector = image, contentDescription = stringResource(textKey))
            Text(
                text = stringResource(textKey),
                Modifier.padding(start = 4.dp),
            )
        }
    }
}

@Composable
fun TopMenuItem(textKey: StringResource, icon: Painter, enabled: Boolean, onClick: () -> Unit = {}) {
    // Same rule as the ImageVector overload: false renders a disabled, unclickable item.
    DropdownMenuItem(onClick = onClick, enabled = enabled) {
        // Same layout as the ImageVector overload, for icons that are only available as a Painter,
        // such as bitmap resources.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(painter = icon, contentDescription = stringResource(textKey))
            Text(
                text = stringResource(textKey),
                Modifier.padding(start = 4.dp),
            )
        }
    }
}

@Composable
fun MessageText(message: Message?, modifier: Modifier = Modifier) {
    // A null message still draws an empty Text with 8 dp padding, so the slot keeps its height and
    // the layout does not jump when a message appears. The error colour is used only when
    // typeError is exactly true; a null message counts as not an error.
    Text(
        text = message?.getMessage() ?: "",
        color = if (message?.typeError == true) MaterialTheme.colors.error else MaterialTheme.colors.onBackground,
        style = MaterialTheme.typography.body1,
        modifier = modifier.padding(8.dp)
    )
}

@Composable
fun RadioTextButton(
    viewModel: CashDeskViewModel,
    selected: Boolean,
    textKey: StringResource,
    onClick: () -> Unit, modifier: Modifier = Modifier
) {
    // The whole row is the selectable target with the radio role, so a tap on the label or on the
    // circle calls onClick once, and accessibility sees a single radio control.
    Row(
        Modifier
            .selectable(
                selected = selected,
                onClick = onClick,
                role = Role.RadioButton
            )
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onClick is null so the RadioButton does not take clicks of its own and the row's
        // selectable modifier handles them. The modifier argument is applied here to the circle,
        // not to the row.
        RadioButton(
            selected = selected,
            onClick = null,
            modifier = modifier.padding(8.dp)
        )
        Text(
            text = stringResource(textKey),
            modifier = Modifier.padding(start = 4.dp)
        )
    }
}

@Composable
fun ClickButton(
    viewModel: CashDeskViewModel,
    textKey: StringResource,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    resource: ImageVector? = null
) {
    // The arguments are default, pressed and disabled elevation: the button sits at 10 dp, rises
    // to 15 dp while pressed and lies flat when disabled.
    val elevatedButtonElevation: ButtonElevation = ButtonDefaults.elevation(10.dp, 15.dp, 0.dp)
    Button(
        onClick = onClick,
        modifier = modifier.padding(8.dp),
        elevation = elevatedButtonElevation
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With no icon given, the Row holds only the text, which still keeps its 4 dp start
            // padding.
            if (resource != null) {
                Icon(imageVector = resource, contentDescription = stringResource(textKey))
            }
            Text(
                text = stringResource(textKey),
                modifier = Modifier.padding(start = 4.dp),
                style = MaterialTheme.typography.button
            )
        }
    }
}

@Composable
fun BigButton(
    viewModel: CashDeskViewModel,
    textKey: StringResource,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    resource: DrawableResource? = null
) {
    // Same elevation as ClickButton. This variant differs in taking a drawable resource and using
    // the larger h4 text style.
    val elevatedButtonElevation: ButtonElevation = ButtonDefaults.elevation(10.dp, 15.dp, 0.dp)
    Button(
        onClick = onClick,
        modifier = modifier.padding(8.dp),
        elevation = elevatedButtonElevation
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (resource != null) {
                // The tint recolours the drawable with onPrimary so the image matches the button's
                // text colour whatever colours the bitmap has.
                Image(
                    painterResource(resource), stringResource(textKey),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.onPrimary)
                )
            }
            Text(
                text = stringResource(textKey),
                modifier = Modifier.padding(start = 4.dp),
                style = MaterialTheme.typography.h4
            )
        }
    }
}

@Composable
fun InputTextField(
    viewModel: CashDeskViewModel,
    textKey: StringResource,
    text: String,
    onChange: (String) -> Unit,
    readOnly: Boolean = false,
    modifier: Modifier = Modifier.padding(4.dp)
) {
    // Needs the composition's focus manager so that the keyboard's Next key can move focus to the
    // following field.
    val focusManager = LocalFocusManager.current
    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next)
    // Keyed on focusManager, the KeyboardActions object is kept across recompositions and rebuilt
    // only if a different focus manager is provided.
    val keyboardActions = remember(focusManager) {
        KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) })
    }
    // The default modifier carries 4 dp padding. Passing any other modifier replaces it, so the
    // caller then has to supply the padding itself.
    OutlinedTextField(
        value = text,
        onValueChange = onChange,
        modifier = modifier,
        readOnly = readOnly,
        textStyle = MaterialTheme.typography.body2,
        label = { Text(stringResource(textKey), fontSize = 14.sp) },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        colors = getOutlinedTextColor(),
    )
}

@Composable
fun NumberTextField(
    viewModel: CashDeskViewModel,
    label: StringResource,
    text: String,
    onChange: (String) -> Unit,
    onDone: (KeyboardActionScope.() -> Unit),
    modifier: Modifier,
    keyboardType: KeyboardType = KeyboardType.Number
) {
    // The IME shows a Done key, and pressing it runs the caller's onDone. The keyboard type
    // defaults to Number but can be overridden, for example to Decimal.
    val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = keyboardType, imeAction = ImeAction.Done)
    val keyboardActions = KeyboardActions(onDone = onDone)
    // Unlike InputTextField, this field always adds 4 dp padding on top of whatever modifier the
    // caller passes.
    OutlinedTextField(
        value = text,
        onValueChange = onChange,
        modifier = modifier.padding(4.dp),
        textStyle = MaterialTheme.typography.body2,
        label = { Text(stringResource(label), fontSize = 14.sp) },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        colors = getOutlinedTextColor(),
    )
}

@Composable
fun PriceTextField(
    viewModel: CashDeskViewModel,
    label: StringResource,
    text: String,
    onChange: (String) -> Unit,
    onDone: (KeyboardActionScope.() -> Unit),
    modifier: Modifier,
    readOnly: Boolean = false
) {
    // A Decimal keyboard allows a decimal separator. The typed text is passed to onChange
    // unchanged, so any parsing or checking of the price is done by the caller.
    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Done)
    val keyboardActions = KeyboardActions(onDone = onDone)
    // This field pads by 8 dp on top of the caller's modifier, compared with 4 dp for
    // NumberTextField. With readOnly true it still shows and focuses the value but does not accept
    // edits.
    OutlinedTextField(
        value = text,
        onValueChange = onChange,
        modifier = modifier.padding(8.dp),
        readOnly = readOnly,
        textStyle = MaterialTheme.typography.body2,
        label = { Text(stringResource(label), fontSize = 14.sp) },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        colors = getOutlinedTextColor(),
    )
}

@Composable
fun BaseDialog(
    titleRes: StringResource,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit
) {
    // A tap outside the dialog, the back action and the close icon all call the same
    // onDismissRequest, so one handler covers every way of closing the dialog.
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        BoxWithConstraints(
            Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colors.background),
            contentAlignment = Alignment.Center
        ) {
            // maxHeight is the height available to the dialog. Below 400 dp, say 360 dp, the
            // content's vertical padding drops from 10 dp to 4 dp, leaving more room on short
            // landscape screens.
            val small = maxHeight < 400.dp
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // The title Text fills the width with the primary colour behind it, and the close
                // icon is aligned TopEnd inside the same Box so it sits over the title bar's right
                // corner.
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    Text(stringResource(titleRes),
                        Modifier.fillMaxWidth().background(MaterialTheme.colors.primary).padding(10.dp), 
                        color = MaterialTheme.colors.onPrimary,
                        style = MaterialTheme.typography.h4
                    )
                    // A clickable Icon rather than an IconButton keeps the title bar compact. Its
                    // touch area is only the icon plus 6 dp padding.
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = stringResource(Res.string.close_dialog),
                        modifier = Modifier
                            .padding(6.dp)
                            .align(Alignment.TopEnd)
                            .clickable(onClick = onDismissRequest)
                    )
                }
                // The caller's content is placed start-aligned under the title bar, inside 10 dp
                // of horizontal padding.
                Column(
                    Modifier.padding(horizontal = 10.dp, vertical = if (small) 4.dp else 10.dp),
                    horizontalAlignment = Alignment.Start
                ) { 
                    content()
                }
            }
        }
    }
}

@Composable
fun OkCancel(
    viewModel: CashDeskViewModel,
    cancelTextRes: StringResource, cancelIcon: ImageVector? = Icons.Filled.Close, onCancel: () -> Unit,
    okTextRes: StringResource, okIcon: ImageVector? = Icons.Filled.Done, onOk: () -> Unit
) {
    // Two ClickButtons with their default icons (Close for cancel, Done for OK). Passing null for
    // an icon leaves that button with text only.
    Row(
        Modifier.padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ClickButton(viewModel, cancelTextRes, onCancel, resource = cancelIcon)
        // The weighted Spacer takes the space left between the two buttons, which puts cancel at
        // the start and OK at the end of the row.
        Spacer(Modifier.weight(1f))
        ClickButton(viewModel, okTextRes, onOk, resource = okIcon)
    }
}

@Composable
fun BitmapIconButton(
    modifier: Modifier,
    bitmapRes: DrawableResource,
    descKey: StringResource,
    onClick: () -> Unit
) {
    // The icon button supplies the touch target and ripple, and the caller's modifier sets its
    // size and position.
    IconButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        // The tint with onBackground recolours the bitmap to the theme's foreground colour, so a
        // single drawable works on both light and dark backgrounds.
        Image(painterResource(bitmapRes), stringResource(descKey),
            colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground)
        )
    }
}
