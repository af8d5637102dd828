/*
 * Lists the screens that navHost entries can name, with HOME as the start.
 */
package de.lorrevik.cashdesk.model

enum class Screens {
    HOME,
    SETTINGS,
    LASTERROR,
    JOURNAL,
    REVENUEOVERVIEW,
    INVENTORY_OUT,
    INVENTORY,
}
