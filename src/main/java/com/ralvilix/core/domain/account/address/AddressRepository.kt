/*
 * Declares the saved-address operations. Every result is nullable inside Result, and the list may
 * also hold null entries, so callers check both.
 */
package com.ralvilix.core.domain.account.address

import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.account.address.model.Address

interface AddressRepository {
    suspend fun getAddressList(): Result<List<Address?>?>

    suspend fun addAddress(address: Address): Result<Address?>

    suspend fun editAddress(address: Address): Result<Address?>

    suspend fun deleteAddress(addressId: String): Result<Boolean?>
}
