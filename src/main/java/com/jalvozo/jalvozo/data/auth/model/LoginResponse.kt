/*
 * Carries nullable access and refresh token strings alongside a required User.
 */
package com.jalvozo.jalvozo.data.auth.model

import com.jalvozo.jalvozo.model.User

data class LoginResponse(
    val access: String?,
    val refresh: String?,
    val user: User

)
