/*
 * Names the three notification kinds; no serialized names are declared.
 */
package com.jalvozo.jalvozo.model

/**
 * Типы уведомлений
 */
enum class NotificationType {
    ACTIVATED,
    STARED,
    BLOCKED
}
