/*
 * Defines the app's localized string resources, each kept as a lazily built StringResource that
 * records where its text lies for the default locale and for German. Seven keys also carry
 * Austrian and Swiss German variants. A private holder object caches one resource per key, and
 * each cached value is produced by a private init_ function. Internal extension properties on
 * Res.string read from that cache, and _collectCommonMainString0Resources copies every cached
 * resource into a caller's map under its key name. Building a StringResource only records table
 * paths with byte offsets and lengths, and the resource library reads the text later, when the
 * string is requested. The file-level opt-in is needed because the StringResource and ResourceItem
 * constructors used here are marked InternalResourceApi.
 */
@file:OptIn(InternalResourceApi::class)

package cashdesk.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

/**
 * Holds exactly one cached StringResource per key. It is private, so only the Res.string extension
 * properties in this file can reach it. Each property is computed on first read and then reused.
 * Kotlin's default lazy mode synchronizes that first computation, so concurrent readers share one
 * instance instead of each building their own.
 */
private object CommonMainString0 {
  /**
   * Every property in this object follows this pattern: the delegate runs the matching init_
   * function once, on first read, and keeps the result. A key that is never read therefore never
   * builds its StringResource.
   */
  public val add_to_cart: StringResource by 
      lazy { init_add_to_cart() }

  public val allow_ec_payment: StringResource by 
      lazy { init_allow_ec_payment() }

  public val already_sold: StringResource by 
      lazy { init_already_sold() }

  /**
   * app_name is one of the seven keys whose initializer lists Austrian and Swiss candidates in
   * addition to German and the default, so it has four candidates instead of two.
   */
  public val app_name: StringResource by 
      lazy { init_app_name() }

  public val article_number: StringResource by 
      lazy { init_article_number() }

  public val article_number_abbr: StringResource by 
      lazy { init_article_number_abbr() }

  public val article_number_invalid: StringResource by 
      lazy { init_article_number_invalid() }

  public val article_number_invalid_test: StringResource by 
      lazy { init_article_number_invalid_test() }

  /**
   * The article_number group, like the basket_number group below it, has plain, _abbr, _invalid,
   * _invalid_test and out-of-range or long variants. Each variant is a separate key with its own
   * table entries, so changing one text does not affect its siblings.
   */
  public val article_number_out_of_range: StringResource by 
      lazy { init_article_number_out_of_range() }

  public val ask_cancel_inventory: StringResource by 
      lazy { init_ask_cancel_inventory() }

  public val ask_cancel_journal: StringResource by 
      lazy { init_ask_cancel_journal() }

  public val ask_remove_cart_entry: StringResource by 
      lazy { init_ask_remove_cart_entry() }

  public val basket_number: StringResource by 
      lazy { init_basket_number() }

  public val basket_number_abbr: StringResource by 
      lazy { init_basket_number_abbr() }

  public val basket_number_invalid: StringResource by 
      lazy { init_basket_number_invalid() }

  public val basket_number_invalid_test: StringResource by 
      lazy { init_basket_number_invalid_test() }

  public val basket_number_long: StringResource by 
      lazy { init_basket_number_long() }

  public val basket_number_not_used: StringResource by 
      lazy { init_basket_number_not_used() }

  public val basket_number_not_used_test: StringResource by 
      lazy { init_basket_number_not_used_test() }

  public val book_cart: StringResource by 
      lazy { init_book_cart() }

  public val book_cart_cancelled: StringResource by 
      lazy { init_book_cart_cancelled() }

  public val book_cash: StringResource by 
      lazy { init_book_cash() }

  public val book_ec: StringResource by 
      lazy { init_book_ec() }

  public val buyer_fee: StringResource by 
      lazy { init_buyer_fee() }

  public val cart_info: StringResource by 
      lazy { init_cart_info() }

  public val cart_info_buyer_fee: StringResource by 
      lazy { init_cart_info_buyer_fee() }

  public val cash_back: StringResource by 
      lazy { init_cash_back() }

  public val cash_back_money: StringResource by 
      lazy { init_cash_back_money() }

  public val cash_desk: StringResource by 
      lazy { init_cash_desk() }

  public val cash_desk_description: StringResource by 
      lazy { init_cash_desk_description() }

  public val cash_given: StringResource by 
      lazy { init_cash_given() }

  public val cash_register_name: StringResource by 
      lazy { init_cash_register_name() }

  public val clear_cart: StringResource by 
      lazy { init_clear_cart() }

  public val close_cash_point: StringResource by 
      lazy { init_close_cash_point() }

  public val close_dialog: StringResource by 
      lazy { init_close_dialog() }

  public val close_inventory: StringResource by 
      lazy { init_close_inventory() }

  public val close_journal: StringResource by 
      lazy { init_close_journal() }

  public val close_overview: StringResource by 
      lazy { init_close_overview() }

  public val close_settings: StringResource by 
      lazy { init_close_settings() }

  public val copy_to_clipboard: StringResource by 
      lazy { init_copy_to_clipboard() }

  public val count_booking: StringResource by 
      lazy { init_count_booking() }

  public val count_cancel: StringResource by 
      lazy { init_count_cancel() }

  public val count_customers: StringResource by 
      lazy { init_count_customers() }

  public val direct_upload_bookings: StringResource by 
      lazy { init_direct_upload_bookings() }

  public val enable_scan: StringResource by 
      lazy { init_enable_scan() }

  public val error_already_cancelled: StringResource by 
      lazy { init_error_already_cancelled() }

  public val error_event_not_found: StringResource by 
      lazy { init_error_event_not_found() }

  public val error_invalid_file_format: StringResource by 
      lazy { init_error_invalid_file_format() }

  public val error_invalid_scan_text: StringResource by 
      lazy { init_error_invalid_scan_text() }

  public val error_invalid_security_code: StringResource by 
      lazy { init_error_invalid_security_code() }

  public val error_item_already_sold: StringResource by 
      lazy { init_error_item_already_sold() }

  public val error_item_not_found: StringResource by 
      lazy { init_error_item_not_found() }

  public val error_loading_file: StringResource by 
      lazy { init_error_loading_file() }

  public val error_missing_parameter: StringResource by 
      lazy { init_error_missing_parameter() }

  public val error_no_code_in_event: StringResource by 
      lazy { init_error_no_code_in_event() }

  public val error_no_internet_access: StringResource by 
      lazy { init_error_no_internet_access() }

  public val error_outdated_client: StringResource by 
      lazy { init_error_outdated_client() }

  public val error_unknown_path: StringResource by 
      lazy { init_error_unknown_path() }

  public val event_overview: StringResource by 
      lazy { init_event_overview() }

  public val event_overview_buyer_fee: StringResource by 
      lazy { init_event_overview_buyer_fee() }

  public val event_overview_inventory_only: StringResource by 
      lazy { init_event_overview_inventory_only() }

  public val exception: StringResource by 
      lazy { init_exception() }

  public val exit: StringResource by 
      lazy { init_exit() }

  public val file_chooser: StringResource by 
      lazy { init_file_chooser() }

  public val file_name: StringResource by 
      lazy { init_file_name() }

  public val force_keyboard: StringResource by 
      lazy { init_force_keyboard() }

  public val help: StringResource by 
      lazy { init_help() }

  public val hide_last_customer: StringResource by 
      lazy { init_hide_last_customer() }

  public val ident_code: StringResource by 
      lazy { init_ident_code() }

  public val invalid_item_check_sum: StringResource by 
      lazy { init_invalid_item_check_sum() }

  public val invalid_price: StringResource by 
      lazy { init_invalid_price() }

