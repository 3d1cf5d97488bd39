/*
 * Adapts a plain name, image URL and optional id, subcategories and redirect link to
 * CategoryBinder, so home widgets can show it and pick where a tap leads.
 */
package com.ralvilix.digital.tru.component.home.model

import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.core.domain.home.model.RedirectLink
import com.ralvilix.core.presentation.home.components.CategoryBinder
import com.ralvilix.core.presentation.home.components.RedirectionType

data class CustomCategory(
    private val name: String,
    private val url: String,
    private val id: String? = null,
    private val subCategories: List<Category> = emptyList(),
    private val link: RedirectLink? = null,
) :
    CategoryBinder {
    override fun getTitle(): String {
        return name
    }

    override fun getImageUrl(): String {
        return url
    }

    /**
     * A null id is reported as an empty string.
     */
    override fun getCategoryId(): String {
        return id ?: ""
    }

    override fun getSubCategories(): List<Category> {
        return subCategories
    }

    override fun getRedirectLink(): RedirectLink? {
        return link
    }

    /**
     * Null and empty ids both count as missing. For example, id "" gives HOME and id "42" gives
     * CATEGORY.
     */
    override fun clickRedirection(): RedirectionType {
        return if (id.isNullOrEmpty()) RedirectionType.HOME else RedirectionType.CATEGORY
    }
}
