/*
 * Declares localized text resources as lazily built StringResource values and registers them by
 * key for lookup. Each property pairs an id and a key with a set of ResourceItem entries, one per
 * language or region variant, each giving qualifiers, a compiled strings file path, a byte offset
 * and a byte length. When text is requested, the Compose resources library matches the entries'
 * qualifiers against the current locale and reads the chosen range from that file. Nothing is
 * built until a property is first read, and the lazy delegate then returns that same instance on
 * every later read. The collector function at the end reads every property, so one call builds
 * them all and puts them into a caller-supplied map keyed by resource key.
 */
package cashdesk.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Holds the directory prefix that every resource path literal below begins with; the paths spell
 * the prefix out in full instead of reading this constant.
 */
private const val MD = "composeResources/cashdesk.composeapp.generated.resources/"

/**
 * Every property below has this shape: an id formed as string: plus the key, the bare key, and one
 * ResourceItem per variant listing qualifiers, file path, offset and length. Here a German locale
 * gets 109 bytes starting at offset 6219 of the values-de file, and any locale with no better
 * match gets 93 bytes starting at offset 5584 of the qualifier-free values file. Every property
 * here lists a qualifier-free item, so every locale finds at least one match.
 */
val Res.string.missing_security_code: StringResource by lazy {
      // Runs only on the first read of the property; Kotlin's default lazy mode is synchronized,
      // so concurrent first reads still end up sharing one instance.
      StringResource(
      "string:missing_security_code",
      "missing_security_code",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6219, 109),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 5584, 93)
      )
    )
}

/**
 * Entries in each file sit one byte apart: the previous key's default range is 5584 plus 93, which
 * is 5677, and this key's default text starts at 5678; likewise 6219 plus 109 is 6328 and this
 * German text starts at 6329.
 */
val Res.string.mode_download: StringResource by lazy {
      StringResource(
      "string:mode_download",
      "mode_download",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6329, 49),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 5678, 41)
      )
    )
}

/**
 * Offset and length are used together, so both must match the current contents of the named file;
 * here the German range covers 6379 up to 6421 and the default range 5720 up to 5758, the next key
 * then starting at 6422 and 5759.
 */
val Res.string.mode_load_file: StringResource by lazy {
      StringResource(
      "string:mode_load_file",
      "mode_load_file",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6379, 42),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 5720, 38)
      )
    )
}

/**
 * Both variants have length 41, showing that lengths are counted per file and can coincide between
 * languages even though the texts differ.
 */
val Res.string.next_customer: StringResource by lazy {
      StringResource(
      "string:next_customer",
      "next_customer",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6422, 41),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 5759, 41)
      )
    )
}

/**
 * The German text at 44 bytes is far longer than the default at 28, so lengths cannot be copied
 * from one language's item to another's.
 */
val Res.string.no_error: StringResource by lazy {
      StringResource(
      "string:no_error",
      "no_error",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6464, 44),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 5801, 28)
      )
    )
}

/**
 * With only a German and a default item, any German locale, whatever its region, resolves to the
 * values-de entry for this key.
 */
val Res.string.no_storno: StringResource by lazy {
      StringResource(
      "string:no_storno",
      "no_storno",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6509, 25),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 5830, 21)
      )
    )
}

/**
 * First of the keys with four variants. With German language and an Austrian region the
 * values-de-rAT item matches, with a Swiss region the values-de-rCH item, with any other German
 * region the plain values-de item, and with any other language the qualifier-free item. Both
 * regional items name offset 426 and length 75 in their own files, so the two regional files hold
 * this text at the same position.
 */
val Res.string.open_cash_point_description: StringResource by lazy {
      // The qualifier sets combine a language and a region; an item carrying both is a closer
      // match than one carrying only the language, which is how the regional entries win over the
      // values-de entry.
      StringResource(
      "string:open_cash_point_description",
      "open_cash_point_description",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de"), RegionQualifier("AT")), "composeResources/cashdesk.composeapp.generated.resources/values-de-rAT/strings.commonMain.cvr", 426, 75),
        ResourceItem(setOf(LanguageQualifier("de"), RegionQualifier("CH")), "composeResources/cashdesk.composeapp.generated.resources/values-de-rCH/strings.commonMain.cvr", 426, 75),
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6535, 75),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 5852, 75)
      )
    )
}

