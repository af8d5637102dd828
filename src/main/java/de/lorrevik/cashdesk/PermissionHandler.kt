/*
 * Declares the operations a permission helper offers: checking, requesting and launching.
 */
package de.lorrevik.cashdesk

interface PermissionHandler {

    fun askPermission()

    fun isPermissionGranted(): Boolean

    fun launchSettings()
}
