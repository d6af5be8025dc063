/*
 * Creates the rate-app builder, runs the caller's init block on it, then builds the dialog,
 * returning null for a null context.
 */
@file:JvmName("RateAppDialogKt")

package com.jalvozo.jalvozo.presentation.dialogs

import android.content.Context

import com.google.android.material.bottomsheet.BottomSheetDialog

fun rateAppDialog(context: Context?, init: RateAppDialogBuilder.() -> Unit): BottomSheetDialog? =
    RateAppDialogBuilder(context)
        .apply(init)
        .build()