/**
 * The regional files order entries differently from the declarations here: 426 plus 75 is 501 and
 * open_cashpoint_online starts at 502, then 502 plus 57 is 559 and this key starts at 560. The
 * offset alone locates each text, so reordering these properties changes nothing.
 */
val Res.string.open_cashpoint: StringResource by lazy {
      StringResource(
      "string:open_cashpoint",
      "open_cashpoint",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de"), RegionQualifier("AT")), "composeResources/cashdesk.composeapp.generated.resources/values-de-rAT/strings.commonMain.cvr", 560, 42),
        ResourceItem(setOf(LanguageQualifier("de"), RegionQualifier("CH")), "composeResources/cashdesk.composeapp.generated.resources/values-de-rCH/strings.commonMain.cvr", 560, 42),
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6767, 42),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6072, 42)
      )
    )
}

/**
 * Unlike its neighbours, this key has no regional items, so an Austrian or Swiss German locale
 * falls back to the values-de entry at offset 6611.
 */
val Res.string.open_cashpoint_file: StringResource by lazy {
      StringResource(
      "string:open_cashpoint_file",
      "open_cashpoint_file",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6611, 59),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 5928, 47)
      )
    )
}

/**
 * Regional and plain German items share length 57 while the default is 61; the two regional files
 * again agree on offset 502.
 */
val Res.string.open_cashpoint_online: StringResource by lazy {
      StringResource(
      "string:open_cashpoint_online",
      "open_cashpoint_online",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de"), RegionQualifier("AT")), "composeResources/cashdesk.composeapp.generated.resources/values-de-rAT/strings.commonMain.cvr", 502, 57),
        ResourceItem(setOf(LanguageQualifier("de"), RegionQualifier("CH")), "composeResources/cashdesk.composeapp.generated.resources/values-de-rCH/strings.commonMain.cvr", 502, 57),
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6671, 57),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 5976, 61)
      )
    )
}

/**
 * The German range here, 6729 plus 37, ends at 6766, and the German entry for open_cashpoint
 * begins at 6767, so inside values-de this key comes before open_cashpoint although it is declared
 * after it.
 */
val Res.string.open_cashpoint_or: StringResource by lazy {
      StringResource(
      "string:open_cashpoint_or",
      "open_cashpoint_or",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6729, 37),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6038, 33)
      )
    )
}

/**
 * Same length, 45, in both files; the offsets 6810 and 6115 differ because the German file holds
 * more bytes before this entry.
 */
val Res.string.prev_customer: StringResource by lazy {
      StringResource(
      "string:prev_customer",
      "prev_customer",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6810, 45),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6115, 45)
      )
    )
}

/**
 * Short key with equal lengths, 21, in both variants; its German range 6856 to 6877 directly
 * precedes program at 6878.
 */
val Res.string.price: StringResource by lazy {
      StringResource(
      "string:price",
      "price",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6856, 21),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6161, 21)
      )
    )
}

/**
 * German range 6878 plus 27 ends at 6905, and reload_cashpoint starts at 6906 in the same file,
 * keeping the one-byte spacing.
 */
val Res.string.program: StringResource by lazy {
      StringResource(
      "string:program",
      "program",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6878, 27),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6183, 27)
      )
    )
}

/**
 * German 56 bytes against default 48; each file's offsets advance by its own lengths, which is why
 * the two offset sequences drift further apart down the list.
 */
val Res.string.reload_cashpoint: StringResource by lazy {
      StringResource(
      "string:reload_cashpoint",
      "reload_cashpoint",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6906, 56),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6211, 48)
      )
    )
}

/**
 * German text starts at 6963, one byte after reload_cashpoint's German range of 6906 plus 56 ends
 * at 6962.
 */
val Res.string.remove_cart_entry: StringResource by lazy {
      StringResource(
      "string:remove_cart_entry",
      "remove_cart_entry",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6963, 49),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6260, 41)
      )
    )
}

