/*
 * A vertical list of category tiles that acts as a home slot and as the click listener its
 * injected adapter is built with. Tiles come either from bindCategories, paired with a category
 * callback, or from bindData, which turns a Slot's assets into CustomCategory tiles paired with an
 * asset callback. onItemSelected routes each tap by its redirection type: CATEGORY taps build a
 * Category for the category callback, and HOME taps build an Asset for the asset callback.
 * visibleItem and visibleAssetItem expose the same Asset flow.
 */
package com.ralvilix.core.presentation.home.components

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.core.domain.home.SlotType
import com.ralvilix.core.domain.home.SlotView
import com.ralvilix.core.domain.home.model.Asset
import com.ralvilix.core.domain.home.model.Slot
import com.ralvilix.core.utils.extension.getEmpty
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.MarginItemDecoration
import com.ralvilix.digital.tru.component.home.model.CustomCategory

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class CustomCategoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val slotType: SlotType? = null
) : RecyclerView(context, attrs), KoinComponent, SlotView,
    ItemClickListener<CategoryBinder> {

    /**
     * Injected lazily; parametersOf(this) hands this view to the adapter as its ItemClickListener.
     */
    private val customCategoryAdapter: CustomCategoryAdapter by inject { parametersOf(this) }
    private var assetCallback: ((Asset, SlotType) -> Unit)? = null
    private var categoryCallback: ((Category) -> Unit)? = null
    var selectedSlotPosition: Int = 0

    /**
     * Read once during construction, so later submitList calls do not change it; it and
     * selectedSlotPosition are declared above _visibleItem, which reads them during
     * initialization.
     */
    val item = customCategoryAdapter.getItems().firstOrNull()
    private val _visibleItem: MutableStateFlow<Asset> =
        MutableStateFlow(
            Asset(
                imageUrl = item?.getImageUrl(),
                redirectLink = item?.getRedirectLink(),
                subtitle = String.getEmpty(),
                title = item?.getTitle(),
                slotPosition = selectedSlotPosition
            )
        )

    override val visibleItem: StateFlow<Asset?> get() = visibleAssetItem

    override val visibleAssetItem: StateFlow<Asset?>
        get() = _visibleItem

    init {
        layoutManager = LinearLayoutManager(context)
        setHasFixedSize(true)
        adapter = customCategoryAdapter
        addItemDecoration(MarginItemDecoration())
    }

    fun bindCategories(categories: List<CategoryBinder>, callback: (Category) -> Unit) {
        customCategoryAdapter.submitList(categories)
        this.categoryCallback = callback
    }

    override fun bindData(
        slot: Slot,
        assetCallback: (Asset, SlotType) -> Unit,
        visibleItemCallbackFun: ((SlotView) -> Unit)?,
    ) {
        // Null titles and URLs become empty strings; each CustomCategory goes to submitList as a
        // CategoryBinder.
        val list = slot.assetList.map {
            CustomCategory(
                name = it.title.orEmpty(),
                url = it.imageUrl.orEmpty(),
                link = it.redirectLink
            )
        }
        this.assetCallback = assetCallback
        customCategoryAdapter.submitList(list)
        // first() throws on an empty assetList, so a slot must carry at least one asset.
        this.selectedSlotPosition = slot.assetList.first().slotPosition
    }

    override fun onItemSelected(item: CategoryBinder) {
        when (item.clickRedirection()) {
            RedirectionType.CATEGORY -> {
                val category = Category(
                    categoryId = item.getCategoryId(),
                    categoryName = item.getTitle(),
                    categoryImageUrl = item.getImageUrl(),
                    subCategories = item.getSubCategories()
                )
                categoryCallback?.invoke(category)
            }

            RedirectionType.HOME -> {
                // A HOME item without a redirect link is ignored.
                val redirectLink = item.getRedirectLink() ?: return

                // Views built without a slotType drop HOME taps, because the asset callback needs
                // one.
                if (slotType != null) {
                    assetCallback?.invoke(
                        Asset(
                            title = item.getTitle(),
                            imageUrl = item.getImageUrl(),
                            redirectLink = redirectLink,
                            subtitle = null
                        ), slotType
                    )
                }
            }

            else -> {}
        }
    }
}
