/*
 * A ConnectException subtype whose cause is supplied by the caller rather than through initCause.
 */
package com.jalvozo.shared.retrofit

import java.net.ConnectException

class NoInternetException(msg: String, override val cause: Throwable?) : ConnectException(msg)