  public val invalid_price_maximum: StringResource by 
      lazy { init_invalid_price_maximum() }

  public val inventory: StringResource by 
      lazy { init_inventory() }

  public val inventory_basket_done: StringResource by 
      lazy { init_inventory_basket_done() }

  public val inventory_check: StringResource by 
      lazy { init_inventory_check() }

  public val inventory_checked: StringResource by 
      lazy { init_inventory_checked() }

  public val inventory_info_count: StringResource by 
      lazy { init_inventory_info_count() }

  public val inventory_info_empty: StringResource by 
      lazy { init_inventory_info_empty() }

  public val inventory_item_not_found: StringResource by 
      lazy { init_inventory_item_not_found() }

  public val inventory_list: StringResource by 
      lazy { init_inventory_list() }

  public val inventory_out: StringResource by 
      lazy { init_inventory_out() }

  public val inventory_out_items: StringResource by 
      lazy { init_inventory_out_items() }

  public val inventory_wrong_basket: StringResource by 
      lazy { init_inventory_wrong_basket() }

  public val is_cancel: StringResource by 
      lazy { init_is_cancel() }

  public val is_ec: StringResource by 
      lazy { init_is_ec() }

  public val item_count: StringResource by 
      lazy { init_item_count() }

  /**
   * item_in_cart is the only key in this object whose initializer has no German candidate. German
   * locales get the default text for it.
   */
  public val item_in_cart: StringResource by 
      lazy { init_item_in_cart() }

  public val journal: StringResource by 
      lazy { init_journal() }

  public val last_error: StringResource by 
      lazy { init_last_error() }

  public val load_information: StringResource by 
      lazy { init_load_information() }

  public val loading_data: StringResource by 
      lazy { init_loading_data() }

  public val main_menu: StringResource by 
      lazy { init_main_menu() }

  public val manual: StringResource by 
      lazy { init_manual() }

  public val missing_article_number: StringResource by 
      lazy { init_missing_article_number() }

  public val missing_article_number_test: StringResource by 
      lazy { init_missing_article_number_test() }

  public val missing_basket_number: StringResource by 
      lazy { init_missing_basket_number() }

  public val missing_basket_number_test: StringResource by 
      lazy { init_missing_basket_number_test() }

  public val missing_ident: StringResource by 
      lazy { init_missing_ident() }

  public val missing_name: StringResource by 
      lazy { init_missing_name() }

  /**
   * Adding a key needs four matching pieces under the same name: a property here, its init_
   * function, its Res.string accessor and its put in the collector. If one is missing, the key
   * cannot be reached by property or by name.
   */
  public val missing_price: StringResource by 
      lazy { init_missing_price() }

}

/**
 * Gives the rest of the module read access to the cached resource. The first read runs
 * init_add_to_cart through the lazy delegate, and later reads return that same instance. The
 * accessor is internal, so code outside the module cannot use it, and the holder object itself
 * stays private.
 */
internal val Res.string.add_to_cart: StringResource
  get() = CommonMainString0.add_to_cart

/**
 * Builds the resource from two candidates. Each ResourceItem gives its qualifiers, a table path,
 * and then the byte offset and length of the entry. The German candidate reads 43 bytes from
 * offset 10 (bytes 10 through 52), and the default reads 35 bytes from offset 10 (bytes 10 through
 * 44). A locale that matches no qualifier, such as French, falls back to the empty-set default.
 */
private fun `init_add_to_cart`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:add_to_cart",
  key = "add_to_cart",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 10, 43),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 10, 35),
  ),
)

/**
 * Like every accessor below, this only forwards to the holder. The id, key and table entries are
 * fixed in the init_ function that follows.
 */
internal val Res.string.allow_ec_payment: StringResource
  get() = CommonMainString0.allow_ec_payment

/**
 * The German entry covers bytes 54 through 105 (offset 54, length 52), and the default covers
 * bytes 46 through 93 (offset 46, length 48). The id must stay "string:" followed by the key, and
 * the key must match the name used in the collector map.
 */
private fun `init_allow_ec_payment`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:allow_ec_payment",
  key = "allow_ec_payment",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 54, 52),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 46, 48),
  ),
)

internal val Res.string.already_sold: StringResource
  get() = CommonMainString0.already_sold

/**
 * The German candidate covers bytes 107 through 154 (107 + 48 − 1), and the default covers bytes
 * 95 through 138 (95 + 44 − 1). Offset and length must both match the table file, or the read
 * returns a neighbouring or partial entry.
 */
private fun `init_already_sold`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:already_sold",
  key = "already_sold",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 107, 48),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 95, 44),
  ),
)

/**
 * Reading app_name resolves among four candidates, not two, so the text shown depends on both the
 * language and the region of the current environment.
 */
internal val Res.string.app_name: StringResource
  get() = CommonMainString0.app_name

/**
 * Has four candidates. Austrian and Swiss items each carry a language and a region qualifier, and
 * they both use offset 10, length 32, but in their own regional files. A de-AT environment gets
 * the values-de-rAT entry. A de-DE environment matches no region and gets the values-de entry at
 * bytes 156 through 187. An English environment gets the default at bytes 140 through 167.
 */
private fun `init_app_name`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:app_name",
  key = "app_name",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
      org.jetbrains.compose.resources.RegionQualifier("AT"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de-rAT/strings.commonMain.cvr", 10, 32),
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
      org.jetbrains.compose.resources.RegionQualifier("CH"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de-rCH/strings.commonMain.cvr", 10, 32),
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 156, 32),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 140, 28),
  ),
)

internal val Res.string.article_number: StringResource
  get() = CommonMainString0.article_number

/**
 * German entry at bytes 540 through 577 and default at bytes 476 through 513, 38 bytes each. In
 * the German table this key lies after its _abbr, _invalid and _out_of_range siblings, so an
 * entry's offset cannot be worked out from its key's alphabetical position.
 */
private fun `init_article_number`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:article_number",
  key = "article_number",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 540, 38),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 476, 38),
  ),
)

internal val Res.string.article_number_abbr: StringResource
  get() = CommonMainString0.article_number_abbr

/**
 * Both candidates are 35 bytes long. German covers bytes 189 through 223, and the default covers
 * bytes 169 through 203. These come before article_number's own entries in both tables.
 */
private fun `init_article_number_abbr`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:article_number_abbr",
  key = "article_number_abbr",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 189, 35),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 169, 35),
  ),
)

internal val Res.string.article_number_invalid: StringResource
  get() = CommonMainString0.article_number_invalid

/**
 * German covers bytes 369 through 438 (length 70), and the default covers bytes 317 through 382
 * (length 66). In both tables this entry lies after the _test variant's entry.
 */
private fun `init_article_number_invalid`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:article_number_invalid",
  key = "article_number_invalid",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 369, 70),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 317, 66),
  ),
)

internal val Res.string.article_number_invalid_test: StringResource
  get() = CommonMainString0.article_number_invalid_test

/**
 * The largest entries of the article_number group. German takes 143 bytes from offset 225 (through
 * 367), and the default takes 111 bytes from offset 205 (through 315).
 */
private fun `init_article_number_invalid_test`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:article_number_invalid_test",
  key = "article_number_invalid_test",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 225, 143),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 205, 111),
  ),
)

internal val Res.string.article_number_out_of_range: StringResource
  get() = CommonMainString0.article_number_out_of_range

/**
 * German covers bytes 440 through 538 (length 99), and the default covers bytes 384 through 474
 * (length 91). The initializer has the same two-candidate shape as its siblings and is only
 * wrapped onto a new line.
 */
private fun `init_article_number_out_of_range`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:article_number_out_of_range",
  key = "article_number_out_of_range",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 440, 99),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 384, 91),
  ),
)

