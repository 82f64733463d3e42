/*
 * Whether one requested permission was granted or denied.
 */
package com.base.utils.permission

enum class PermissionResult {
    GRANT,
    DENIED
}
