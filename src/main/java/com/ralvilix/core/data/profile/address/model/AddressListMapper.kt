/*
 * Maps each address reply through mapAddressResponse, keeping the server's order; an empty reply
 * gives an empty list.
 */
package com.ralvilix.core.data.profile.address.model

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.account.address.model.Address

class AddressListMapper : ModelMapper<List<AddressResponse>, List<Address>> {
    override fun map(responseModel: List<AddressResponse>): List<Address> = responseModel.map { mapAddressResponse(it) }
}
