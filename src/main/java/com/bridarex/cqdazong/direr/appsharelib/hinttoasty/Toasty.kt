/*
 * Creates standard toasts with a rounded colored background and white text, one color per kind.
 * Each public method only picks a color and returns the toast unshown, so callers must call show.
 * Duration defaults to short, and JvmOverloads gives Java callers the two-argument form.
 */
package com.bridarex.cqdazong.direr.appsharelib.hinttoasty

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import android.widget.Toast

/**
 * 提示吐司：info、success、error、warning、normal 各用一种底色
 */
object Toasty {

    @JvmStatic
    @JvmOverloads
    fun info(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT): Toast =
            custom(context, message, duration, Color.parseColor("#3F51B5"))

    @JvmStatic
    @JvmOverloads
    fun success(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT): Toast =
            custom(context, message, duration, Color.parseColor("#388E3C"))

    @JvmStatic
    @JvmOverloads
    fun error(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT): Toast =
            custom(context, message, duration, Color.parseColor("#D50000"))

    @JvmStatic
    @JvmOverloads
    fun warning(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT): Toast =
            custom(context, message, duration, Color.parseColor("#FFA900"))

    @JvmStatic
    @JvmOverloads
    fun normal(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT): Toast =
            custom(context, message, duration, Color.parseColor("#353A3E"))

    private fun custom(context: Context?, message: CharSequence?, duration: Int, color: Int): Toast {
        val toast = Toast.makeText(context, message, duration)
        val view = toast.view
        // When the toast has no view, it keeps its default look.
        if (view != null) {
            val background = GradientDrawable()
            // The radius is in pixels, not dp, so corners look smaller on denser screens.
            background.cornerRadius = 24f
            background.setColor(color)
            view.background = background
            // android.R.id.message is the text view of the standard toast layout. The ?. call
            // skips the color if it is absent.
            view.findViewById<TextView>(android.R.id.message)?.setTextColor(Color.WHITE)
        }
        return toast
    }
}
