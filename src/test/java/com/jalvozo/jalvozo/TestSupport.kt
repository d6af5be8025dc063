package com.jalvozo.jalvozo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.jalvozo.jalvozo.model.User
import org.junit.After
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Base of the app's tests: the backend replacement on loopback (before App starts), Koin stopped after each test. */
abstract class AppTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.start()
        }
    }
}

/** Runs the main looper until [condition] holds; the app's Rx work runs on background threads. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

/** Creates the activity that [from] started last, as Android would. */
fun followStarted(from: Activity): Activity? {
    val next = shadowOf(from).nextStartedActivity ?: return null
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(next.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, next).setup().get()
}

fun appIntent(type: Class<*>) = Intent(RuntimeEnvironment.getApplication(), type)

/**
 * Signs in through the app's AuthManager and waits until the profile updates that the sign-in brings have settled
 * (at least one, then none for half a second), so that no late answer overrides what the test does next. Returns
 * the signed-in user.
 */
fun signIn(phone: String, password: String): User {
    val subject = App.profileManager.profileUpdateSubject
    var updates = 0
    val counting = subject.skip(if (subject.hasValue()) 1 else 0).subscribe { updates++ }
    val user = App.authManager.signIn(phone, password).blockingGet()
    var seen = -1
    var since = 0L
    waitUntil {
        if (updates != seen) { seen = updates; since = System.currentTimeMillis() }
        updates >= 1 && System.currentTimeMillis() - since > 500
    }
    counting.dispose()
    return user
}