/**
 * Equal lengths, 34, in both files; revenue_overview follows at 7048 and 6337, one byte after each
 * range ends.
 */
val Res.string.rest_error: StringResource by lazy {
      StringResource(
      "string:rest_error",
      "rest_error",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7013, 34),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6302, 34)
      )
    )
}

/**
 * Equal lengths, 48, in both variants, so the gap between the German and default offsets stays at
 * 711, as it does for rest_error.
 */
val Res.string.revenue_overview: StringResource by lazy {
      StringResource(
      "string:revenue_overview",
      "revenue_overview",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7048, 48),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6337, 48)
      )
    )
}

/**
 * German range 7097 plus 58 ends at 7155, and the next German entry, at 7156, belongs to
 * save_journal_success, not to save_journal.
 */
val Res.string.save_inventory: StringResource by lazy {
      StringResource(
      "string:save_inventory",
      "save_inventory",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7097, 58),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6386, 42)
      )
    )
}

/**
 * In both files this key's text comes after save_journal_success: German 7156 plus 72 is 7228 and
 * this starts at 7229, default 6429 plus 56 is 6485 and this starts at 6486.
 */
val Res.string.save_journal: StringResource by lazy {
      StringResource(
      "string:save_journal",
      "save_journal",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7229, 48),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6486, 36)
      )
    )
}

/**
 * Declared after save_journal but stored before it in both files; lookup uses only the offset, so
 * the mismatch in order has no effect.
 */
val Res.string.save_journal_success: StringResource by lazy {
      StringResource(
      "string:save_journal_success",
      "save_journal_success",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7156, 72),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6429, 56)
      )
    )
}

/**
 * German 7278 plus 40 is 7318, and scan_beep's German text starts at 7319, one byte later.
 */
val Res.string.scan_barcode: StringResource by lazy {
      StringResource(
      "string:scan_barcode",
      "scan_barcode",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7278, 40),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6523, 36)
      )
    )
}

/**
 * German range 7319 plus 65 ends at 7384, followed at 7385 by search_text, which is declared after
 * search.
 */
val Res.string.scan_beep: StringResource by lazy {
      StringResource(
      "string:scan_beep",
      "scan_beep",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7319, 65),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6560, 61)
      )
    )
}

/**
 * In both files search_text is stored first: default 6622 plus 27 is 6649 and this key starts at
 * 6650.
 */
val Res.string.search: StringResource by lazy {
      StringResource(
      "string:search",
      "search",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7413, 22),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6650, 22)
      )
    )
}

/**
 * Equal lengths, 27, in both files; this range precedes the one for search in each file despite
 * being declared after it.
 */
val Res.string.search_text: StringResource by lazy {
      StringResource(
      "string:search_text",
      "search_text",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7385, 27),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6622, 27)
      )
    )
}

/**
 * German 45 against default 41; set_basket_number follows at 7482 and 6715.
 */
val Res.string.security_code: StringResource by lazy {
      StringResource(
      "string:security_code",
      "security_code",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7436, 45),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6673, 41)
      )
    )
}

/**
 * One of the keys whose German text is shorter than the default, 37 against 41.
 */
val Res.string.set_basket_number: StringResource by lazy {
      StringResource(
      "string:set_basket_number",
      "set_basket_number",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7482, 37),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6715, 41)
      )
    )
}

/**
 * German 36 against default 28; the next entries, show_check_code, start at 7557 and 6786.
 */
val Res.string.settings: StringResource by lazy {
      StringResource(
      "string:settings",
      "settings",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7520, 36),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6757, 28)
      )
    )
}

/**
 * Equal length, 47 in German and 43 in default, to show_color_code below, and consecutive in both
 * files: 7557 plus 47 is 7604, and show_color_code starts at 7605.
 */
val Res.string.show_check_code: StringResource by lazy {
      StringResource(
      "string:show_check_code",
      "show_check_code",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7557, 47),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6786, 43)
      )
    )
}

/**
 * Default range 6830 plus 43 ends at 6873, and show_currency starts at 6874.
 */
val Res.string.show_color_code: StringResource by lazy {
      StringResource(
      "string:show_color_code",
      "show_color_code",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7605, 47),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6830, 43)
      )
    )
}

