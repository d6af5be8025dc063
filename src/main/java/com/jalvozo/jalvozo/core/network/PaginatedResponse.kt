/*
 * Shared shape for paged responses: one page of results, a total count and next and previous
 * references.
 */
package com.jalvozo.jalvozo.core.network

interface PaginatedResponse<T> {
    val next: String?
    val previous: String?
    val results: List<T>
    val count: Int
}
