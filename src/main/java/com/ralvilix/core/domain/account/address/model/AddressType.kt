/*
 * Lists the three kinds of address: Home, Office and Store.
 */
package com.ralvilix.core.domain.account.address.model

enum class AddressType {
    Home,
    Office,
    Store,
}