/**
 * German 61 against default 49; the next ranges begin at 7715 and 6924, one byte after these end.
 */
val Res.string.show_currency: StringResource by lazy {
      StringResource(
      "string:show_currency",
      "show_currency",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7653, 61),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6874, 49)
      )
    )
}

/**
 * German 37 against default 41; in both files the next stored entry is storno_booking_done, not
 * storno_booking.
 */
val Res.string.stop_scanning: StringResource by lazy {
      StringResource(
      "string:stop_scanning",
      "stop_scanning",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7715, 37),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6924, 41)
      )
    )
}

/**
 * Stored after storno_booking_done in both files: German 7753 plus 59 is 7812 and this starts at
 * 7813, default 6966 plus 59 is 7025 and this starts at 7026.
 */
val Res.string.storno_booking: StringResource by lazy {
      StringResource(
      "string:storno_booking",
      "storno_booking",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7813, 46),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 7026, 46)
      )
    )
}

/**
 * Declared after storno_booking but stored before it; the same 59-byte length in both files.
 */
val Res.string.storno_booking_done: StringResource by lazy {
      StringResource(
      "string:storno_booking_done",
      "storno_booking_done",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7753, 59),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 6966, 59)
      )
    )
}

/**
 * Stored after storno_inventory_done: German 7860 plus 73 is 7933 and this starts at 7934; default
 * 7073 plus 65 is 7138 and this starts at 7139.
 */
val Res.string.storno_inventory: StringResource by lazy {
      StringResource(
      "string:storno_inventory",
      "storno_inventory",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7934, 60),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 7139, 56)
      )
    )
}

/**
 * German 73 against default 65; this range precedes storno_inventory in each file.
 */
val Res.string.storno_inventory_done: StringResource by lazy {
      StringResource(
      "string:storno_inventory_done",
      "storno_inventory_done",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7860, 73),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 7073, 65)
      )
    )
}

/**
 * German 7995 plus 39 ends at 8034, and the next German entry, at 8035, is
 * upload_inventory_status, not upload_inventory.
 */
val Res.string.synchronize: StringResource by lazy {
      StringResource(
      "string:synchronize",
      "synchronize",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7995, 39),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 7196, 35)
      )
    )
}

/**
 * Stored after upload_inventory_status: German 8035 plus 111 is 8146 and this starts at 8147;
 * default 7232 plus 99 is 7331 and this starts at 7332.
 */
val Res.string.upload_inventory: StringResource by lazy {
      StringResource(
      "string:upload_inventory",
      "upload_inventory",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 8147, 48),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 7332, 48)
      )
    )
}

/**
 * One of the longer texts, 111 and 99 bytes, stored ahead of upload_inventory in both files.
 */
val Res.string.upload_inventory_status: StringResource by lazy {
      StringResource(
      "string:upload_inventory_status",
      "upload_inventory_status",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 8035, 111),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 7232, 99)
      )
    )
}

/**
 * German range 8196 plus 50 ends at 8246, and upload_status_empty, declared after upload_status,
 * starts at 8247.
 */
val Res.string.upload_journal: StringResource by lazy {
      StringResource(
      "string:upload_journal",
      "upload_journal",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 8196, 50),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 7381, 42)
      )
    )
}

/**
 * The longest ranges in this set, 269 bytes German and 225 default; each begins one byte after
 * upload_status_empty ends, 8247 plus 199 being 8446 and 7424 plus 163 being 7587.
 */
val Res.string.upload_status: StringResource by lazy {
      StringResource(
      "string:upload_status",
      "upload_status",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 8447, 269),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 7588, 225)
      )
    )
}

/**
 * Stored before upload_status in both files although declared after it.
 */
val Res.string.upload_status_empty: StringResource by lazy {
      StringResource(
      "string:upload_status_empty",
      "upload_status_empty",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 8247, 199),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 7424, 163)
      )
    )
}

/**
 * German 8717 follows upload_status's German range, 8447 plus 269 being 8716; default 7814 follows
 * 7588 plus 225, which is 7813.
 */
