// Stands in for Firebase core KTX (com.google.firebase.ktx.Firebase): plain stand-in, the receiver of the ktx accessors.
package com.google.firebase.ktx

object Firebase