internal val Res.string.ask_cancel_inventory: StringResource
  get() = CommonMainString0.ask_cancel_inventory

/**
 * Here the default entry is longer than the German one: 96 bytes from offset 515 (through 610)
 * against 88 bytes from offset 579 (through 666). Lengths are per table and need not follow any
 * rule between languages.
 */
private fun `init_ask_cancel_inventory`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:ask_cancel_inventory",
  key = "ask_cancel_inventory",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 579, 88),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 515, 96),
  ),
)

internal val Res.string.ask_cancel_journal: StringResource
  get() = CommonMainString0.ask_cancel_journal

/**
 * German covers bytes 668 through 741 (length 74), and the default covers bytes 612 through 697
 * (length 86).
 */
private fun `init_ask_cancel_journal`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:ask_cancel_journal",
  key = "ask_cancel_journal",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 668, 74),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 612, 86),
  ),
)

internal val Res.string.ask_remove_cart_entry: StringResource
  get() = CommonMainString0.ask_remove_cart_entry

/**
 * German covers bytes 743 through 823 (length 81), and the default covers bytes 699 through 783
 * (length 85). The resolved text is fetched only when the string is requested, not when this
 * object is built.
 */
private fun `init_ask_remove_cart_entry`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:ask_remove_cart_entry",
  key = "ask_remove_cart_entry",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 743, 81),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 699, 85),
  ),
)

internal val Res.string.basket_number: StringResource
  get() = CommonMainString0.basket_number

/**
 * Both entries are 29 bytes long. German covers bytes 1335 through 1363, and the default covers
 * bytes 1219 through 1247. In both tables these lie after the other basket_number variants.
 */
private fun `init_basket_number`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:basket_number",
  key = "basket_number",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1335, 29),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1219, 29),
  ),
)

internal val Res.string.basket_number_abbr: StringResource
  get() = CommonMainString0.basket_number_abbr

/**
 * German covers bytes 825 through 854, and the default covers bytes 785 through 814, 30 bytes
 * each.
 */
private fun `init_basket_number_abbr`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:basket_number_abbr",
  key = "basket_number_abbr",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 825, 30),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 785, 30),
  ),
)

internal val Res.string.basket_number_invalid: StringResource
  get() = CommonMainString0.basket_number_invalid

/**
 * German covers bytes 999 through 1063 (length 65), and the default covers bytes 931 through 987
 * (length 57).
 */
private fun `init_basket_number_invalid`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:basket_number_invalid",
  key = "basket_number_invalid",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 999, 65),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 931, 57),
  ),
)

internal val Res.string.basket_number_invalid_test: StringResource
  get() = CommonMainString0.basket_number_invalid_test

/**
 * German takes 142 bytes from offset 856 (through 997), and the default takes 114 bytes from
 * offset 816 (through 929). In both tables these entries come before the plain _invalid entries.
 */
private fun `init_basket_number_invalid_test`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:basket_number_invalid_test",
  key = "basket_number_invalid_test",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 856, 142),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 816, 114),
  ),
)

internal val Res.string.basket_number_long: StringResource
  get() = CommonMainString0.basket_number_long

/**
 * German covers bytes 1065 through 1106 (length 42), and the default covers bytes 989 through 1034
 * (length 46).
 */
private fun `init_basket_number_long`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:basket_number_long",
  key = "basket_number_long",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1065, 42),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 989, 46),
  ),
)

internal val Res.string.basket_number_not_used: StringResource
  get() = CommonMainString0.basket_number_not_used

/**
 * German covers bytes 1260 through 1333 (length 74), and the default covers bytes 1156 through
 * 1217 (length 62).
 */
private fun `init_basket_number_not_used`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:basket_number_not_used",
  key = "basket_number_not_used",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1260, 74),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1156, 62),
  ),
)

internal val Res.string.basket_number_not_used_test: StringResource
  get() = CommonMainString0.basket_number_not_used_test

/**
 * The largest basket entries. German takes 151 bytes from offset 1108 (through 1258), and the
 * default takes 119 bytes from offset 1036 (through 1154).
 */
private fun `init_basket_number_not_used_test`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:basket_number_not_used_test",
  key = "basket_number_not_used_test",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1108, 151),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1036, 119),
  ),
)

internal val Res.string.book_cart: StringResource
  get() = CommonMainString0.book_cart

/**
 * German covers bytes 1425 through 1453 (length 29), and the default covers bytes 1301 through
 * 1325 (length 25). These lie after book_cart_cancelled's entries in both tables.
 */
private fun `init_book_cart`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:book_cart",
  key = "book_cart",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1425, 29),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1301, 25),
  ),
)

internal val Res.string.book_cart_cancelled: StringResource
  get() = CommonMainString0.book_cart_cancelled

/**
 * German covers bytes 1365 through 1423 (length 59), and the default covers bytes 1249 through
 * 1299 (length 51).
 */
private fun `init_book_cart_cancelled`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:book_cart_cancelled",
  key = "book_cart_cancelled",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1365, 59),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1249, 51),
  ),
)

internal val Res.string.book_cash: StringResource
  get() = CommonMainString0.book_cash

/**
 * German covers bytes 1455 through 1475 (length 21), and the default covers bytes 1327 through
 * 1351 (length 25).
 */
private fun `init_book_cash`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:book_cash",
  key = "book_cash",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1455, 21),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1327, 25),
  ),
)

internal val Res.string.book_ec: StringResource
  get() = CommonMainString0.book_ec

/**
 * Both entries are 19 bytes long. German covers bytes 1477 through 1495, and the default covers
 * bytes 1353 through 1371.
 */
private fun `init_book_ec`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:book_ec",
  key = "book_ec",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1477, 19),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1353, 19),
  ),
)

internal val Res.string.buyer_fee: StringResource
  get() = CommonMainString0.buyer_fee

/**
 * German covers bytes 1497 through 1537 (length 41), and the default covers bytes 1373 through
 * 1401 (length 29).
 */
private fun `init_buyer_fee`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:buyer_fee",
  key = "buyer_fee",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1497, 41),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1373, 29),
  ),
)

internal val Res.string.cart_info: StringResource
  get() = CommonMainString0.cart_info

/**
 * German covers bytes 1615 through 1655 (length 41), and the default covers bytes 1471 through
 * 1507 (length 37). In both tables these come after the cart_info_buyer_fee entries.
 */
private fun `init_cart_info`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:cart_info",
  key = "cart_info",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1615, 41),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1471, 37),
  ),
)

internal val Res.string.cart_info_buyer_fee: StringResource
  get() = CommonMainString0.cart_info_buyer_fee

/**
 * German covers bytes 1539 through 1613 (length 75), and the default covers bytes 1403 through
 * 1469 (length 67).
 */
private fun `init_cart_info_buyer_fee`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:cart_info_buyer_fee",
  key = "cart_info_buyer_fee",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1539, 75),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1403, 67),
  ),
)

internal val Res.string.cash_back: StringResource
  get() = CommonMainString0.cash_back

/**
 * German covers bytes 1693 through 1721 (length 29), and the default covers bytes 1541 through
 * 1565 (length 25). These follow cash_back_money's entries.
 */
private fun `init_cash_back`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:cash_back",
  key = "cash_back",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1693, 29),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1541, 25),
  ),
)

internal val Res.string.cash_back_money: StringResource
  get() = CommonMainString0.cash_back_money

/**
 * German covers bytes 1657 through 1691 (length 35), and the default covers bytes 1509 through
 * 1539 (length 31).
 */
