/*
 * Describes a tappable category tile: its display data, its category identity and subcategories,
 * and which redirection a click on it triggers.
 */
package com.ralvilix.core.presentation.home.components

import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.core.domain.home.model.RedirectLink

interface CategoryBinder {
    fun getTitle(): String
    fun getCategoryId(): String
    fun getImageUrl(): String
    fun getSubCategories(): List<Category>
    fun getRedirectLink(): RedirectLink?
    fun clickRedirection(): RedirectionType?
}
