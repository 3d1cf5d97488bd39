/*
 * Declares the Retrofit calls that list, add, edit and delete a user's shipping addresses, each
 * wrapped in MozComResponseEntity.
 */
package com.ralvilix.core.data.profile.address

import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.profile.address.model.AddressRequestBody
import com.ralvilix.core.data.profile.address.model.AddressResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * List, add and edit share this path and differ only by HTTP method; the locale is fixed in the
 * query string.
 */
private const val API_NAME = "users/shipping-address?locale=en_AE"
private const val API_DELETE_ADDRESS = "users/shipping-address/{addressId}?locale=en_AE"
interface AddressApi {
    @GET(API_NAME)
    suspend fun getAddressList(): MozComResponseEntity<List<AddressResponse>>

    @POST(API_NAME)
    suspend fun addAddress(@Body body: AddressRequestBody): MozComResponseEntity<AddressResponse>

    @PATCH(API_NAME)
    suspend fun editAddress(@Body body: AddressRequestBody): MozComResponseEntity<AddressResponse>

    /**
     * encoded = true inserts addressId as-is, without percent-encoding, so the caller must pass an
     * id that is already valid in a URL path.
     */
    @DELETE(API_DELETE_ADDRESS)
    suspend fun deleteAddresses(@Path(value = "addressId", encoded = true) addressId: String): MozComResponseEntity<String?>
}