val Res.string.uploading_inventory: StringResource by lazy {
      StringResource(
      "string:uploading_inventory",
      "uploading_inventory",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 8717, 71),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 7814, 55)
      )
    )
}

/**
 * German 61 against default 49; use_for_inventory follows at 8851 and 7920.
 */
val Res.string.uploading_journal: StringResource by lazy {
      StringResource(
      "string:uploading_journal",
      "uploading_journal",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 8789, 61),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 7870, 49)
      )
    )
}

/**
 * Equal lengths, 49, in both files; use_journal_file follows one byte after each range ends.
 */
val Res.string.use_for_inventory: StringResource by lazy {
      StringResource(
      "string:use_for_inventory",
      "use_for_inventory",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 8851, 49),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 7920, 49)
      )
    )
}

/**
 * German 64 against default 52; the German range ends at 8965 and value_buyer_fee starts at 8966.
 */
val Res.string.use_journal_file: StringResource by lazy {
      StringResource(
      "string:use_journal_file",
      "use_journal_file",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 8901, 64),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 7970, 52)
      )
    )
}

/**
 * German 47 against default 35, and value_cash follows at 9014 and 8059.
 */
val Res.string.value_buyer_fee: StringResource by lazy {
      StringResource(
      "string:value_buyer_fee",
      "value_buyer_fee",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 8966, 47),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 8023, 35)
      )
    )
}

/**
 * Equal lengths, 34; the value_ keys from here on are stored in declaration order in both files.
 */
val Res.string.value_cash: StringResource by lazy {
      StringResource(
      "string:value_cash",
      "value_cash",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 9014, 34),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 8059, 34)
      )
    )
}

/**
 * Equal lengths, 28, in both files; 9049 plus 28 is 9077 and value_sales starts at 9078.
 */
val Res.string.value_ec: StringResource by lazy {
      StringResource(
      "string:value_ec",
      "value_ec",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 9049, 28),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 8094, 28)
      )
    )
}

/**
 * German 39 against default 27; value_to_pay follows at 9118 and 8151.
 */
val Res.string.value_sales: StringResource by lazy {
      StringResource(
      "string:value_sales",
      "value_sales",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 9078, 39),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 8123, 27)
      )
    )
}

/**
 * German 32 against default 28; value_total follows at 9151 and 8180, one byte after each range
 * ends.
 */
val Res.string.value_to_pay: StringResource by lazy {
      StringResource(
      "string:value_to_pay",
      "value_to_pay",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 9118, 32),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 8151, 28)
      )
    )
}

/**
 * Equal lengths, 27; 9151 plus 27 is 9178, and version_info's German range starts at 9179.
 */
val Res.string.value_total: StringResource by lazy {
      StringResource(
      "string:value_total",
      "value_total",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 9151, 27),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 8180, 27)
      )
    )
}

/**
 * The regional items point to 60-byte ranges while the plain German and default items are 40
 * bytes, so Austrian and Swiss German locales read different bytes from other German locales here,
 * whereas for open_cash_point_description all three German items have length 75.
 */
val Res.string.version_info: StringResource by lazy {
      StringResource(
      "string:version_info",
      "version_info",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de"), RegionQualifier("AT")), "composeResources/cashdesk.composeapp.generated.resources/values-de-rAT/strings.commonMain.cvr", 603, 60),
        ResourceItem(setOf(LanguageQualifier("de"), RegionQualifier("CH")), "composeResources/cashdesk.composeapp.generated.resources/values-de-rCH/strings.commonMain.cvr", 603, 60),
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 9179, 40),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 8208, 40)
      )
    )
}

/**
 * Equal lengths, 37, in both files; yes_remove follows at 9258 and 8287.
 */
val Res.string.was_cancelled: StringResource by lazy {
      StringResource(
      "string:was_cancelled",
      "was_cancelled",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 9220, 37),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 8249, 37)
      )
    )
}

/**
 * German 30 against default 26, one byte ahead of yes_storno's ranges at 9289 and 8314.
 */
val Res.string.yes_remove: StringResource by lazy {
      StringResource(
      "string:yes_remove",
      "yes_remove",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 9258, 30),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 8287, 26)
      )
    )
}

