/*
 * Starts the app's launcher screen under Robolectric with native graphics, prints the texts it
 * shows and saves a PNG of its window. The launcher is found by querying MAIN and LAUNCHER the way
 * Android does. If that screen at once starts another one, such as the login for a new user, the
 * second screen is built and captured instead.
 */
package com.belvetec.openv2

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Starts the app as Android does: mvn -B test -Dtest=StartApp (not part of the test run). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The first activity answering MAIN and LAUNCHER in this package; first() throws if there
        // is none.
        val launcher = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
        var activity: Activity = Robolectric.buildActivity(
            Class.forName(launcher.name).asSubclass(Activity::class.java), main).setup().get()
        // a screen that the launcher opens at once (the login, for a new user) is the one that shows
        shadowOf(activity).nextStartedActivity?.let { next ->
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className)
                .asSubclass(Activity::class.java), next).setup().get()
        }
        // Runs pending main-thread work so that views are laid out and have a size before drawing.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.simpleName}")
        printTexts(root)
        // A window of zero width or height would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // A relative path, so the file lands under target in the working directory.
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        // Hidden views are skipped together with all their children.
        if (!view.isShown) return
        if (view is TextView) {
            // An empty field prints its hint instead; with neither, nothing is printed.
            val text = view.text.toString().ifEmpty { view.hint?.toString().orEmpty() }
            if (text.isNotEmpty()) println("  $text")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
