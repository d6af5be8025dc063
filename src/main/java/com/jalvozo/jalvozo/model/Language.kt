/*
 * Describes one selectable language: its key, title string resource and selection state.
 */
package com.jalvozo.jalvozo.model

data class Language(val key: String, val titleRes: Int, val isSelected: Boolean)
