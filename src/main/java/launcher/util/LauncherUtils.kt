/*
 * Holds static helpers for a launcher: typed preference reads with fallback defaults, icon-shape
 * lookup, color blending, palette-based contrast picking, crop-handle hit testing, feedback file
 * I/O, analytics events and parsing of hot-word and site-icon JSON. Most calls go through the
 * companion object, and every preference read and write goes through PrefsHelper under the name
 * PrefsHelper.getPrefName returns for the given context. The one shared mutable state is
 * appContext, which getIconShape refreshes from any non-null context and then uses for its own
 * reads. Most I/O and parsing failures are caught and printed, so callers get defaults, nulls or
 * partial lists instead of exceptions.
 */
package launcher.util

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import color.ColorUtils
import com.example.search.model.HotWordInfo
import com.welrovan.cropper.cropwindow.CropOverlayView
import com.welrovan.plauncher.R
import com.welrovan.sidebar.SidebarUtils
import com.umeng.analytics.MobclickAgent
import contrast.ContrastUtils
import crop.TouchHandle
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.util.UUID
import org.json.JSONObject
import palette.Palette
import palette.Swatch
import prefs.PrefsHelper
import shape.IconShape
import shape.ShapeKey
import site.SiteIcon

class LauncherUtils {
    constructor() {
    }

    /**
     * Each instance built with a Context gets a fresh random UUID string as its session id, which
     * is logged with a label and passed on together with the context; the no-argument constructor
     * does none of this.
     */
    constructor(context: Context) {
        val sessionId = UUID.randomUUID().toString()
        com.taboola.android.utils.a_2.a("c", "AppSession | Created session: $sessionId")
        com.taboola.android.utils.g_2.I(context, sessionId)
    }

    companion object {

        /**
         * Written only by getIconShape when it gets a non-null context; a later call with a null
         * context reads preferences through whatever application context was stored last.
         */
        @JvmField
        var appContext: Context? = null

        /**
         * The order of entries fixes each attribute's index in this array, so inserting or
         * reordering entries shifts the index of every attribute after the change.
         */
        @JvmField
        val rippleAttrs = intArrayOf(
            R.attr.rd_enable, R.attr.rd_style, R.attr.rv_alpha,
            R.attr.rv_centered, R.attr.rv_color, R.attr.rv_framerate,
            R.attr.rv_longClick, R.attr.rv_rippleDuration, R.attr.rv_ripplePadding,
            R.attr.rv_type, R.attr.rv_zoom, R.attr.rv_zoomDuration, R.attr.rv_zoomScale
        )

        /**
         * Throws IllegalArgumentException for zero or any negative level; 1 and above pass
         * silently.
         */
        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
        }

        /**
         * The three close helpers accept null and swallow any IOException from close, so they can
         * run in cleanup paths without throwing.
         */
        @JvmStatic
        fun closeReader(reader: BufferedReader?) {
            reader?.run {
                try {
                    reader.close()
                } catch (e: IOException) {
                }
            }
        }

