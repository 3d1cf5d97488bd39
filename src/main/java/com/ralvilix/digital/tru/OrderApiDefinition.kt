/*
 * Koin definition that asks the registered NetworkRequestFactory to create the OrderApi service
 * implementation.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.order.OrderApi

import org.koin.core.definition.Definition

val OrderApiDefinition: Definition<OrderApi> = {
    get<NetworkRequestFactory>().createApiService(OrderApi::class.java)
}
