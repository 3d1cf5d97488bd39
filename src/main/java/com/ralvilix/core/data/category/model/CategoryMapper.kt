package com.ralvilix.core.data.category.model

import com.ralvilix.core.data.AppBrand
import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.category.model.Category

class CategoryMapper(private val brand: AppBrand) : ModelMapper<List<CategoryResponse>, List<Category>> {
    override fun map(responseModel: List<CategoryResponse>): List<Category> {
        return responseModel.map {
            mapCategory(it)
        }
    }

    private fun mapCategory(model: CategoryResponse): Category {
        return Category(
            categoryId = model.id,
            categoryName = model.name ?: "",
            categoryImageUrl = model.largeImage ?: "",
            subCategories = mapSubCategoryList(model)
        )
    }

    /**
     * Null or empty children give null, never an empty list.
     */
    private fun mapSubCategoryList(categoryResponse: CategoryResponse): List<Category>? {
        return categoryResponse.childCategories?.takeIf { it.isNotEmpty() }?.let { children ->
            mutableListOf<Category>().also {
                // For WATSONS only, the parent is repeated first under its own id. For example,
                // "Shoes" yields "View all Shoes" and then its children. A null name prints "View
                // all".
                if (brand == AppBrand.WATSONS)
                    it.add(
                        Category(
                            categoryResponse.id,
                            categoryResponse.name?.let { name -> "View all $name" } ?: "View all"
                        )
                    )
                // Recursion maps every nested level the same way.
                it.addAll(children.map(::mapCategory))
            }
        }
    }
}
