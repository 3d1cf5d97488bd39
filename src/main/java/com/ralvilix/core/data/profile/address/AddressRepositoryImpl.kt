/*
 * Implements AddressRepository by calling AddressApi and turning each response envelope into a
 * Result. All four methods follow one shape: a successful envelope with data sends the payload
 * through its mapper, and a successful envelope without data gives SuccessWithNoResponse. An
 * unsuccessful envelope gives Result.Error built from its error and messages. Any thrown exception
 * is logged and passed to NetworkRequestFactory's handleException. Add and edit first convert the
 * domain Address into a request body with mapAddressBody.
 */
package com.ralvilix.core.data.profile.address

import com.ralvilix.core.data.ApiError
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.profile.address.model.AddressDeleteMapper
import com.ralvilix.core.data.profile.address.model.AddressListMapper
import com.ralvilix.core.data.profile.address.model.AddressMapper
import com.ralvilix.core.data.profile.address.model.AddressRequestBody
import com.ralvilix.core.data.profile.model.MobileNumber
import com.ralvilix.core.domain.account.address.AddressRepository
import com.ralvilix.core.domain.account.address.model.Address
import com.orhanobut.logger.Logger

class AddressRepositoryImpl(
    private val addressApi: AddressApi,
    private val addressMapper: AddressMapper,
    private val addressListMapper: AddressListMapper,
    private val addressDeleteMapper: AddressDeleteMapper,
) : AddressRepository {

    /**
     * with(NetworkRequestFactory) puts handleException in scope; try and catch are both
     * expressions, so the function returns whichever Result they produce.
     */
    override suspend fun getAddressList(): Result<List<Address?>?> = with(NetworkRequestFactory) {
        try {
            val response = addressApi.getAddressList()
            // When isSuccess holds, the let block always yields a non-null Result, so the elvis
            // fallback runs only for unsuccessful responses. Example: error null and messages
            // ["Invalid"] give ApiError("DEFAULT_ERROR", "Invalid"). Error "E1" with no messages
            // puts "E1" in both fields.
            response.takeIf { it.isSuccess }?.let {
                val data = it.responseData
                if (data != null) Result.Success(addressListMapper.map(data)) else Result.SuccessWithNoResponse
            } ?: Result.Error(
                ApiError(
                    response.error ?: "DEFAULT_ERROR",
                    response.messages?.firstOrNull() ?: response.error ?: "Error string"
                )
            )
        } catch (e: Throwable) {
            // Catching Throwable also catches coroutine cancellation, which is then logged and
            // routed through handleException like any other failure.
            Logger.e(e, " <- Exception")
            handleException(e)
        }
    }

    override suspend fun addAddress(address: Address): Result<Address?> =
        with(NetworkRequestFactory) {
            try {
                // The body is built before the request is sent, so an exception thrown inside
                // mapAddressBody reaches the same catch.
                val response = addressApi.addAddress(mapAddressBody(address))
                response.takeIf { it.isSuccess }?.let {
                    val data = it.responseData
                    if (data != null) Result.Success(addressMapper.map(data)) else Result.SuccessWithNoResponse
                } ?: Result.Error(
                    ApiError(
                        response.error ?: "DEFAULT_ERROR",
                        response.messages?.firstOrNull() ?: response.error ?: "Error string"
                    )
                )
            } catch (e: Throwable) {
                Logger.e(e, " <- Exception")
                handleException(e)
            }
        }

    override suspend fun editAddress(address: Address): Result<Address?> =
        with(NetworkRequestFactory) {
            try {
                // Edit sends the same body shape as add, including the address id, and maps the
                // returned address the same way.
                val response = addressApi.editAddress(mapAddressBody(address))
                response.takeIf { it.isSuccess }?.let {
                    val data = it.responseData
                    if (data != null) Result.Success(addressMapper.map(data)) else Result.SuccessWithNoResponse
                } ?: Result.Error(
                    ApiError(
                        response.error ?: "DEFAULT_ERROR",
                        response.messages?.firstOrNull() ?: response.error ?: "Error string"
                    )
                )
            } catch (e: Throwable) {
                Logger.e(e, " <- Exception")
                handleException(e)
            }
        }

    override suspend fun deleteAddress(addressId: String): Result<Boolean?> =
        with(NetworkRequestFactory) {
            try {
                // The id goes into the URL path without encoding, as AddressApi declares.
                val response = addressApi.deleteAddresses(addressId)
                response.takeIf { it.isSuccess }?.let {
                    val data = it.responseData
                    // addressDeleteMapper turns the String? payload into the Boolean result.
                    if (data != null) Result.Success(addressDeleteMapper.map(data)) else Result.SuccessWithNoResponse
                } ?: Result.Error(
                    ApiError(
                        response.error ?: "DEFAULT_ERROR",
                        response.messages?.firstOrNull() ?: response.error ?: "Error string"
                    )
                )
            } catch (e: Throwable) {
                Logger.e(e, " <- Exception")
                handleException(e)
            }
        }

}

/**
 * Copies the fields one by one. telephone1 and mobile are both built from the same phone extension
 * and number. A null contactDetails gives null names and email, and MobileNumber(null, null) for
 * both phone fields. The label is addressType's toString().
 */
fun mapAddressBody(address: Address): AddressRequestBody {
    return AddressRequestBody(
        id = address.id,
        firstName = address.contactDetails?.firstName,
        lastName = address.contactDetails?.lastName,
        email = address.contactDetails?.email,
        telephone1 = MobileNumber(address.contactDetails?.phone?.extension, address.contactDetails?.phone?.number),
        mobile =  MobileNumber(address.contactDetails?.phone?.extension, address.contactDetails?.phone?.number),
        country = address.countryCode,
        area = address.area.code,
        city = address.area.city.code,
        addressLine1 = address.addressLine1,
        addressLine2 = address.addressLine2,
        label = address.addressType.toString(),
        note = address.note,
        prefferred = address.isDefault
    )
}
