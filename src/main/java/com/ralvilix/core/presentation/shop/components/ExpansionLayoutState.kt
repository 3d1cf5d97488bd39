/*
 * Four states of an expandable layout: two at rest, two mid-transition.
 */
package com.ralvilix.core.presentation.shop.components

enum class ExpansionLayoutState {
    COLLAPSED,
    COLLAPSING,
    EXPANDING,
    EXPANDED
}
