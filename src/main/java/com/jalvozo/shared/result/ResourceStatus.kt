/*
 * The three states a Resource reports: loaded, failed or still loading.
 */
package com.jalvozo.shared.result

enum class ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING
}
