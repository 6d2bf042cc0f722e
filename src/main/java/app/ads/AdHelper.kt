/*
 * Gathers process-wide helpers in a companion object: callback and listener slots held as static
 * fields, styled-attribute id arrays, error and stream utilities, aspect-preserving rectangle
 * fitting, a one-time SDK start-up and a lookup from property ordinal to configuration key.
 * fitRectToBounds and fitBitmapToView both pass their sizes into fitRect, differing only in where
 * those sizes come from. The static slots are shared by every caller, and ensureInitialized guards
 * its flag with the companion's lock. The class itself implements InputHandler and AdCallback with
 * methods that do nothing or return false, and is declared open, so subclasses can override them.
 */
package app.ads

import android.graphics.Bitmap
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.da.config.AdCallback
import com.welrovan.plauncher.R
import core.Callback
import core.ClickListener
import core.EventListener
import core.TrackingListener
import input.InputHandler
import logging.LogSettings
import org.json.JSONException
import platform.PlatformSupport
import java.io.IOException
import java.io.InputStream

open class AdHelper : InputHandler, AdCallback {

    companion object {
        @JvmField
        var callback: Callback? = null
        @JvmField
        var gdxView: com.badlogic.gdx.backends.android.c? = null
        private var initialized = false
        @JvmField
        var eventListener: EventListener? = null
        @JvmField
        var clickListener: ClickListener? = null
        @JvmField
        var impressionListener: TrackingListener? = null
        @JvmField
        var viewabilityListener: TrackingListener? = null

        /**
         * The position of each id fixes the index at which that attribute sits in the array, so
         * reordering entries shifts every index.
         */
        @JvmField
        val gifAttrs = intArrayOf(R.attr.gif, R.attr.paused)

        @JvmField
        val rippleViewAttrs = intArrayOf(R.attr.rd_enable, R.attr.rd_style,
            R.attr.rv_alpha, R.attr.rv_centered, R.attr.rv_color,
            R.attr.rv_framerate, R.attr.rv_longClick,
            R.attr.rv_rippleDuration, R.attr.rv_ripplePadding,
            R.attr.rv_type, R.attr.rv_zoom,
            R.attr.rv_zoomDuration, R.attr.rv_zoomScale)

        @JvmField
        val autoSizeAttrs = intArrayOf(R.attr.minTextSize, R.attr.precision,
            R.attr.sizeToFit)

        @JvmStatic
        fun addSuppressedException(e: Throwable, suppressed: Throwable) {
            // Skips the case where both arguments are the same instance, matching the rule of
            // Throwable.addSuppressed, which rejects an exception suppressing itself.
            if (e != suppressed) {
                PlatformSupport.instance.addSuppressed(e, suppressed)
            }
        }

        @JvmStatic
        fun logError(message: String?, e: JSONException?) {
            if (LogSettings.debug) {
                TextUtils.isEmpty(message)
            }
            // Logs at error level with a fixed tag whatever the debug setting; a null exception
            // logs the message alone.
            Log.e("OMIDLIB", message, e)
        }

        @JvmStatic
        fun closeQuietly(stream: InputStream?) {
            // A null stream is a no-op and an IOException on close is dropped; any other exception
            // still propagates.
            try {
                stream?.close()
            } catch (e: IOException) {
            }
        }

        @JvmStatic
        fun fitRectToBounds(imageWidth: Int, imageHeight: Int, boundWidth: Int, boundHeight: Int): Rect {
            return fitRect(imageWidth, imageHeight, boundWidth, boundHeight)
        }

        @JvmStatic
        fun fitBitmapToView(bitmap: Bitmap, view: View): Rect {
            return fitRect(bitmap.width, bitmap.height, view.width, view.height)
        }

        // Scales the image down to fit inside the bounds, keeping its aspect ratio, and centers it.
        private fun fitRect(imageWidth: Int, imageHeight: Int, boundWidth: Int, boundHeight: Int): Rect {
            // A side only counts as overflowing when the image is strictly larger than the bound,
            // so an image that already fits is never scaled up.
            val widthOverlap = boundWidth < imageWidth
            val heightOverlap = boundHeight < imageHeight
            var left: Int
            var top: Int
            var right: Int
            var bottom: Int
            // Positive infinity marks a side that needs no scaling, so a real ratio always wins
            // the comparison below.
            val newWidthWeight =
                if (widthOverlap) boundWidth / imageWidth.toDouble() else Double.POSITIVE_INFINITY
            val newHeightWeight =
                if (heightOverlap) boundHeight / imageHeight.toDouble() else Double.POSITIVE_INFINITY
            var resultWidth: Double
            var resultHeight: Double
            if (newWidthWeight == Double.POSITIVE_INFINITY && newHeightWeight == Double.POSITIVE_INFINITY) {
                resultWidth = imageWidth.toDouble()
                resultHeight = imageHeight.toDouble()
            } else if (newWidthWeight <= newHeightWeight) {
                resultWidth = boundWidth.toDouble()
                resultHeight = imageHeight.toDouble() * boundWidth / imageWidth
            } else {
                resultWidth = imageWidth.toDouble() * boundHeight / imageHeight
                resultHeight = boundHeight.toDouble()
            }
            // For that 200x100 result, top is round(100/2)=50 and bottom 150, giving
            // Rect(0,50,200,150); ceil keeps a fractional height from losing a pixel.
            if (resultWidth == boundWidth.toDouble()) {
                top = Math.round((boundHeight.toDouble() - resultHeight) / 2.0).toInt()
                bottom = top + Math.ceil(resultHeight).toInt()
                left = 0
                right = boundWidth
            } else {
                // An image that fits both ways, such as 100x50 in 200x200, arrives here unscaled
                // and is centered at left 50, top 75, right 150, bottom 125.
                left = Math.round((boundWidth - resultWidth) / 2.0).toInt()
                right = left + Math.ceil(resultWidth).toInt()
                if (resultHeight == boundHeight.toDouble()) {
                    top = 0
                    bottom = boundHeight
                } else {
                    top = Math.round((boundHeight.toDouble() - resultHeight) / 2.0).toInt()
                    bottom = top + Math.ceil(resultHeight).toInt()
                }
            }
            return Rect(left, top, right, bottom)
        }

        @JvmStatic
        @Synchronized
        fun ensureInitialized() {
            // The method is synchronized and the flag is set before the initializer runs, so
            // concurrent or repeated calls start it only once; if it throws, later calls do not
            // retry.
            if (!initialized) {
                initialized = true
                SdkInitializer()
                SdkInitializer.initialize()
            }
        }

        // Maps a property ordinal to its configuration key.
        @JvmStatic
        fun propertyName(input: Int): String {
            // Ordinal 0 is rejected with NullPointerException; others are shifted down by one
            // before matching, so input 8 maps to "overrideImageLoad" and input 27 to "omsdk".
            if (input == 0) throw NullPointerException()

            return when (input - 1) {
                7 -> "overrideImageLoad"
                8 -> "shouldOpenClickOnPackage"
                9 -> "TBBaseHostOverride"
                18 -> "allowFileAccess"
                19 -> "stopFunctionalityCL"
                21 -> "keepViewId"
                23 -> "detailedErrorCodes"
                24 -> "autoCollapseOnError"
                25 -> "visibleCheckHiddenWidget"
                26 -> "omsdk"
                27 -> "enableStories"
                else -> {
                    // An ordinal with no key passes a "not recognized" message, built from
                    // PropertyOrdinals.describe(input), to a_2.b and yields an empty string rather
                    // than throwing.
                    com.taboola.android.utils.a_2.b(
                        "c",
                        String.format(
                            "Property %s not recognized.",
                            androidx.constraintlayout.solver.PropertyOrdinals.describe(input)
                        )
                    )
                    ""
                }
            }
        }
    }

    /**
     * Every InputHandler method here returns false without reading its arguments, and the
     * AdCallback methods have empty bodies.
     */
    override fun keyUp(): Boolean {
        return false
    }

    override fun keyDown(): Boolean {
        return false
    }

    override fun onAdShow() {
    }

    override fun onAdClick() {
    }

    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        return false
    }

    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        return false
    }

    override fun keyTyped(): Boolean {
        return false
    }

    override fun scrolled(): Boolean {
        return false
    }

    override fun touchDragged(screenX: Int, screenY: Int, pointer: Int): Boolean {
        return false
    }

    override fun mouseMoved(screenX: Int, screenY: Int): Boolean {
        return false
    }

}
