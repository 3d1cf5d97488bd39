package com.ralvilix.digital.core.model.shop

import com.ralvilix.digital.core.api.shop.category.CategoryResponse
import java.io.Serializable

/**
 * A category of the shop's menu (see DepartmentListApi), or one named by a link (UriParser).
 */
class Category() : Serializable {

    var id: String = ""
    var name: String? = null

    constructor(response: CategoryResponse) : this() {
        id = response.id
        name = response.name
    }
}
