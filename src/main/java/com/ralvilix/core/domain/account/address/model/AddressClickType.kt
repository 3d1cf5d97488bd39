/*
 * Names the kinds of tap an address row can report.
 */
package com.ralvilix.core.domain.account.address.model

enum class AddressClickType {
    Edit,
    MakeDefault,
    Selected,
}
