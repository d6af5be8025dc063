/*
 * Prepends "996" to the unmasked input, so "555123456" becomes "996555123456".
 */
package com.jalvozo.jalvozo.utils.ktx

import br.com.sapereaude.maskedEditText.MaskedEditText

val String.mask get() = "996$this"

fun MaskedEditText.getMaskedText() = rawText.mask
