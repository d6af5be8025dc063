/*
 * An ApiResponse subtype that carries no body, message or code.
 */
package com.jalvozo.shared.retrofit

class ApiEmptyResponse<T> : ApiResponse<T>()
