/*
 * Two states for a store row tap: None or Selected.
 */
package com.ralvilix.core.domain.city.store.model

enum class StoreClickType {
    None,
    Selected,
}
