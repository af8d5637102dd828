/*
 * Draws the base painter at full size, then, when highlight is set, a blue circle over it; the
 * intrinsic size is copied from base once, when the painter is constructed.
 */
package de.lorrevik.cashdesk.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

class HighlightPainter(
    val base: Painter,
    val highlight: Boolean
) : Painter() {
    override val intrinsicSize: Size = base.intrinsicSize
    override fun DrawScope.onDraw() {
        with(base) {
            draw(size)
        }
        if (highlight) {
            // Small marker circle in the top-left corner, sized relative to the height
            val radius = size.height / 8f
            // Height 48 gives radius 6 and centre (7, 7), keeping a one-unit gap from both edges.
            val offset = radius + 1
            drawCircle(Color.Blue, radius,
                Offset(offset, offset)
            )
        }
    }
}