private fun `init_cash_back_money`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:cash_back_money",
  key = "cash_back_money",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1657, 35),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1509, 31),
  ),
)

internal val Res.string.cash_desk: StringResource
  get() = CommonMainString0.cash_desk

/**
 * Four candidates. Austrian and Swiss entries both sit at offset 97 with length 25 (bytes 97
 * through 121) in their own files. Generic German covers bytes 1777 through 1801, and the default
 * covers bytes 1625 through 1653. A de-CH environment therefore reads the Swiss file, and a de-DE
 * one reads values-de.
 */
private fun `init_cash_desk`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:cash_desk",
  key = "cash_desk",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
      org.jetbrains.compose.resources.RegionQualifier("AT"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de-rAT/strings.commonMain.cvr", 97, 25),
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
      org.jetbrains.compose.resources.RegionQualifier("CH"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de-rCH/strings.commonMain.cvr", 97, 25),
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1777, 25),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1625, 29),
  ),
)

/**
 * cash_desk_description is another four-candidate key, so its text also changes between Austrian,
 * Swiss and other German environments.
 */
internal val Res.string.cash_desk_description: StringResource
  get() = CommonMainString0.cash_desk_description

/**
 * Four candidates, all 53 bytes except the default. Austrian and Swiss entries cover bytes 43
 * through 95 of their regional files, German covers bytes 1723 through 1775, and the default takes
 * 57 bytes from offset 1567 (through 1623).
 */
private fun `init_cash_desk_description`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:cash_desk_description",
  key = "cash_desk_description",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
      org.jetbrains.compose.resources.RegionQualifier("AT"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de-rAT/strings.commonMain.cvr", 43, 53),
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
      org.jetbrains.compose.resources.RegionQualifier("CH"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de-rCH/strings.commonMain.cvr", 43, 53),
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1723, 53),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1567, 57),
  ),
)

internal val Res.string.cash_given: StringResource
  get() = CommonMainString0.cash_given

/**
 * German covers bytes 1803 through 1832 (length 30), and the default covers bytes 1655 through
 * 1680 (length 26).
 */
private fun `init_cash_given`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:cash_given",
  key = "cash_given",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1803, 30),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1655, 26),
  ),
)

internal val Res.string.cash_register_name: StringResource
  get() = CommonMainString0.cash_register_name

/**
 * Four candidates. Austrian and Swiss entries cover bytes 123 through 164 (length 42) in their own
 * files, German covers bytes 1834 through 1875 (length 42), and the default covers bytes 1682
 * through 1727 (length 46).
 */
private fun `init_cash_register_name`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:cash_register_name",
  key = "cash_register_name",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
      org.jetbrains.compose.resources.RegionQualifier("AT"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de-rAT/strings.commonMain.cvr", 123, 42),
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
      org.jetbrains.compose.resources.RegionQualifier("CH"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de-rCH/strings.commonMain.cvr", 123, 42),
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1834, 42),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1682, 46),
  ),
)

internal val Res.string.clear_cart: StringResource
  get() = CommonMainString0.clear_cart

/**
 * German covers bytes 1877 through 1918 (length 42), and the default covers bytes 1729 through
 * 1762 (length 34).
 */
private fun `init_clear_cart`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:clear_cart",
  key = "clear_cart",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1877, 42),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1729, 34),
  ),
)

internal val Res.string.close_cash_point: StringResource
  get() = CommonMainString0.close_cash_point

/**
 * Four candidates. The regional entries are 48 bytes (offset 166, through 213), while generic
 * German is 36 bytes (bytes 1920 through 1955). So Austrian and Swiss environments read a
 * different entry from de-DE. The default covers bytes 1764 through 1795.
 */
private fun `init_close_cash_point`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:close_cash_point",
  key = "close_cash_point",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
      org.jetbrains.compose.resources.RegionQualifier("AT"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de-rAT/strings.commonMain.cvr", 166, 48),
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
      org.jetbrains.compose.resources.RegionQualifier("CH"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de-rCH/strings.commonMain.cvr", 166, 48),
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1920, 36),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1764, 32),
  ),
)

internal val Res.string.close_dialog: StringResource
  get() = CommonMainString0.close_dialog

/**
 * German covers bytes 1957 through 1996 (length 40), and the default covers bytes 1797 through
 * 1832 (length 36).
 */
private fun `init_close_dialog`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:close_dialog",
  key = "close_dialog",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1957, 40),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1797, 36),
  ),
)

internal val Res.string.close_inventory: StringResource
  get() = CommonMainString0.close_inventory

/**
 * German covers bytes 1998 through 2036 (length 39), and the default covers bytes 1834 through
 * 1864 (length 31).
 */
private fun `init_close_inventory`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:close_inventory",
  key = "close_inventory",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1998, 39),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1834, 31),
  ),
)

internal val Res.string.close_journal: StringResource
  get() = CommonMainString0.close_journal

/**
 * German covers bytes 2038 through 2074 (length 37), and the default covers bytes 1866 through
 * 1894 (length 29).
 */
private fun `init_close_journal`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:close_journal",
  key = "close_journal",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2038, 37),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1866, 29),
  ),
)

internal val Res.string.close_overview: StringResource
  get() = CommonMainString0.close_overview

/**
 * German covers bytes 2076 through 2113 (length 38), and the default covers bytes 1896 through
 * 1925 (length 30).
 */
private fun `init_close_overview`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:close_overview",
  key = "close_overview",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2076, 38),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1896, 30),
  ),
)

internal val Res.string.close_settings: StringResource
  get() = CommonMainString0.close_settings

/**
 * German covers bytes 2115 through 2152 (length 38), and the default covers bytes 1927 through
 * 1956 (length 30). The close_ keys all have separate entries even where their lengths match.
 */
private fun `init_close_settings`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:close_settings",
  key = "close_settings",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2115, 38),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1927, 30),
  ),
)

internal val Res.string.copy_to_clipboard: StringResource
  get() = CommonMainString0.copy_to_clipboard

/**
 * German covers bytes 2154 through 2190 (length 37), and the default covers bytes 1958 through
 * 1990 (length 33).
 */
private fun `init_copy_to_clipboard`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:copy_to_clipboard",
  key = "copy_to_clipboard",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2154, 37),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1958, 33),
  ),
)

internal val Res.string.count_booking: StringResource
  get() = CommonMainString0.count_booking

/**
 * German covers bytes 2192 through 2236 (length 45), and the default covers bytes 1992 through
 * 2032 (length 41).
 */
private fun `init_count_booking`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:count_booking",
  key = "count_booking",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2192, 45),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 1992, 41),
  ),
)

internal val Res.string.count_cancel: StringResource
  get() = CommonMainString0.count_cancel

/**
 * German covers bytes 2238 through 2277 (length 40), and the default covers bytes 2034 through
 * 2069 (length 36).
 */
private fun `init_count_cancel`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:count_cancel",
  key = "count_cancel",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2238, 40),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 2034, 36),
  ),
)

internal val Res.string.count_customers: StringResource
  get() = CommonMainString0.count_customers

/**
 * Both entries are 43 bytes long. German covers bytes 2279 through 2321, and the default covers
 * bytes 2071 through 2113.
 */
private fun `init_count_customers`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:count_customers",
  key = "count_customers",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2279, 43),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 2071, 43),
  ),
)

internal val Res.string.direct_upload_bookings: StringResource
  get() = CommonMainString0.direct_upload_bookings

/**
 * German covers bytes 2323 through 2388 (length 66), and the default covers bytes 2115 through
 * 2176 (length 62).
 */
private fun `init_direct_upload_bookings`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:direct_upload_bookings",
  key = "direct_upload_bookings",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2323, 66),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 2115, 62),
  ),
)

