/*
 * Lists the gender values, Male and Female, as plain constants.
 */
package com.ralvilix.core.domain.account.model

enum class Gender {
    Male,
    Female,
}