/**
 * German text at 26 bytes is shorter than the default at 30; the German range ends at 9315 and the
 * default at 8344.
 */
val Res.string.yes_storno: StringResource by lazy {
      StringResource(
      "string:yes_storno",
      "yes_storno",
      setOf(
        ResourceItem(setOf(LanguageQualifier("de")), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 9289, 26),
        ResourceItem(setOf(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 8314, 30)
      )
    )
}

/**
 * Requires callers to opt in to InternalResourceApi. Reading each Res.string property on a
 * right-hand side runs its lazy initializer if it has not run, so one call builds all 56 resources
 * declared above. Each map key equals the key passed as the matching property's second constructor
 * argument. Assigning an existing key replaces its value, so a second call leaves the same 56
 * entries.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // Entries are written in declaration order, which matters only for a map that keeps insertion
  // order.
  map["missing_security_code"] = Res.string.missing_security_code
  map["mode_download"] = Res.string.mode_download
  map["mode_load_file"] = Res.string.mode_load_file
  map["next_customer"] = Res.string.next_customer
  map["no_error"] = Res.string.no_error
  map["no_storno"] = Res.string.no_storno
  map["open_cash_point_description"] = Res.string.open_cash_point_description
  map["open_cashpoint"] = Res.string.open_cashpoint
  map["open_cashpoint_file"] = Res.string.open_cashpoint_file
  map["open_cashpoint_online"] = Res.string.open_cashpoint_online
  map["open_cashpoint_or"] = Res.string.open_cashpoint_or
  map["prev_customer"] = Res.string.prev_customer
  map["price"] = Res.string.price
  map["program"] = Res.string.program
  map["reload_cashpoint"] = Res.string.reload_cashpoint
  map["remove_cart_entry"] = Res.string.remove_cart_entry
  map["rest_error"] = Res.string.rest_error
  map["revenue_overview"] = Res.string.revenue_overview
  map["save_inventory"] = Res.string.save_inventory
  map["save_journal"] = Res.string.save_journal
  map["save_journal_success"] = Res.string.save_journal_success
  map["scan_barcode"] = Res.string.scan_barcode
  map["scan_beep"] = Res.string.scan_beep
  map["search"] = Res.string.search
  map["search_text"] = Res.string.search_text
  map["security_code"] = Res.string.security_code
  map["set_basket_number"] = Res.string.set_basket_number
  map["settings"] = Res.string.settings
  map["show_check_code"] = Res.string.show_check_code
  map["show_color_code"] = Res.string.show_color_code
  map["show_currency"] = Res.string.show_currency
  map["stop_scanning"] = Res.string.stop_scanning
  map["storno_booking"] = Res.string.storno_booking
  map["storno_booking_done"] = Res.string.storno_booking_done
  map["storno_inventory"] = Res.string.storno_inventory
  map["storno_inventory_done"] = Res.string.storno_inventory_done
  map["synchronize"] = Res.string.synchronize
  map["upload_inventory"] = Res.string.upload_inventory
  map["upload_inventory_status"] = Res.string.upload_inventory_status
  map["upload_journal"] = Res.string.upload_journal
  map["upload_status"] = Res.string.upload_status
  map["upload_status_empty"] = Res.string.upload_status_empty
  map["uploading_inventory"] = Res.string.uploading_inventory
  map["uploading_journal"] = Res.string.uploading_journal
  map["use_for_inventory"] = Res.string.use_for_inventory
  map["use_journal_file"] = Res.string.use_journal_file
  map["value_buyer_fee"] = Res.string.value_buyer_fee
  map["value_cash"] = Res.string.value_cash
  map["value_ec"] = Res.string.value_ec
  map["value_sales"] = Res.string.value_sales
  map["value_to_pay"] = Res.string.value_to_pay
  map["value_total"] = Res.string.value_total
  map["version_info"] = Res.string.version_info
  map["was_cancelled"] = Res.string.was_cancelled
  map["yes_remove"] = Res.string.yes_remove
  // Last entry; a property declared above but missing from this list would still work when read
  // directly, yet would be absent from any map this function fills.
  map["yes_storno"] = Res.string.yes_storno
}