internal val Res.string.enable_scan: StringResource
  get() = CommonMainString0.enable_scan

/**
 * Both entries are 55 bytes long. German covers bytes 2390 through 2444, and the default covers
 * bytes 2178 through 2232.
 */
private fun `init_enable_scan`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:enable_scan",
  key = "enable_scan",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2390, 55),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 2178, 55),
  ),
)

internal val Res.string.error_already_cancelled: StringResource
  get() = CommonMainString0.error_already_cancelled

/**
 * German covers bytes 2446 through 2540 (length 95), and the default covers bytes 2234 through
 * 2324 (length 91). This starts the error_ group, whose entries are consecutive in both tables.
 */
private fun `init_error_already_cancelled`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:error_already_cancelled",
  key = "error_already_cancelled",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2446, 95),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 2234, 91),
  ),
)

internal val Res.string.error_event_not_found: StringResource
  get() = CommonMainString0.error_event_not_found

/**
 * German covers bytes 2542 through 2638 (length 97), and the default covers bytes 2326 through
 * 2402 (length 77).
 */
private fun `init_error_event_not_found`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:error_event_not_found",
  key = "error_event_not_found",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2542, 97),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 2326, 77),
  ),
)

internal val Res.string.error_invalid_file_format: StringResource
  get() = CommonMainString0.error_invalid_file_format

/**
 * German covers bytes 2640 through 2720 (length 81), and the default covers bytes 2404 through
 * 2488 (length 85).
 */
private fun `init_error_invalid_file_format`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:error_invalid_file_format",
  key = "error_invalid_file_format",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2640, 81),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 2404, 85),
  ),
)

internal val Res.string.error_invalid_scan_text: StringResource
  get() = CommonMainString0.error_invalid_scan_text

/**
 * German covers bytes 2722 through 2788 (length 67), and the default covers bytes 2490 through
 * 2548 (length 59).
 */
private fun `init_error_invalid_scan_text`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:error_invalid_scan_text",
  key = "error_invalid_scan_text",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2722, 67),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 2490, 59),
  ),
)

internal val Res.string.error_invalid_security_code: StringResource
  get() = CommonMainString0.error_invalid_security_code

/**
 * German covers bytes 2790 through 2868 (length 79), and the default covers bytes 2550 through
 * 2624 (length 75).
 */
private fun `init_error_invalid_security_code`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:error_invalid_security_code",
  key = "error_invalid_security_code",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2790, 79),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 2550, 75),
  ),
)

internal val Res.string.error_item_already_sold: StringResource
  get() = CommonMainString0.error_item_already_sold

/**
 * German covers bytes 2870 through 2956 (length 87), and the default covers bytes 2626 through
 * 2704 (length 79).
 */
private fun `init_error_item_already_sold`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:error_item_already_sold",
  key = "error_item_already_sold",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2870, 87),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 2626, 79),
  ),
)

internal val Res.string.error_item_not_found: StringResource
  get() = CommonMainString0.error_item_not_found

/**
 * German takes 120 bytes from offset 2958 (through 3077), and the default takes 88 bytes from
 * offset 2706 (through 2793).
 */
private fun `init_error_item_not_found`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:error_item_not_found",
  key = "error_item_not_found",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2958, 120),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 2706, 88),
  ),
)

internal val Res.string.error_loading_file: StringResource
  get() = CommonMainString0.error_loading_file

/**
 * German covers bytes 3079 through 3156 (length 78), and the default covers bytes 2795 through
 * 2852 (length 58).
 */
private fun `init_error_loading_file`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:error_loading_file",
  key = "error_loading_file",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 3079, 78),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 2795, 58),
  ),
)

internal val Res.string.error_missing_parameter: StringResource
  get() = CommonMainString0.error_missing_parameter

/**
 * German covers bytes 3158 through 3224 (length 67), and the default covers bytes 2854 through
 * 2908 (length 55).
 */
private fun `init_error_missing_parameter`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:error_missing_parameter",
  key = "error_missing_parameter",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 3158, 67),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 2854, 55),
  ),
)

internal val Res.string.error_no_code_in_event: StringResource
  get() = CommonMainString0.error_no_code_in_event

/**
 * German takes 102 bytes from offset 3226 (through 3327), and the default takes 86 bytes from
 * offset 2910 (through 2995).
 */
private fun `init_error_no_code_in_event`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:error_no_code_in_event",
  key = "error_no_code_in_event",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 3226, 102),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 2910, 86),
  ),
)

internal val Res.string.error_no_internet_access: StringResource
  get() = CommonMainString0.error_no_internet_access

/**
 * German covers bytes 3329 through 3412 (length 84), and the default covers bytes 2997 through
 * 3064 (length 68).
 */
private fun `init_error_no_internet_access`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:error_no_internet_access",
  key = "error_no_internet_access",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 3329, 84),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 2997, 68),
  ),
)

/**
 * error_outdated_client is the only error_ key with regional candidates, so its text can differ
 * between Austrian, Swiss and other German environments.
 */
internal val Res.string.error_outdated_client: StringResource
  get() = CommonMainString0.error_outdated_client

/**
 * Four candidates. Austrian and Swiss entries cover bytes 215 through 355 (length 141) in their
 * own files, German covers bytes 3414 through 3554 (also 141), and the default covers bytes 3066
 * through 3154 (length 89). A locale outside German falls back to that default.
 */
private fun `init_error_outdated_client`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:error_outdated_client",
  key = "error_outdated_client",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
      org.jetbrains.compose.resources.RegionQualifier("AT"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de-rAT/strings.commonMain.cvr", 215, 141),
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
      org.jetbrains.compose.resources.RegionQualifier("CH"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de-rCH/strings.commonMain.cvr", 215, 141),
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 3414, 141),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 3066, 89),
  ),
)

internal val Res.string.error_unknown_path: StringResource
  get() = CommonMainString0.error_unknown_path

/**
 * German covers bytes 3556 through 3633 (length 78), and the default covers bytes 3156 through
 * 3221 (length 66).
 */
private fun `init_error_unknown_path`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:error_unknown_path",
  key = "error_unknown_path",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 3556, 78),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 3156, 66),
  ),
)

internal val Res.string.event_overview: StringResource
  get() = CommonMainString0.event_overview

/**
 * German covers bytes 3886 through 3963 (length 78), and the default covers bytes 3466 through
 * 3547 (length 82). In both tables this entry comes after the _buyer_fee and _inventory_only
 * variants.
 */
private fun `init_event_overview`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:event_overview",
  key = "event_overview",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 3886, 78),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 3466, 82),
  ),
)

internal val Res.string.event_overview_buyer_fee: StringResource
  get() = CommonMainString0.event_overview_buyer_fee

/**
 * German takes 124 bytes from offset 3635 (through 3758), and the default takes 116 bytes from
 * offset 3223 (through 3338).
 */
private fun `init_event_overview_buyer_fee`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:event_overview_buyer_fee",
  key = "event_overview_buyer_fee",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 3635, 124),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 3223, 116),
  ),
)

internal val Res.string.event_overview_inventory_only: StringResource
  get() = CommonMainString0.event_overview_inventory_only

/**
 * Both entries are 125 bytes long. German covers bytes 3760 through 3884, and the default covers
 * bytes 3340 through 3464.
 */
private fun `init_event_overview_inventory_only`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:event_overview_inventory_only",
  key = "event_overview_inventory_only",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 3760, 125),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 3340, 125),
  ),
)

internal val Res.string.exception: StringResource
  get() = CommonMainString0.exception

