/*
 * Carries an optional title and a flag marking it as a category.
 */
package com.jalvozo.jalvozo.model

data class ElasticModel(val title: String? = null, val is_category: Boolean)
