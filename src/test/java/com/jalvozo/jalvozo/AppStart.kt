package com.jalvozo.jalvozo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README): Robolectric as the host, the real App from the manifest, LaunchActivity launched as on a
 * fresh install and each activity it starts followed; prints the screen reached and saves its screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart : AppTest() {

    @Test
    fun start() {
        // ACTION_MAIN launches the app the way a launcher tap does.
        var activity: Activity = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN))
            .setup().get()
        // Each started activity is built in turn, and the loop ends at the first one that starts
        // nothing.
        while (true) activity = followStarted(activity) ?: break
        waitUntil { true }
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
        // The navigation destination's label names the screen. Without a NavHostFragment, the
        // first visible fragment's class name is used.
        val screen = fragments.filterIsInstance<NavHostFragment>().firstOrNull()
            ?.navController?.currentDestination?.label
            ?: fragments.firstOrNull { it.isVisible }?.javaClass?.simpleName
        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, which is set by the configured
        // qualifiers.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screenshots/start.png").absoluteFile
        // Creates target/screenshots on the first run.
        out.parentFile.mkdirs()
        // PNG is lossless, so the quality value of 100 has no effect.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${activity.javaClass.name}" + (screen?.let { " / $it" } ?: ""))
        println("Screenshot: $out")
    }
}
