package de.lorrevik.cashdesk.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Light: white text (onPrimary) on a dark orange-brown primary, dark red errors on white.
private val LightColors = lightColors(
    primary = Color(0xFF8A3A00),
    primaryVariant = Color(0xFF5C2600),
    onPrimary = Color.White,
    secondary = Color(0xFF00695C),
    onSecondary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color.White,
    onSurface = Color.Black,
    error = Color(0xFFB00020),
    onError = Color.White,
)

// Dark: black text (onPrimary) on a light orange primary, light red errors on near-black.
private val DarkColors = darkColors(
    primary = Color(0xFFFFB77C),
    primaryVariant = Color(0xFFE08A40),
    onPrimary = Color.Black,
    secondary = Color(0xFF80CBC4),
    onSecondary = Color.Black,
    background = Color(0xFF121212),
    onBackground = Color.White,
    surface = Color(0xFF1E1E1E),
    onSurface = Color.White,
    error = Color(0xFFFF8A80),
    onError = Color.Black,
)

/**
 * darkTheme follows the system setting unless passed; passing it forces one palette whatever the
 * device uses.
 */
@Composable
fun LorreVikCashDeskTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Only colors are chosen here; typography and shapes stay at MaterialTheme's defaults.
    MaterialTheme(
        colors = if (darkTheme) DarkColors else LightColors,
        content = content
    )
}
