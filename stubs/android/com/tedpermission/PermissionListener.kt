// Stand-in for TedPermission (no served version has this package and API): the callback that
// TedPermission reports to.
package com.tedpermission

interface PermissionListener {
    fun onPermissionGranted()

    fun onPermissionDenied(deniedPermissions: List<String>)
}
