package com.android.mcafee.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Intent
import android.os.Looper
import androidx.navigation.findNavController
import backend.BackendServer
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest=StartTheApp):
 * starts the backend stand-in, then the app from PPSApplication and its launcher activity, waits
 * -Dstart.seconds (default 20) for the screens to settle, prints the screen shown and saves a
 * screenshot of it to -Dstart.screenshot (default target/start-screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTheApp {

    @Test
    fun start() {
        val server = BackendServer(BackendServer.DEFAULT_PORT).start()
        try {
            val controller = Robolectric.buildActivity(BaseActivity::class.java,
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create()
            val activity = controller.get()
            val navController = activity.findNavController(R.id.nav_host_fragment)
            println("Screen shown: ${navController.currentDestination?.label}")
            controller.start().postCreate(null).resume().visible()
            val deadline = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 20)
            var shown = navController.currentDestination?.label
            println("Screen shown: $shown")
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
                if (navController.currentDestination?.label != shown) {
                    shown = navController.currentDestination?.label
                    println("Screen shown: $shown")
                }
            }
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(System.getProperty("start.screenshot", "target/start-screen.png"))
            file.absoluteFile.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        } finally {
            server.stop()
        }
    }
}