/**
 * Both entries are 33 bytes long. German covers bytes 3965 through 3997, and the default covers
 * bytes 3549 through 3581.
 */
private fun `init_exception`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:exception",
  key = "exception",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 3965, 33),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 3549, 33),
  ),
)

internal val Res.string.exit: StringResource
  get() = CommonMainString0.exit

/**
 * German covers bytes 3999 through 4022 (length 24), and the default covers bytes 3583 through
 * 3602 (length 20).
 */
private fun `init_exit`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:exit",
  key = "exit",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 3999, 24),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 3583, 20),
  ),
)

internal val Res.string.file_chooser: StringResource
  get() = CommonMainString0.file_chooser

/**
 * German covers bytes 4024 through 4063 (length 40), and the default covers bytes 3604 through
 * 3639 (length 36).
 */
private fun `init_file_chooser`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:file_chooser",
  key = "file_chooser",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4024, 40),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 3604, 36),
  ),
)

internal val Res.string.file_name: StringResource
  get() = CommonMainString0.file_name

/**
 * Both entries are 29 bytes long. German covers bytes 4065 through 4093, and the default covers
 * bytes 3641 through 3669.
 */
private fun `init_file_name`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:file_name",
  key = "file_name",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4065, 29),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 3641, 29),
  ),
)

internal val Res.string.force_keyboard: StringResource
  get() = CommonMainString0.force_keyboard

/**
 * German covers bytes 4095 through 4160 (length 66), and the default covers bytes 3671 through
 * 3724 (length 54).
 */
private fun `init_force_keyboard`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:force_keyboard",
  key = "force_keyboard",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4095, 66),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 3671, 54),
  ),
)

internal val Res.string.help: StringResource
  get() = CommonMainString0.help

/**
 * Both entries are 20 bytes long. German covers bytes 4162 through 4181, and the default covers
 * bytes 3726 through 3745.
 */
private fun `init_help`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:help",
  key = "help",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4162, 20),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 3726, 20),
  ),
)

internal val Res.string.hide_last_customer: StringResource
  get() = CommonMainString0.hide_last_customer

/**
 * German covers bytes 4183 through 4276 (length 94), and the default covers bytes 3747 through
 * 3824 (length 78).
 */
private fun `init_hide_last_customer`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:hide_last_customer",
  key = "hide_last_customer",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4183, 94),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 3747, 78),
  ),
)

internal val Res.string.ident_code: StringResource
  get() = CommonMainString0.ident_code

/**
 * German covers bytes 4278 through 4315 (length 38), and the default covers bytes 3826 through
 * 3859 (length 34).
 */
private fun `init_ident_code`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:ident_code",
  key = "ident_code",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4278, 38),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 3826, 34),
  ),
)

internal val Res.string.invalid_item_check_sum: StringResource
  get() = CommonMainString0.invalid_item_check_sum

/**
 * German covers bytes 4317 through 4398 (length 82), and the default covers bytes 3861 through
 * 3934 (length 74).
 */
private fun `init_invalid_item_check_sum`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:invalid_item_check_sum",
  key = "invalid_item_check_sum",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4317, 82),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 3861, 74),
  ),
)

internal val Res.string.invalid_price: StringResource
  get() = CommonMainString0.invalid_price

/**
 * German covers bytes 4486 through 4538 (length 53), and the default covers bytes 4014 through
 * 4058 (length 45). These come after invalid_price_maximum's entries in both tables.
 */
private fun `init_invalid_price`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:invalid_price",
  key = "invalid_price",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4486, 53),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4014, 45),
  ),
)

internal val Res.string.invalid_price_maximum: StringResource
  get() = CommonMainString0.invalid_price_maximum

/**
 * German covers bytes 4400 through 4484 (length 85), and the default covers bytes 3936 through
 * 4012 (length 77).
 */
private fun `init_invalid_price_maximum`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:invalid_price_maximum",
  key = "invalid_price_maximum",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4400, 85),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 3936, 77),
  ),
)

internal val Res.string.inventory: StringResource
  get() = CommonMainString0.inventory

/**
 * Both entries are 29 bytes long. German covers bytes 5175 through 5203, and the default covers
 * bytes 4623 through 4651. These come after every inventory_ variant in both tables.
 */
private fun `init_inventory`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:inventory",
  key = "inventory",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5175, 29),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4623, 29),
  ),
)

internal val Res.string.inventory_basket_done: StringResource
  get() = CommonMainString0.inventory_basket_done

/**
 * German covers bytes 4540 through 4588 (length 49), and the default covers bytes 4060 through
 * 4104 (length 45).
 */
private fun `init_inventory_basket_done`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:inventory_basket_done",
  key = "inventory_basket_done",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4540, 49),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4060, 45),
  ),
)

internal val Res.string.inventory_check: StringResource
  get() = CommonMainString0.inventory_check

/**
 * Both entries are 31 bytes long. German covers bytes 4656 through 4686, and the default covers
 * bytes 4164 through 4194. These lie after inventory_checked's entries.
 */
private fun `init_inventory_check`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:inventory_check",
  key = "inventory_check",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4656, 31),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4164, 31),
  ),
)

internal val Res.string.inventory_checked: StringResource
  get() = CommonMainString0.inventory_checked

/**
 * German covers bytes 4590 through 4654 (length 65), and the default covers bytes 4106 through
 * 4162 (length 57).
 */
private fun `init_inventory_checked`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:inventory_checked",
  key = "inventory_checked",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4590, 65),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4106, 57),
  ),
)

internal val Res.string.inventory_info_count: StringResource
  get() = CommonMainString0.inventory_info_count

/**
 * Both entries are 68 bytes long. German covers bytes 4688 through 4755, and the default covers
 * bytes 4196 through 4263.
 */
private fun `init_inventory_info_count`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:inventory_info_count",
  key = "inventory_info_count",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4688, 68),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4196, 68),
  ),
)

internal val Res.string.inventory_info_empty: StringResource
  get() = CommonMainString0.inventory_info_empty

/**
 * German covers bytes 4757 through 4832 (length 76), and the default covers bytes 4265 through
 * 4328 (length 64).
 */
private fun `init_inventory_info_empty`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:inventory_info_empty",
  key = "inventory_info_empty",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4757, 76),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4265, 64),
  ),
)

internal val Res.string.inventory_item_not_found: StringResource
  get() = CommonMainString0.inventory_item_not_found

/**
 * German covers bytes 4834 through 4913 (length 80), and the default covers bytes 4330 through
 * 4397 (length 68).
 */
private fun `init_inventory_item_not_found`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:inventory_item_not_found",
  key = "inventory_item_not_found",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4834, 80),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4330, 68),
  ),
)

internal val Res.string.inventory_list: StringResource
  get() = CommonMainString0.inventory_list

/**
 * Both entries are 42 bytes long. German covers bytes 4915 through 4956, and the default covers
 * bytes 4399 through 4440.
 */
private fun `init_inventory_list`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:inventory_list",
  key = "inventory_list",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4915, 42),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4399, 42),
  ),
)

internal val Res.string.inventory_out: StringResource
  get() = CommonMainString0.inventory_out

/**
 * German covers bytes 5030 through 5070 (length 41), and the default covers bytes 4498 through
 * 4530 (length 33). These follow inventory_out_items' entries.
 */
private fun `init_inventory_out`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:inventory_out",
  key = "inventory_out",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5030, 41),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4498, 33),
  ),
)

internal val Res.string.inventory_out_items: StringResource
  get() = CommonMainString0.inventory_out_items

/**
 * German covers bytes 4958 through 5028 (length 71), and the default covers bytes 4442 through
 * 4496 (length 55).
 */
