/*
 * Koin definition that asks the registered NetworkRequestFactory to create the PaymentApi service
 * implementation.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.order.payment.PaymentApi

import org.koin.core.definition.Definition

val PaymentApiDefinition: Definition<PaymentApi> = {
    get<NetworkRequestFactory>().createApiService(PaymentApi::class.java)
}
