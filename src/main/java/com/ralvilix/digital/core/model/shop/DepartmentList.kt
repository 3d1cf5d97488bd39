package com.ralvilix.digital.core.model.shop

import java.io.Serializable

/**
 * The menu's categories, as DataCaching stores them.
 */
class DepartmentList(categories: List<Category>) : Serializable {
    val departmentList: ArrayList<Category> = ArrayList(categories)
}