private fun `init_inventory_out_items`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:inventory_out_items",
  key = "inventory_out_items",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4958, 71),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4442, 55),
  ),
)

internal val Res.string.inventory_wrong_basket: StringResource
  get() = CommonMainString0.inventory_wrong_basket

/**
 * German takes 102 bytes from offset 5072 (through 5173), and the default takes 90 bytes from
 * offset 4532 (through 4621).
 */
private fun `init_inventory_wrong_basket`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:inventory_wrong_basket",
  key = "inventory_wrong_basket",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5072, 102),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4532, 90),
  ),
)

internal val Res.string.is_cancel: StringResource
  get() = CommonMainString0.is_cancel

/**
 * Both entries are 25 bytes long. German covers bytes 5205 through 5229, and the default covers
 * bytes 4653 through 4677.
 */
private fun `init_is_cancel`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:is_cancel",
  key = "is_cancel",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5205, 25),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4653, 25),
  ),
)

internal val Res.string.is_ec: StringResource
  get() = CommonMainString0.is_ec

/**
 * Both entries are 17 bytes long, the shortest in this object. German covers bytes 5231 through
 * 5247, and the default covers bytes 4679 through 4695.
 */
private fun `init_is_ec`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:is_ec",
  key = "is_ec",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5231, 17),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4679, 17),
  ),
)

internal val Res.string.item_count: StringResource
  get() = CommonMainString0.item_count

/**
 * Both entries are 34 bytes long. German covers bytes 5249 through 5282, and the default covers
 * bytes 4697 through 4730.
 */
private fun `init_item_count`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:item_count",
  key = "item_count",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5249, 34),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4697, 34),
  ),
)

/**
 * Reading this under a German locale still returns default-table text, because its initializer
 * offers no German candidate.
 */
internal val Res.string.item_in_cart: StringResource
  get() = CommonMainString0.item_in_cart

/**
 * Has only the qualifier-free candidate, 40 bytes at offset 4732 (through 4771) of the default
 * table. The German table has no slot for this key: item_count's entry ends at 5282 and journal's
 * begins at 5284. Adding a translation means adding a German ResourceItem here with that table's
 * real offset and length.
 */
private fun `init_item_in_cart`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:item_in_cart",
  key = "item_in_cart",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4732, 40),
  ),
)

internal val Res.string.journal: StringResource
  get() = CommonMainString0.journal

/**
 * German covers bytes 5284 through 5314 (length 31), and the default covers bytes 4773 through
 * 4799 (length 27).
 */
private fun `init_journal`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:journal",
  key = "journal",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5284, 31),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4773, 27),
  ),
)

internal val Res.string.last_error: StringResource
  get() = CommonMainString0.last_error

/**
 * Both entries are 38 bytes long. German covers bytes 5316 through 5353, and the default covers
 * bytes 4801 through 4838.
 */
private fun `init_last_error`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:last_error",
  key = "last_error",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5316, 38),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4801, 38),
  ),
)

internal val Res.string.load_information: StringResource
  get() = CommonMainString0.load_information

/**
 * German covers bytes 5355 through 5414 (length 60), and the default covers bytes 4840 through
 * 4895 (length 56).
 */
private fun `init_load_information`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:load_information",
  key = "load_information",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5355, 60),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4840, 56),
  ),
)

internal val Res.string.loading_data: StringResource
  get() = CommonMainString0.loading_data

/**
 * German covers bytes 5416 through 5467 (length 52), and the default covers bytes 4897 through
 * 4940 (length 44).
 */
private fun `init_loading_data`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:loading_data",
  key = "loading_data",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5416, 52),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4897, 44),
  ),
)

internal val Res.string.main_menu: StringResource
  get() = CommonMainString0.main_menu

/**
 * German covers bytes 5469 through 5501 (length 33), and the default covers bytes 4942 through
 * 4970 (length 29).
 */
private fun `init_main_menu`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:main_menu",
  key = "main_menu",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5469, 33),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4942, 29),
  ),
)

internal val Res.string.manual: StringResource
  get() = CommonMainString0.manual

/**
 * German covers bytes 5503 through 5528 (length 26), and the default covers bytes 4972 through
 * 4993 (length 22).
 */
private fun `init_manual`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:manual",
  key = "manual",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5503, 26),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4972, 22),
  ),
)

internal val Res.string.missing_article_number: StringResource
  get() = CommonMainString0.missing_article_number

/**
 * German covers bytes 5674 through 5743 (length 70), and the default covers bytes 5107 through
 * 5172 (length 66). As with the other missing_ pairs, the _test entry comes first in both tables.
 */
private fun `init_missing_article_number`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:missing_article_number",
  key = "missing_article_number",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5674, 70),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 5107, 66),
  ),
)

internal val Res.string.missing_article_number_test: StringResource
  get() = CommonMainString0.missing_article_number_test

/**
 * German takes 143 bytes from offset 5530 (through 5672), and the default takes 111 bytes from
 * offset 4995 (through 5105). These lengths equal those of article_number_invalid_test, but the
 * entries are separate.
 */
private fun `init_missing_article_number_test`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:missing_article_number_test",
  key = "missing_article_number_test",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5530, 143),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 4995, 111),
  ),
)

internal val Res.string.missing_basket_number: StringResource
  get() = CommonMainString0.missing_basket_number

/**
 * German covers bytes 5888 through 5952 (length 65), and the default covers bytes 5289 through
 * 5345 (length 57).
 */
private fun `init_missing_basket_number`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:missing_basket_number",
  key = "missing_basket_number",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5888, 65),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 5289, 57),
  ),
)

internal val Res.string.missing_basket_number_test: StringResource
  get() = CommonMainString0.missing_basket_number_test

/**
 * German takes 142 bytes from offset 5745 (through 5886), and the default takes 114 bytes from
 * offset 5174 (through 5287).
 */
private fun `init_missing_basket_number_test`(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  id =
      "string:missing_basket_number_test",
  key = "missing_basket_number_test",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5745, 142),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 5174, 114),
  ),
)

internal val Res.string.missing_ident: StringResource
  get() = CommonMainString0.missing_ident

/**
 * German takes 141 bytes from offset 5954 (through 6094), and the default takes 133 bytes from
 * offset 5347 (through 5479).
 */
private fun `init_missing_ident`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:missing_ident",
  key = "missing_ident",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5954, 141),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 5347, 133),
  ),
)

/**
 * missing_name is the last of the seven four-candidate keys, so its result depends on the region
 * as well as the language.
 */
internal val Res.string.missing_name: StringResource
  get() = CommonMainString0.missing_name

/**
 * Four candidates. Austrian and Swiss entries cover bytes 357 through 424 (length 68) in their own
 * files, generic German covers bytes 6096 through 6167 (length 72), and the default covers bytes
 * 5481 through 5536 (length 56). A de-AT environment therefore gets a different entry from de-DE.
 */
private fun `init_missing_name`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:missing_name",
  key = "missing_name",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
      org.jetbrains.compose.resources.RegionQualifier("AT"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de-rAT/strings.commonMain.cvr", 357, 68),
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
      org.jetbrains.compose.resources.RegionQualifier("CH"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de-rCH/strings.commonMain.cvr", 357, 68),
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6096, 72),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 5481, 56),
  ),
)

/**
 * The last accessor; like the others it only forwards to the holder's lazily built value.
 */
internal val Res.string.missing_price: StringResource
  get() = CommonMainString0.missing_price

/**
 * German covers bytes 6169 through 6217 (length 49), and the default covers bytes 5538 through
 * 5582 (length 45). These are the highest offsets used in this object for both tables.
 */
