/*
 * Names the fault type strings that code can compare with Fault.type to tell which error the
 * server returned.
 */
package com.ralvilix.digital.core.model

class FaultType {

    companion object {
        /**
         * These first ten are vars, so any code can reassign them at runtime, while the const vals
         * below are fixed and inlined at compile time.
         */
        var AuthenticationFailedException: String = "AuthenticationFailedException"
        var ExpiredTokenException: String = "ExpiredTokenException"
        var HookStatusException: String = "HookStatusException"
        var AuthorizationHeaderMissingException: String = "AuthorizationHeaderMissingException"
        var BasketNotFoundException: String = "BasketNotFoundException"
        /**
         * The value differs from the property name, so comparisons match the server string
         * CustomerBasketsQuotaExceededException, not BasketQuotaExceededException.
         */
        var BasketQuotaExceededException: String = "CustomerBasketsQuotaExceededException"
        var InvalidAccessTokenException: String = "InvalidAccessTokenException"
        var InternalServerErrorException: String = "InternalServerErrorException"
        var InvalidCouponCodeException: String = "InvalidCouponCodeException"
        var MissingCouponCodeException: String = "MissingCouponCodeException"
        const val LoginAlreadyInUseException: String = "LoginAlreadyInUseException"
        const val CustomerAlreadyRegisteredException: String = "CustomerAlreadyRegisteredException"
        const val InvalidEmailException: String = "InvalidEmailException"
        const val InvalidPasswordException: String = "InvalidPasswordException"
        const val HookInternalServerErrorException: String = "HookInternalServerErrorException"
    }
}
