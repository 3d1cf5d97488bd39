/*
 * Holds the shop's category tree for the UI: the categories builder fetches it once, stores it in
 * selectableCategories and seeds the analytics category map, while getCategories refetches on
 * demand into an Event stream. Selection lives in the isSelected flags of the Category objects
 * inside selectableCategories; updateSelectedCategory flips them and currentCategoryPos and
 * getViewAllSubcategories read them, so those calls only give results after categories has
 * emitted. The log methods write category names into static AnalyticsUtil fields before firing the
 * matching event.
 */
package com.ralvilix.core.presentation.shop.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.ralvilix.core.base.AppState
import com.ralvilix.core.base.AppStateManager
import com.ralvilix.core.base.BaseViewModel
import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.category.CategoryRepository
import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.digital.core.util.analytics.AppAnalyticsLogger
import com.ralvilix.digital.core.util.event.Event
import com.orhanobut.logger.Logger
import kotlinx.coroutines.launch

class CategoryViewModel(private val categoryRepository: CategoryRepository,
                        val appAnalyticsLogger: AppAnalyticsLogger
) : BaseViewModel() {

    val categories: LiveData<List<Category>> = liveData {
        AppStateManager.handleState(AppState.PROGRESS)
        Logger.d("ResponseType type -> ${List::class.java}")
        val result = categoryRepository.getCategories()
        val data = if (result is Result.Success) result.data else null
        AppStateManager.handleState(result.appState)
        (data as List<Category>?)?.let { categories ->
            selectableCategories.value = categories
            AppAnalyticsLogger.AnalyticsUtil.createCategoryMap(categories)
            emit(categories)
        }
    }

    private val _subCategories = MutableLiveData<List<Category>>()
    val subCategories: LiveData<List<Category>> = _subCategories

    private val _loadCategories = MutableLiveData<Event<List<Category>>>()
    val loadCategories: LiveData<Event<List<Category>>> = _loadCategories

    private val _selectableCategories = MutableLiveData<List<Category>>()
    val selectableCategories: MutableLiveData<List<Category>> = _selectableCategories

    /**
     * Unlike categories, this path leaves selectableCategories untouched and posts the list
     * wrapped in an Event using postValue.
     */
    fun getCategories() {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${List::class.java}")
            val result = categoryRepository.getCategories()
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)
            (data as List<Category>?)?.let { categories ->
                AppAnalyticsLogger.AnalyticsUtil.createCategoryMap(categories)
                _loadCategories.postValue(Event(categories))
            }
        }
    }

    fun updateSubCategories(subCategoriesList: List<Category>) {
        _subCategories.value = subCategoriesList
    }

    // Reset the `isSelected` property of the previously selected top-level category.
    fun updateSelectedCategory(selectedCategory: Category) {
        // Flags are changed in place on the shared Category objects, then the same list is set
        // again so observers are notified; e.g. with A selected and B passed, A ends false and B
        // true, while an id not in the list leaves nothing selected.
        val selectableCategoriesList = _selectableCategories.value
        selectableCategoriesList?.firstOrNull { it.isSelected }?.apply {
            isSelected = false
        }

        // Set the `isSelected` property of the current top-level category to true
        selectableCategoriesList?.firstOrNull {
            it.categoryId == selectedCategory.categoryId
        }?.apply {
            isSelected = true
        }

        _selectableCategories.value = selectableCategoriesList
    }

    fun currentCategoryPos(category: Category): Int {
        // Returns -1 when the list is not loaded yet or no category has a matching id.
        return _selectableCategories.value?.indexOfFirst { it.categoryId == category.categoryId }
            ?: -1
    }

    fun getViewAllSubcategories(categoryId: String): List<Category>? {
        val allCategoryList = _selectableCategories.value
        val category = allCategoryList?.firstOrNull { it.isSelected }

        // Searches two levels under the selected top-level category: with selected id 1, passing 1
        // returns its subcategories, passing a direct child's id returns that child's
        // subcategories, and any deeper id or no selection yields null.
        return when {
            category == null -> null
            category.categoryId == categoryId -> category.subCategories
            else -> category.subCategories?.firstOrNull {
                it.categoryId == categoryId
            }?.subCategories
        }
    }

    fun logCategoryForAnalytics(selectedCategory: Category) {
        // Reset category and subcategory
        AppAnalyticsLogger.AnalyticsUtil.resetCategoryNav()
        AppAnalyticsLogger.AnalyticsUtil.PRODUCT_CAT = selectedCategory.categoryName
        appAnalyticsLogger.productCategoryNavEvent()
    }

    fun logSubCategoryAnalytics(selectedSubCategory: Category) {
        AppAnalyticsLogger.AnalyticsUtil.resetSubCat()
        AppAnalyticsLogger.AnalyticsUtil.PRODUCT_SUB_CAT = selectedSubCategory.categoryName
        appAnalyticsLogger.productSubCatNavEvent()
    }

    fun logMenuItemAnalytics(selectedMenuItem: Category) {
        // Unlike the two methods above, no reset runs before the field is written.
        AppAnalyticsLogger.AnalyticsUtil.PRODUCT_SUB_CAT_2 = selectedMenuItem.categoryName
        appAnalyticsLogger.productSubCatNavEvent()
    }
}