private fun `init_missing_price`(): StringResource = org.jetbrains.compose.resources.StringResource(
  id =
      "string:missing_price",
  key = "missing_price",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(
      org.jetbrains.compose.resources.LanguageQualifier("de"),
    ), "composeResources/cashdesk.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6169, 49),
    org.jetbrains.compose.resources.ResourceItem(emptySet(), "composeResources/cashdesk.composeapp.generated.resources/values/strings.commonMain.cvr", 5538, 45),
  ),
)

/**
 * Fills the caller's map with all 100 resources of this object, keyed by the same name as each
 * resource's key field, so callers can look a string up by name at run time. Each put reads a
 * Res.string accessor, which forces every lazy property to build its StringResource.
 * MutableMap.put replaces any value already stored under the same name. Nothing is removed from
 * the map, and entries with other names are left in place.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // The first put also triggers init_add_to_cart if nothing has read the property yet. Each later
  // line does the same for its own key.
  map.put("add_to_cart", Res.string.add_to_cart)
  map.put("allow_ec_payment", Res.string.allow_ec_payment)
  map.put("already_sold", Res.string.already_sold)
  // The map value is the same cached instance the accessor returns, so a lookup by name resolves
  // with the same four locale candidates as a direct read.
  map.put("app_name", Res.string.app_name)
  map.put("article_number", Res.string.article_number)
  map.put("article_number_abbr", Res.string.article_number_abbr)
  map.put("article_number_invalid", Res.string.article_number_invalid)
  map.put("article_number_invalid_test", Res.string.article_number_invalid_test)
  map.put("article_number_out_of_range", Res.string.article_number_out_of_range)
  map.put("ask_cancel_inventory", Res.string.ask_cancel_inventory)
  map.put("ask_cancel_journal", Res.string.ask_cancel_journal)
  map.put("ask_remove_cart_entry", Res.string.ask_remove_cart_entry)
  map.put("basket_number", Res.string.basket_number)
  map.put("basket_number_abbr", Res.string.basket_number_abbr)
  map.put("basket_number_invalid", Res.string.basket_number_invalid)
  map.put("basket_number_invalid_test", Res.string.basket_number_invalid_test)
  map.put("basket_number_long", Res.string.basket_number_long)
  map.put("basket_number_not_used", Res.string.basket_number_not_used)
  map.put("basket_number_not_used_test", Res.string.basket_number_not_used_test)
  map.put("book_cart", Res.string.book_cart)
  map.put("book_cart_cancelled", Res.string.book_cart_cancelled)
  map.put("book_cash", Res.string.book_cash)
  map.put("book_ec", Res.string.book_ec)
  map.put("buyer_fee", Res.string.buyer_fee)
  map.put("cart_info", Res.string.cart_info)
  map.put("cart_info_buyer_fee", Res.string.cart_info_buyer_fee)
  map.put("cash_back", Res.string.cash_back)
  map.put("cash_back_money", Res.string.cash_back_money)
  map.put("cash_desk", Res.string.cash_desk)
  map.put("cash_desk_description", Res.string.cash_desk_description)
  map.put("cash_given", Res.string.cash_given)
  map.put("cash_register_name", Res.string.cash_register_name)
  map.put("clear_cart", Res.string.clear_cart)
  map.put("close_cash_point", Res.string.close_cash_point)
  map.put("close_dialog", Res.string.close_dialog)
  map.put("close_inventory", Res.string.close_inventory)
  map.put("close_journal", Res.string.close_journal)
  map.put("close_overview", Res.string.close_overview)
  map.put("close_settings", Res.string.close_settings)
  map.put("copy_to_clipboard", Res.string.copy_to_clipboard)
  map.put("count_booking", Res.string.count_booking)
  map.put("count_cancel", Res.string.count_cancel)
  map.put("count_customers", Res.string.count_customers)
  map.put("direct_upload_bookings", Res.string.direct_upload_bookings)
  map.put("enable_scan", Res.string.enable_scan)
  map.put("error_already_cancelled", Res.string.error_already_cancelled)
  map.put("error_event_not_found", Res.string.error_event_not_found)
  map.put("error_invalid_file_format", Res.string.error_invalid_file_format)
  map.put("error_invalid_scan_text", Res.string.error_invalid_scan_text)
  map.put("error_invalid_security_code", Res.string.error_invalid_security_code)
  map.put("error_item_already_sold", Res.string.error_item_already_sold)
  map.put("error_item_not_found", Res.string.error_item_not_found)
  map.put("error_loading_file", Res.string.error_loading_file)
  map.put("error_missing_parameter", Res.string.error_missing_parameter)
  map.put("error_no_code_in_event", Res.string.error_no_code_in_event)
  map.put("error_no_internet_access", Res.string.error_no_internet_access)
  map.put("error_outdated_client", Res.string.error_outdated_client)
  map.put("error_unknown_path", Res.string.error_unknown_path)
  map.put("event_overview", Res.string.event_overview)
  map.put("event_overview_buyer_fee", Res.string.event_overview_buyer_fee)
  map.put("event_overview_inventory_only", Res.string.event_overview_inventory_only)
  map.put("exception", Res.string.exception)
  map.put("exit", Res.string.exit)
  map.put("file_chooser", Res.string.file_chooser)
  map.put("file_name", Res.string.file_name)
  map.put("force_keyboard", Res.string.force_keyboard)
  map.put("help", Res.string.help)
  map.put("hide_last_customer", Res.string.hide_last_customer)
  map.put("ident_code", Res.string.ident_code)
  map.put("invalid_item_check_sum", Res.string.invalid_item_check_sum)
  map.put("invalid_price", Res.string.invalid_price)
  map.put("invalid_price_maximum", Res.string.invalid_price_maximum)
  map.put("inventory", Res.string.inventory)
  map.put("inventory_basket_done", Res.string.inventory_basket_done)
  map.put("inventory_check", Res.string.inventory_check)
  map.put("inventory_checked", Res.string.inventory_checked)
  map.put("inventory_info_count", Res.string.inventory_info_count)
  map.put("inventory_info_empty", Res.string.inventory_info_empty)
  map.put("inventory_item_not_found", Res.string.inventory_item_not_found)
  map.put("inventory_list", Res.string.inventory_list)
  map.put("inventory_out", Res.string.inventory_out)
  map.put("inventory_out_items", Res.string.inventory_out_items)
  map.put("inventory_wrong_basket", Res.string.inventory_wrong_basket)
  map.put("is_cancel", Res.string.is_cancel)
  map.put("is_ec", Res.string.is_ec)
  map.put("item_count", Res.string.item_count)
  // item_in_cart is stored like every other key. A lookup by this name resolves to default-table
  // text under German locales as well.
  map.put("item_in_cart", Res.string.item_in_cart)
  map.put("journal", Res.string.journal)
  map.put("last_error", Res.string.last_error)
  map.put("load_information", Res.string.load_information)
  map.put("loading_data", Res.string.loading_data)
  map.put("main_menu", Res.string.main_menu)
  map.put("manual", Res.string.manual)
  map.put("missing_article_number", Res.string.missing_article_number)
  map.put("missing_article_number_test", Res.string.missing_article_number_test)
  map.put("missing_basket_number", Res.string.missing_basket_number)
  map.put("missing_basket_number_test", Res.string.missing_basket_number_test)
  map.put("missing_ident", Res.string.missing_ident)
  map.put("missing_name", Res.string.missing_name)
  // The last entry. After the call, the map holds one entry for each of the 100 properties in the
  // holder object. A key missing here could still be read through its accessor but not found by
  // name.
  map.put("missing_price", Res.string.missing_price)
}