        @JvmStatic
        fun closeInputStream(inputStream: InputStream?) {
            inputStream?.run {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                }
            }
        }

        @JvmStatic
        fun closeOutputStream(outputStream: OutputStream?) {
            outputStream?.run {
                try {
                    outputStream.close()
                }catch (e:IOException){

                }
            }
        }

        /**
         * The context must be non-null, because the default is read from the boolean resource
         * before the lookup; a null context throws here.
         */
        @JvmStatic
        fun getBoolean(context: Context?, defaultValueResId: Int, key: String?): Boolean {
            return getBooleanCustomDefault(
                context,
                key,
                context!!.resources.getBoolean(defaultValueResId)
            )
        }

        /**
         * If the read throws for any reason, the stored entry is removed, so the next call finds
         * no entry and returns the default straight away.
         */
        @JvmStatic
        fun getBooleanCustomDefault(context: Context?, key: String?, defaultValue: Boolean): Boolean {
            return try {
                PrefsHelper.getInstance(context).getBoolean(PrefsHelper.getPrefName(context), key, defaultValue)
            } catch (e: Exception) {
                PrefsHelper.getInstance(context).remove(PrefsHelper.getPrefName(context), key)
                defaultValue
            }
        }

        /**
         * Screens whose smallest width is 720dp or more default to 6 columns, e.g. a 800dp tablet;
         * a 360dp phone defaults to 4. A stored value always overrides either default.
         */
        @JvmStatic
        fun getDrawerGridColumn(context: Context): Int {
            val defWidth = if (context.resources.configuration.smallestScreenWidthDp >= 720) 6 else 4
            return getIntCustomDefault(context, defWidth, "pref_drawer_grid_cloumn_size")
        }

        @JvmStatic
        fun getDrawerGridRow(context: Context): Int {
            // The default row count is 5 when nothing valid is stored under this key.
            return getIntCustomDefault(context, 5, "pref_drawer_grid_row_size")
        }

        /**
         * No default is passed here, so the value for a missing key depends entirely on
         * PrefsHelper.getFloat.
         */
        @JvmStatic
        fun getFloatCustomDefault(context: Context?, key: String?): Float {
            return PrefsHelper.getInstance(context)
                .getFloat(PrefsHelper.getPrefName(context), key)
        }

        @JvmStatic
        fun getInt(context: Context?, defaultValueResId: Int, key: String?): Int {
            // Resolving the default before the try means a missing resource id throws out of this
            // method rather than falling back.
            val defaultValue = context!!.resources.getInteger(defaultValueResId)
            return try {
                getIntCustomDefault(context, defaultValue, key)
            } catch (e: ClassCastException) {
                PrefsHelper.getInstance(context).remove(PrefsHelper.getPrefName(context), key)
                defaultValue
            }

        }

        /**
         * Like the boolean variant, any exception from the read removes the entry and returns
         * defaultValue, so a bad stored value is cleared after one failed read.
         */
        @JvmStatic
        fun getIntCustomDefault(context: Context?, defaultValue: Int, key: String?): Int {
            return try {
                PrefsHelper.getInstance(context).getInt(defaultValue, PrefsHelper.getPrefName(context), key)
            } catch (e: Exception) {
                PrefsHelper.getInstance(context).remove(PrefsHelper.getPrefName(context), key)
                defaultValue
            }

        }

        /**
         * The default comes from a string resource; the context must be non-null or the resource
         * lookup throws.
         */
        @JvmStatic
        fun getString(context: Context?, defaultValueResId: Int, key: String?): String? {
            val defaultValue = context!!.resources.getString(defaultValueResId)
            return getStringCustomDefault(context, key, defaultValue)
        }

        @JvmStatic
        fun getStringCustomDefault(context: Context?, key: String?, defaultValue: String?): String? {
            return PrefsHelper.getInstance(context)
                .getString(PrefsHelper.getPrefName(context), key, defaultValue)
        }

        /**
         * Returns null when shape support is enabled and the stored key is "customize". Otherwise
         * it returns a prepared shape: SQUIRCLE when support is off, the mapped shape for a known
         * key, and DEFAULT for a null or unknown key.
         */
        @JvmStatic
        fun getIconShape(context: Context?): IconShape? {
            if (context != null)
                appContext = context.applicationContext
            var shape: IconShape? = null
            val prefs = PrefsHelper.getInstance(appContext)
            // SQUIRCLE is the result only when shape support is disabled; the enabled branch below
            // overwrites it before any key is checked.
            shape = IconShape.SQUIRCLE
            if (isShapeEnabled(appContext)) {
                val key: String? = prefs.getIconShape(PrefsHelper.getPrefName(appContext))
                // DEFAULT stays in place for a null key or any string not listed below, e.g.
                // "triangle".
                shape = IconShape.DEFAULT
                key?.run {
                    when (this) {
                        "customize" -> shape = null
                        "round_rectangle" -> shape = IconShape.ROUND_RECTANGLE
                        "round_pentagon" -> shape = IconShape.ROUND_PENTAGON
                        "hive" -> shape = IconShape.HIVE
                        "round_square" -> shape = IconShape.ROUND_SQUARE
                        "square_small_corner" -> shape = IconShape.SQUARE_SMALL_CORNER
                        "hexagon" -> shape = IconShape.HEXAGON
                        "stamp" -> shape = IconShape.STAMP
                        "lemon" -> shape = IconShape.LEMON
                        "amber" -> shape = IconShape.AMBER

                        "shape1" -> shape = IconShape.SHAPE1
                        "shape2" -> shape = IconShape.SHAPE2
                        "shape3" -> shape = IconShape.SHAPE3
                        "shape4" -> shape = IconShape.SHAPE4
                        "shape5" -> shape = IconShape.SHAPE5
                        "shape6" -> shape = IconShape.SHAPE6
                        "shape7" -> shape = IconShape.SHAPE7
                        "shape8" -> shape = IconShape.SHAPE8
                        "shape9" -> shape = IconShape.SHAPE9
                        "shape10" -> shape = IconShape.SHAPE10
                        "shape11" -> shape = IconShape.SHAPE11
                        "shape12" -> shape = IconShape.SHAPE12
                        "shape13" -> shape = IconShape.SHAPE13
                        "shape14" -> shape = IconShape.SHAPE14
                        "shape15" -> shape = IconShape.SHAPE15

                        "star" -> shape = IconShape.STAR
                        "heart" -> shape = IconShape.HEART

                        "square" -> shape = IconShape.SQUARE
                        "circle" -> shape = IconShape.CIRCLE
                        "ios_square" -> shape = IconShape.IOS_SQUARE
                        "teardrop" -> shape = IconShape.TEARDROP
                        "octagon" -> shape = IconShape.OCTAGON

                        "squircle" -> shape = IconShape.SQUIRCLE
                    }
                }
            }

            // prepare runs on every non-null result, so callers receive a shape that is already
            // prepared; the null "customize" case skips it.
            shape?.prepare()
            return shape
        }

        /**
         * Interpolates each ARGB channel linearly from color1 (ratio 0) to color2 (ratio 1) and
         * rounds. For example, reds of 0 and 200 at ratio 0.25 give round(200 * 0.25 + 0) = 50.
         * Equal colors and the exact endpoints return without any arithmetic.
         */
        @JvmStatic
        fun blendColor(color1: Int, ratio: Float, color2: Int): Int {
            if (color1 == color2) {
                return color2
            } else if (ratio == 0f) {
                return color1
            } else if (ratio == 1f) {
                return color2
            }
            val alpha1 = Color.alpha(color1)
            val a = Math.round((Color.alpha(color2) - alpha1) * ratio + alpha1)
            val red1 = Color.red(color1)
            val r = Math.round((Color.red(color2) - red1) * ratio + red1)
            val green1 = Color.green(color1)
            val g = Math.round((Color.green(color2) - green1) * ratio + green1)
            val blue1 = Color.blue(color1)
            return Color.argb(a, r, g, Math.round((Color.blue(color2) - blue1) * ratio + blue1))
        }

        /**
         * Hit-tests a touch against a crop rectangle. Corners are tried first, in the order
         * top-left, top-right, bottom-left, bottom-right, so if the rectangle is small enough for
         * two corner zones to overlap, the earlier corner wins. Edges and the center are tried
         * next, and null means no handle was hit.
         */
        @JvmStatic
        fun getTouchHandle(
            x: Float,
            y: Float,
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            targetRadius: Float
        ): TouchHandle? {
            var h: TouchHandle? = null
            if (isNear(x, y, left, top, targetRadius)) {
                h = TouchHandle.TOP_LEFT
            } else if (isNear(x, y, right, top, targetRadius)) {
                h = TouchHandle.TOP_RIGHT
            } else if (isNear(x, y, left, bottom, targetRadius)) {
                h = TouchHandle.BOTTOM_LEFT
            } else if (isNear(x, y, right, bottom, targetRadius)) {
                h = TouchHandle.BOTTOM_RIGHT
            } else {
                // A touch inside the rectangle picks the center first unless the overlay gives edges priority
                if (!(x > left && x < right && y > top && y < bottom) || CropOverlayView.isEdgeFirst()) {
                    // Edge hits need the other coordinate strictly between the rectangle's bounds,
                    // so a point right on a corner's x or y falls to the corner checks above.
                    // Example: rectangle 0,0,100,100 with radius 10, touch at (50,5) gives CENTER
                    // normally and TOP when edge-first mode is on.
                    if (x > left && x < right && Math.abs(y - top) <= targetRadius) {
                        return TouchHandle.TOP
                    }
                    if (x > left && x < right && Math.abs(y - bottom) <= targetRadius) {
                        return TouchHandle.BOTTOM
                    }
                    if (Math.abs(x - left) <= targetRadius && y > top && y < bottom) {
                        return TouchHandle.LEFT
                    }
                    if (Math.abs(x - right) <= targetRadius && y > top && y < bottom) {
                        return TouchHandle.RIGHT
                    }
                    // With edge-first mode on, a touch inside the rectangle that hit no edge falls
                    // through to CENTER; a touch outside the rectangle that hit no edge returns
                    // null in either mode.
                    if (!(x > left && x < right && y > top && y < bottom) || !CropOverlayView.isEdgeFirst()) {
                        return null
                    }
                }
                h = TouchHandle.CENTER
            }
            return h
        }

        /**
         * The target zone is a square of half-width targetRadius around the point, not a circle,
         * and its boundary counts as a hit.
         */
        private fun isNear(x: Float, y: Float, targetX: Float, targetY: Float, targetRadius: Float): Boolean {
            return (Math.abs(x - targetX) <= targetRadius
                    && Math.abs(y - targetY) <= targetRadius)
        }

        // Picks a swatch that stands out against the dark background and raises its contrast to at least 4.5
        @JvmStatic
        fun pickContrastColor(palette: Palette): Int {
            val swatches = palette.swatches
            val numSwatches: Int = swatches.size
            var greatestPop: Swatch? = null
            for (i in 0 until numSwatches) {
                val swatch: Swatch = swatches[i]
                var rgb = swatch.rgb
                if (Color.alpha(-13619152) != 255) {
                    throw IllegalArgumentException("background can not be translucent")
                }
                // Opaque swatches skip the compositing below and go straight to the luminance
                // test.
                if (Color.alpha(rgb) < 255) {
                    // composite the translucent color over the background
                    val alpha = Color.alpha(rgb) / 255.0f
                    val bgAlpha = Color.alpha(-13619152) / 255.0f
                    val inverseAlpha = 1.0f - alpha
                    val red = Color.red(rgb) * alpha
                    val blendedRed = androidx.appcompat.graphics.drawable.FloatOps.mulAdd(
                        Color.red(-13619152).toFloat(), bgAlpha, inverseAlpha, red
                    )
                    val green = Color.green(rgb) * alpha
                    val blendedGreen = androidx.appcompat.graphics.drawable.FloatOps.mulAdd(
                        Color.green(-13619152).toFloat(), bgAlpha, inverseAlpha, green
                    )
                    val blue = alpha * Color.blue(rgb)
                    rgb = Color.argb(
                        ((bgAlpha * inverseAlpha + alpha) * 255.0f).toInt(), blendedRed.toInt(), blendedGreen.toInt(),
                        androidx.appcompat.graphics.drawable.FloatOps.mulAdd(
                            bgAlpha, Color.blue(-13619152).toFloat(), inverseAlpha, blue
                        ).toInt()
                    )
                }
                // Adding 0.05 to both relative luminances and dividing the larger by the smaller
                // is the WCAG contrast-ratio formula, which gives a value from 1 to 21.
                val luminance = ContrastUtils.luminance(rgb) + 0.05
                val bgLuminance = ContrastUtils.luminance(-13619152) + 0.05
                // Only swatches whose ratio against the background is above 2.2 can become
                // candidates. For example, a swatch at ratio 3.0 is considered and one at 1.8 is
                // skipped.
                if (!(Math.max(luminance, bgLuminance) / Math.min(luminance, bgLuminance) <= 2.200000047683716)) {
                    if (greatestPop != null) {
                        val hsl = swatch.hsl
                        val greatestIsPale = isLowSaturationLight(greatestPop.hsl)
                        val swatchIsPale = isLowSaturationLight(hsl)
                        val morePopular = getSwatchColor(greatestPop) < getSwatchColor(swatch)
                        // A swatch replaces the current pick when it scores higher and is not
                        // pale, or scores higher while the pick is also pale, or when the pick is
                        // pale and the swatch is not, whatever the scores. Example: a pale pick
                        // scoring 500 loses to a non-pale swatch scoring 100. A pale swatch never
                        // replaces a non-pale pick.
                        if (morePopular && (!swatchIsPale || greatestIsPale) || greatestIsPale && !swatchIsPale) {
                            greatestPop = swatch
                        }
                    } else {
                        greatestPop = swatch
                    }
                }
            }
            // Candidates that already reach 4.5:1 are returned unchanged; only weaker ones have
            // their Lab lightness shifted.
            if (greatestPop != null) {
                var rgb = greatestPop.rgb
                if (!(ColorUtils.contrast(rgb, -13619152) >= 4.5)) {
                    // binary search on the lightness channel until the contrast target is met
                    val lab = DoubleArray(3)
                    ColorUtils.colorToLab(rgb, lab)
                    // The search moves lightness toward whichever of white or black contrasts more
                    // with the background; low starts at that extreme (100 for white, 0 for black)
                    // and high at the swatch's own lightness.
                    val whiteContrastsMore =
                        !(ColorUtils.contrast(Color.WHITE, -13619152) <= ColorUtils.contrast(Color.BLACK, -13619152))
                    var low = 0.0
                    var high: Double
                    if (whiteContrastsMore) {
                        low = 100.0
                        high = lab[0]
                    } else {
                        high = lab[0]
                    }
                    val labA = lab[1]
                    val labB = lab[2]
                    var i = 0
                    // The search stops after 15 halvings or when the interval is no wider than
                    // 1e-5. Example: lightness 40 moving toward white tries 70 first; if 70
                    // passes, low becomes 70, otherwise high becomes 70.
                    while (i < 15 && !(Math.abs(high - low) <= 1e-05)) {
                        val mid = (low + high) / 2.0
                        // low only ever takes a midpoint that passed, or keeps its starting
                        // extreme, so the final color is the passing lightness closest to the
                        // original that the search found, with a and b unchanged.
                        if (ColorUtils.contrast(ColorUtils.labToColor(mid, labA, labB), -13619152) > 4.5) {
                            low = mid
                        } else {
                            high = mid
                        }
                        i++
                    }
                    rgb = ColorUtils.labToColor(low, labA, labB)
                }
                return rgb
            }
            // When no swatch passes the 2.2 filter, including when the palette is empty, a fixed
            // fallback color is returned with no contrast adjustment.
            return -526345
        }

        /**
         * Pale means saturation below 0.25 and lightness of at least 0.75, e.g. HSL (any, 0.1,
         * 0.9).
         */
        private fun isLowSaturationLight(hsl: FloatArray): Boolean {
            return !(hsl[1] >= 0.25f) && !(hsl[2] < 0.75f)
        }

        /**
         * Gives the swatch's ranking score for pickContrastColor: its population, cut to 80% when
         * its HSL falls in the narrow band checked by isHslColorSelected. A population of 1000 in
         * that band scores 800.
         */
        @JvmStatic
        fun getSwatchColor(currentSwatch: Swatch): Int {
            val isSelected: Boolean = isHslColorSelected(currentSwatch)
            return if (isSelected) SidebarUtils.toInt(currentSwatch.population * 0.8f) else currentSwatch.population
        }

        /**
         * Scales the color's existing alpha rather than replacing it. For example, alpha 255 with
         * a factor of 0.5 gives round(127.5) = 128, while the RGB bits stay as they were.
         */
        @JvmStatic
        fun withAlpha(alpha: Float, baseColor: Int): Int {
            val a = Math.round(Color.alpha(baseColor) * alpha)
            val rgb: Int = baseColor and 0x00ffffff //remove the original alpha
            return a shl 24 or rgb
        }

        /**
         * All bounds are inclusive: hue 43 to 45, saturation 0.9 to 1, lightness 0.55 to 0.65; a
         * color must fall in all three ranges to match.
         */
        private fun isHslColorSelected(hsl: FloatArray): Boolean {
            val hue: Float = hsl[0]
            val sat: Float = hsl[1]
            val value: Float = hsl[2]
            return (!(43f > hue) && !(hue > 45f)) && (!(.9f > sat) && !(sat > 1f)) && (!(.55f > value)
                    && !(value > .65f))
        }

        private fun isHslColorSelected(swatch: Swatch): Boolean {
            return isHslColorSelected(swatch.getHsl())
        }

        /**
         * Produces "name:kind", with the kind part given by ItemKinds.nameOf, so two keys with the
         * same name but different kinds yield different strings.
         */
        @JvmStatic
        fun buildKey(key: ShapeKey): String {
            return "${key.name}:${androidx.browser.browseractions.ItemKinds.nameOf(key.kind)}"
        }

        /**
         * The path is built as a string only; nothing is created on disk here.
         */
        @JvmStatic
        fun getFeedbackDir(context: Context): String {
            return "${context.getExternalFilesDir(null)}/FeedBack"
        }

        /**
         * Creates missing parent directories, then an empty file only if none exists, so an
         * existing file keeps its content. IOExceptions are printed and not rethrown.
         */
        @JvmStatic
        fun createFile(filePath: String, fileName: String) {
            try {
                val file = File(filePath)
                if (!file.exists()) {
                    file.mkdirs()
                }
                val fileTxt = File(filePath + "/" + fileName)
                if (!fileTxt.exists()) {
                    fileTxt.createNewFile()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * Returns the full path of a file in the feedback directory without creating it;
         * createFile can make it.
         */
        @JvmStatic
        fun getFeedbackFile(context: ContextWrapper, fileName: String): String {
            return getFeedbackDir(context) + "/" + fileName
        }

        /**
         * The directory must already exist, for example by calling createFile first; otherwise
         * opening the stream fails with an IOException that is only printed, and the caller gets
         * no signal.
         */
        @JvmStatic
        fun writeFile(content: String, filePath: String, fileName: String) {
            try {
                val file = File(filePath, fileName)
                // The file is overwritten, not appended, and written as UTF-8. The streams are
                // closed even if the write fails.
                val write = OutputStreamWriter(FileOutputStream(file), "utf-8")
                BufferedWriter(write).use { bufferedWriter ->
                    bufferedWriter.write(content)
                    bufferedWriter.flush()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * Sends an analytics event whose attributes map holds the single entry "type" set to
         * value.
         */
        @JvmStatic
        fun onEvent(context: Context?, eventId: String?, value: String?) {
            val map = HashMap<String, String?>()
            map["type"] = value
            MobclickAgent.onEvent(context, eventId, map)
        }

        @JvmStatic
        fun putFloat(context: Context?, key: String?, value: Float) {
            PrefsHelper.getInstance(context)
                .putFloat(PrefsHelper.getPrefName(context), key, value)
        }

        /**
         * This flag decides whether getIconShape reads the stored shape key at all.
         */
        @JvmStatic
        fun isShapeEnabled(context: Context?): Boolean {
            return PrefsHelper.getInstance(context)
                .isIconShapeEnabled(PrefsHelper.getPrefName(context))
        }

        /**
         * Expects an object with a "hotword" array whose entries each have title, title_link and
         * news_date strings. Any failure stops parsing and returns the entries added so far, so
         * malformed input yields an empty or partial list rather than an exception.
         */
        @JvmStatic
        fun parseHotWords(jsonStr: String?): ArrayList<HotWordInfo> {
            val hotWords = ArrayList<HotWordInfo>()
            try {
                val json = JSONObject(jsonStr)
                val jsonArray = json.getJSONArray("hotword")
                for (i in 0 until jsonArray.length()) {
                    val obj: JSONObject = jsonArray[i] as JSONObject
                    val info = HotWordInfo()
                    info.setTitle(obj.getString("title"))
                    info.setTitleLink(obj.getString("title_link"))
                    info.setNewsDate(obj.getString("news_date"))
                    hotWords.add(info)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return hotWords
        }

        /**
         * Looks up each of the ten listed names in turn, and the first name missing from the JSON
         * ends the loop, leaving only the icons collected before it.
         */
        @JvmStatic
        fun parseSiteIcons(jsonStr: String?): ArrayList<SiteIcon> {
            val popularWebsites = arrayOf(
                "facebook",
                "google",
                "twitter",
                "yeahoo",
                "youtube",
                "amazon",
                "booking",
                "cnn",
                "buzzfeed",
                "airbnb"
            )
            val icons = ArrayList<SiteIcon>()
            try {
                val json = JSONObject(jsonStr)
                for (i in 0 until popularWebsites.size) {
                    val icon = json.getString(popularWebsites[i])
                    if (icon != null) {
                        val siteIcon = SiteIcon()
                        siteIcon.setName(popularWebsites[i])
                        // The value is split by hand: braces are removed, the text is split on
                        // commas, and each piece's key is the text before its first colon once
                        // quotes are removed. A comma inside a value would split it into extra
                        // pieces.
                        icon.replace("{", "").replace("}", "").split(",".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .forEach { substring ->
                                if (substring.replace("\"", "").split(":".toRegex())
                                        .dropLastWhile { it.isEmpty() }
                                        .toTypedArray()[0] == "icon"
                                ) {
                                    // Cutting 8 characters skips the quoted "icon" key, the colon
                                    // and the opening quote, and dropping the last character
                                    // removes the closing quote; escaped \/ sequences then become
                                    // plain slashes.
                                    siteIcon.setIcon(
                                        substring.substring(8, substring.length - 1).replace(
                                            "\\/",
                                            "/"
                                        )
                                    )
                                } else {
                                    siteIcon.setUrl(
                                        substring.substring(7, substring.length - 1).replace(
                                            "\\/",
                                            "/"
                                        )
                                    )
                                }
                            }
                        icons.add(siteIcon)
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
           return icons

        }

        /**
         * Lines are joined with their line breaks dropped, so a file holding "a" and "b" on two
         * lines returns "ab"; an empty file returns an empty string.
         */
        @JvmStatic
        fun readFile(filePath: String, fileName: String) : String?{
            var realTimeData : String? = null
            try {
                val file = File(filePath, fileName)
                // The reader is closed on every outcome, and the function returns null if the file
                // is missing or cannot be read.
                BufferedReader(FileReader(file)).use { reader ->
                    val json = StringBuffer()
                    var line: String?
                    while (reader.readLine().also { line = it } != null) {
                        json.append(line)
                    }
                    realTimeData = json.toString()
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return realTimeData
        }

        /**
         * Stores the raw value under the fixed key "internal_icon_shape" without checking it
         * against the shape names getIconShape recognizes.
         */
        @JvmStatic
        fun setInternalIconShape(context: Context,value:String) {
            PrefsHelper.getInstance(context)
                .putString(PrefsHelper.getPrefName(context), "internal_icon_shape", value)
        }
    }
}
