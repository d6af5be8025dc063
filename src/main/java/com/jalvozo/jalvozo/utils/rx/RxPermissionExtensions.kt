/*
 * Runtime permission helpers for fragments and activities. Each builds an RxPermissions for its
 * host and calls onGranted at once when everything is already granted; otherwise it asks the user
 * and calls onGranted or onDenied from the result. The request subscriptions are not kept, so they
 * cannot be cancelled.
 */
package com.jalvozo.jalvozo.utils.rx

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * Returns true for an empty list, so asking for no permissions goes straight to onGranted.
 */
private fun isAllGranted(rxPermissions: RxPermissions, vararg permissions: String): Boolean {
  permissions.forEach {
    if (!rxPermissions.isGranted(it)) return false
  }
  return true
}

private fun requestPermission(
    rxPermissions: RxPermissions, permission: String, onGranted: () -> Unit, onDenied: () -> Unit
) {
  if (rxPermissions.isGranted(permission)) onGranted()
  else rxPermissions.request(permission)
      .subscribe { if (it) onGranted() else onDenied() }
}

private fun requestPermissions(
    rxPermissions: RxPermissions, permissions: Array<String>, onGranted: () -> Unit, onDenied: () -> Unit
) {
  if (isAllGranted(rxPermissions, *permissions)) {
    onGranted()
  }
  else {
    // requestEachCombined emits one combined result that is granted only if every permission was
    // granted.
    rxPermissions.requestEachCombined(*permissions)
        .subscribe { if (it.granted) onGranted() else onDenied() }
  }
}

fun Fragment.checkPermission(permission: String, onGranted: () -> Unit, onDenied: () -> Unit) {
  requestPermission(RxPermissions(this), permission, onGranted, onDenied)
}

fun Fragment.checkPermissions(permissions: Array<String>, onGranted: () -> Unit, onDenied: () -> Unit) {
  requestPermissions(RxPermissions(this), permissions, onGranted, onDenied)
}

fun AppCompatActivity.checkPermission(permission: String, onGranted: () -> Unit, onDenied: () -> Unit) {
  requestPermission(RxPermissions(this), permission, onGranted, onDenied)
}

fun AppCompatActivity.checkPermissions(permissions: Array<String>, onGranted: () -> Unit, onDenied: () -> Unit) {
  requestPermissions(RxPermissions(this), permissions, onGranted, onDenied)
}
