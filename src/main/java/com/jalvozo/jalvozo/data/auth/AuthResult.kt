/*
 * Outcomes reported by sign-in callbacks: three cases carry a token or message, and two are
 * data-free singletons.
 */
package com.jalvozo.jalvozo.data.auth

sealed class AuthResult {
    class NewPasswordRequired(val token: String? = null): AuthResult()
    class AuthSuccess(val token: String? = null): AuthResult()
    class AuthError(val message: String?): AuthResult()
    object InvalidCode: AuthResult()
    object LoginCollision: AuthResult()
}
