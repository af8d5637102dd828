/*
 * Declares each drawable as a lazily created DrawableResource extension on Res.drawable, pointing
 * at a single file under the MD folder, and registers all of them by name in a map. Each id is the
 * kind and the key joined by a colon, while each file path keeps the file's own name and
 * extension. The collector function reads every property, so calling it creates every resource
 * object.
 */
package cashdesk.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * This is the same root folder that Res.readBytes and Res.getUri prepend, so both ways of reaching
 * a file resolve under one directory.
 */
private const val MD: String = "composeResources/cashdesk.composeapp.generated.resources/"

/**
 * The resource is created only on first read. The empty qualifier set makes this one file the
 * resource's only variant, and the id drawable:barcode_scan is the kind plus the key used in the
 * collector map.
 */
internal val Res.drawable.barcode_scan: DrawableResource by lazy { DrawableResource(id =
    "drawable:barcode_scan", items = setOf(
        ResourceItem(setOf(),"${MD}drawable/barcode_scan.xml", -1, -1),
)) }

internal val Res.drawable.check: DrawableResource by lazy { DrawableResource(id =
    "drawable:check", items = setOf(
        ResourceItem(setOf(),"${MD}drawable/check.xml", -1, -1),
)) }

internal val Res.drawable.cloud_download: DrawableResource by lazy { DrawableResource(id =
    "drawable:cloud_download", items = setOf(
        ResourceItem(setOf(),"${MD}drawable/cloud_download.xml", -1, -1),
)) }

internal val Res.drawable.cloud_upload: DrawableResource by lazy { DrawableResource(id =
    "drawable:cloud_upload", items = setOf(
        ResourceItem(setOf(),"${MD}drawable/cloud_upload.xml", -1, -1),
)) }

/**
 * Kotlin names cannot contain a hyphen, so the key and id use compose_multiplatform while the path
 * keeps the file name compose-multiplatform.xml. Renaming the file means changing this path as
 * well.
 */
internal val Res.drawable.compose_multiplatform: DrawableResource by lazy { DrawableResource(id =
    "drawable:compose_multiplatform", items = setOf(
        ResourceItem(setOf(),"${MD}drawable/compose-multiplatform.xml", -1, -1),
)) }

internal val Res.drawable.credit_card: DrawableResource by lazy { DrawableResource(id =
    "drawable:credit_card", items = setOf(
        ResourceItem(setOf(),"${MD}drawable/credit_card.xml", -1, -1),
)) }

internal val Res.drawable.euro_symbol: DrawableResource by lazy { DrawableResource(id =
    "drawable:euro_symbol", items = setOf(
        ResourceItem(setOf(),"${MD}drawable/euro_symbol.xml", -1, -1),
)) }

internal val Res.drawable.ic_launcher_background: DrawableResource by lazy { DrawableResource(id =
    "drawable:ic_launcher_background", items = setOf(
        ResourceItem(setOf(),"${MD}drawable/ic_launcher_background.xml", -1, -1),
)) }

internal val Res.drawable.inventory: DrawableResource by lazy { DrawableResource(id =
    "drawable:inventory", items = setOf(
        ResourceItem(setOf(),"${MD}drawable/inventory.xml", -1, -1),
)) }

internal val Res.drawable.logout: DrawableResource by lazy { DrawableResource(id =
    "drawable:logout", items = setOf(
        ResourceItem(setOf(),"${MD}drawable/logout.xml", -1, -1),
)) }

internal val Res.drawable.orders: DrawableResource by lazy { DrawableResource(id =
    "drawable:orders", items = setOf(
        ResourceItem(setOf(),"${MD}drawable/orders.xml", -1, -1),
)) }

internal val Res.drawable.save: DrawableResource by lazy { DrawableResource(id =
    "drawable:save", items = setOf(
        ResourceItem(setOf(),"${MD}drawable/save.xml", -1, -1),
)) }

internal val Res.drawable.universal_currency: DrawableResource by lazy { DrawableResource(id =
    "drawable:universal_currency", items = setOf(
        ResourceItem(setOf(),"${MD}drawable/universal_currency.xml", -1, -1),
)) }

/**
 * Unlike the other entries, this one points to an .ico file, again with a hyphen in the file name
 * but an underscore in the key.
 */
internal val Res.drawable.lorrevik_icon: DrawableResource by lazy { DrawableResource(id =
    "drawable:lorrevik_icon", items = setOf(
        ResourceItem(setOf(),"${MD}drawable/lorrevik-icon.ico", -1, -1),
)) }

internal val Res.drawable.upload: DrawableResource by lazy { DrawableResource(id =
    "drawable:upload", items = setOf(
        ResourceItem(setOf(),"${MD}drawable/upload.xml", -1, -1),
)) }

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("barcode_scan", Res.drawable.barcode_scan)
  map.put("check", Res.drawable.check)
  map.put("cloud_download", Res.drawable.cloud_download)
  map.put("cloud_upload", Res.drawable.cloud_upload)
  map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
  map.put("credit_card", Res.drawable.credit_card)
  map.put("euro_symbol", Res.drawable.euro_symbol)
  map.put("ic_launcher_background", Res.drawable.ic_launcher_background)
  map.put("inventory", Res.drawable.inventory)
  map.put("logout", Res.drawable.logout)
  map.put("orders", Res.drawable.orders)
  map.put("save", Res.drawable.save)
  map.put("universal_currency", Res.drawable.universal_currency)
  map.put("lorrevik_icon", Res.drawable.lorrevik_icon)
  // A drawable property added above without a matching put here is left out of
  // Res.allDrawableResources.
  map.put("upload", Res.drawable.upload)
}
