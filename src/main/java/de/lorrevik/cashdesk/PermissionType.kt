/*
 * Lists the permission kinds the helpers work with; CAMERA is the only one.
 */
package de.lorrevik.cashdesk

enum class PermissionType {
    CAMERA
}
