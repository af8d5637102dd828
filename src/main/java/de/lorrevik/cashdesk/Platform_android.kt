/*
 * Android implementations of the shared platform helpers: supplying the Android platform,
 * formatting Money with ICU number formats, and checking, creating, writing, appending and reading
 * files through java.nio using a FilePosition's path string. The helpers that use java.nio.file or
 * the Money formatter require API 26. Each call resolves its path anew, so no state is kept
 * between calls.
 */
package de.lorrevik.cashdesk

import android.icu.text.NumberFormat
import android.os.Build
import androidx.annotation.RequiresApi
import de.lorrevik.cashdesk.data.Money
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.appendText
import kotlin.io.path.readText
import kotlin.io.path.writeText

fun getPlatform(): Platform= AndroidPlatform()

@RequiresApi(Build.VERSION_CODES.O)
fun Money.format(showCurrency: Boolean,forceCents:Boolean = true):String {
    val format = if (showCurrency) {
        NumberFormat.getCurrencyInstance()
    } else {
        NumberFormat.getInstance()
    }
    format.isGroupingUsed = true
    // With forceCents false and at most two digits, 12.50 prints as "12.5" and 12.00 as "12".
    format.setMinimumFractionDigits(if(forceCents)2 else 0)
    format.setMaximumFractionDigits(2)
    // Double keeps the cents of amounts in the millions, which Float would round away.
    return format.format(this.toDouble())
}

@RequiresApi(Build.VERSION_CODES.O)
fun FilePosition.exists(): Boolean {
    val path = Paths.get(this.path)
    return Files.exists(path)
}

@RequiresApi(Build.VERSION_CODES.O)
fun FilePosition.mkdirs(): Boolean {
    val path=Paths.get(this.path)
    // createDirectories also creates missing parents and accepts an existing directory.
    val created: Path = Files.createDirectories(path)
    return Files.exists(created)
}

@OptIn(ExperimentalPathApi::class)
@RequiresApi(Build.VERSION_CODES.O)
fun FilePosition.write(data: String) {
    val path =Paths.get(this.path)
    // writeText replaces any existing content of the file.
    path.writeText(data)
}

@OptIn(ExperimentalPathApi::class)
@RequiresApi(Build.VERSION_CODES.O)
@Throws(IOException::class)
fun FilePosition.append(data: String) {
    val path =Paths.get(this.path)
    // appendText only opens an existing file for appending, so a missing file is created with
    // writeText.
    if (Files.exists(path)) {
        path.appendText(data)
    } else {
        path.writeText(data)
    }
}

@OptIn(ExperimentalPathApi::class)
@RequiresApi(Build.VERSION_CODES.O)
fun FilePosition.readText(): String {
    val path =Paths.get(this.path)
    return path.readText()
}
