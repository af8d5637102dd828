/*
 * Android composables for the cash desk screens: a full-size vertically scrolling container, a
 * thin LazyColumn wrapper, and a scan screen that embeds a ZXing camera view above a stop button.
 * On the scan screen, each decoded barcode goes to the view model, either as a scan result or as a
 * scan issue depending on its format. The camera view is resumed when it is created and paused
 * when the composable leaves the screen.
 */
package de.lorrevik.cashdesk.ui

import android.app.Activity
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import cashdesk.composeapp.generated.resources.Res
import cashdesk.composeapp.generated.resources.stop_scanning
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.CompoundBarcodeView
import de.lorrevik.cashdesk.model.CashDeskViewModel

@Composable
fun ScreenVerticalScrollable(
    viewModel: CashDeskViewModel,
    content: @Composable BoxWithConstraintsScope.() -> Unit
) {
    // rememberScrollState keeps the scroll position across recompositions of this screen.
    val scrollState: ScrollState = rememberScrollState()
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Because verticalScroll measures its content with unbounded height, the content lambda
        // sees an infinite maxHeight and must size itself from maxWidth or fixed heights.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState),
            contentAlignment = Alignment.Center,
            content = content,
        )
    }
}

@Composable
fun LazyColumnScrollable(
    modifier: Modifier,
    contentPadding: PaddingValues,
    content: LazyListScope.() -> Unit
) {
    // Forwards modifier, padding and item builder unchanged, so callers control all sizing and
    // spacing.
    LazyColumn(
        modifier = modifier,
        contentPadding = contentPadding,
        content = content
    )
}


@Composable
fun ScanScreen(viewModel: CashDeskViewModel) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The factory runs only when the view is created, not on recomposition, so the camera
        // setup below happens once per view.
        AndroidView(
            factory = { context ->
                val compoundBarcodeView = CompoundBarcodeView(context).apply {
                    // Clears the status text the barcode view shows over the preview by default.
                    this.setStatusText("")

                    // CaptureManager needs an Activity, so this cast throws if the composable is
                    // hosted in any other kind of Context.
                    val activity = context as Activity
                    val capture = CaptureManager(activity, this)
                    // Scan options are taken from the hosting activity's launch intent.
                    capture.initializeFromIntent(activity.intent, null)
                    capture.setShowMissingCameraPermissionDialog(true)
                    capture.decode()
                    // The callback fires for every decode, so the same code can be reported many
                    // times while it stays in front of the camera.
                    decodeContinuous { barcodeResult: BarcodeResult ->
                        val barcodeFormat = barcodeResult.barcodeFormat
                        val text = barcodeResult.text
                        // Only CODE_128 and QR codes count as valid scans
                        if (barcodeFormat == BarcodeFormat.CODE_128 || barcodeFormat == BarcodeFormat.QR_CODE) {
                            viewModel.handleScanResult(text)
                        } else {
                            // Any other format, for example EAN_13, is passed with its text to the
                            // issue handler instead.
                            viewModel.handleScanIssue(text)
                        }

                    }


                }
                compoundBarcodeView.resume()
                compoundBarcodeView
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            // leaving the scan screen closes the camera and stops decoding
            onRelease = { it.pause() },
            )
        // Leaving the scan mode is left to the view model; this button only calls stopScanning.
        ClickButton(
            viewModel = viewModel,
            textKey = Res.string.stop_scanning,
            onClick = { viewModel.stopScanning() },
            modifier = Modifier.padding(4.dp),
            resource = Icons.AutoMirrored.Filled.ExitToApp
        )

    }
}
