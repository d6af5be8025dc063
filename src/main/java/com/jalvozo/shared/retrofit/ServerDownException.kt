/*
 * Another ConnectException subtype that takes a message and an optional cause at construction.
 */
package com.jalvozo.shared.retrofit

import java.net.ConnectException

class ServerDownException(msg: String, override val cause: Throwable?) : ConnectException(msg)
