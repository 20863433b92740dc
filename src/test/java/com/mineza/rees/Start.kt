package com.mineza.rees

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.mineza.rees.standin.ReesUnit
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start (`mvn -B test -Dtest=Start`), not a test: the real ReesApplication and
 * MainActivity under Robolectric, with the stand-in REES unit in range and the phone set up as a
 * user would. Once the start screen has settled it prints the texts the screen shows and writes
 * the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        phone()
        ReesUnit().install()
        val activity = launch()
        settle(2000)

        println("The screen shows:")
        activity.texts().forEach { println("  $it") }

        val screen = activity.window.decorView
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${png.absolutePath}")
        close()
    }
}
