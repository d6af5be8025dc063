package com.jalvozo.shared.model.room

/**
 * The user's onboarding choices, kept in one row: the id is fixed, so each insert replaces it.
 */
data class UserConfig(
    val id: Long = 1,
    var endRegionId: Long = -1,
    var selectedCategoryIds: List<Long> = emptyList()
)
