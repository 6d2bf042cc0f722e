/*
 * Robolectric tests of LauncherUtils' static helpers: preference getters with resource or given
 * defaults, icon-shape choice, colour blending and contrast picking, crop touch-handle hits,
 * feedback files, feed JSON parsing and event logging. Preferences are written straight into the
 * file named by PrefsHelper, so each getter is checked against known stored values.
 */
package launcher.util;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import color.ColorUtils;
import com.example.search.model.HotWordInfo;
import com.taboola.android.utils.g_2;
import com.welrovan.cropper.cropwindow.CropOverlayView;
import crop.TouchHandle;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import palette.Palette;
import palette.Swatch;
import prefs.PrefsHelper;
import shape.IconShape;
import shape.ShapeKey;
import site.SiteIcon;

@RunWith(RobolectricTestRunner.class)
public class LauncherUtilsTest {
    private static final int BG = 0xFF303030;
    private static final String[] SITES = {"facebook", "google", "twitter", "yeahoo", "youtube",
            "amazon", "booking", "cnn", "buzzfeed", "airbnb"};
    private final Application ctx = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return ctx.getSharedPreferences(PrefsHelper.getPrefName(ctx), Context.MODE_PRIVATE);
    }

    @Test
    public void preferencesComeBackOrGiveDefaults() {
        prefs().edit().putBoolean("b", true).putInt("i", 7).putString("s", "x")
                .putInt("pref_drawer_grid_row_size", 6).commit();
        LauncherUtils.putFloat(ctx, "f", 1.5f);
        assertTrue(LauncherUtils.getBooleanCustomDefault(ctx, "b", false));
        // A stored value wins over the resource default: key i holds 7, so the resource's short
        // animation time is not used.
        assertEquals(7, LauncherUtils.getInt(ctx, android.R.integer.config_shortAnimTime, "i"));
        assertEquals("x", LauncherUtils.getStringCustomDefault(ctx, "s", "d"));
        assertEquals(1.5f, LauncherUtils.getFloatCustomDefault(ctx, "f"), 0f);
        // Keys nb, ni and ns are never written, so each getter falls back to its resource value.
        assertEquals(ctx.getResources().getBoolean(android.R.bool.config_showDefaultHome),
                LauncherUtils.getBoolean(ctx, android.R.bool.config_showDefaultHome, "nb"));
        assertEquals(ctx.getResources().getInteger(android.R.integer.config_shortAnimTime),
                LauncherUtils.getInt(ctx, android.R.integer.config_shortAnimTime, "ni"));
        assertEquals(ctx.getString(android.R.string.ok), LauncherUtils.getString(ctx, android.R.string.ok, "ns"));
        assertEquals(6, LauncherUtils.getDrawerGridRow(ctx));
        // No column is stored, so it defaults to 4 on a normal screen and 6 once the
        // smallest-width qualifier reaches 720dp.
        assertEquals(4, LauncherUtils.getDrawerGridColumn(ctx));
        RuntimeEnvironment.setQualifiers("+sw720dp");
        assertEquals(6, LauncherUtils.getDrawerGridColumn(ctx));
    }

    @Test
    public void valueOfAnotherTypeIsRemovedAndGivesDefault() {
        prefs().edit().putString("b", "text").putString("i", "text").commit();
        // A string under a boolean or int key counts as missing: the given default comes back and
        // the entry is removed.
        assertTrue(LauncherUtils.getBooleanCustomDefault(ctx, "b", true));
        assertEquals(3, LauncherUtils.getIntCustomDefault(ctx, 3, "i"));
        assertFalse(prefs().contains("b"));
        assertFalse(prefs().contains("i"));
    }

    @Test
    public void storedIconShapeIsReadBack() {
        LauncherUtils.setInternalIconShape(ctx, "hexagon");
        assertSame(IconShape.HEXAGON, LauncherUtils.getIconShape(ctx));
        // The key joins the shape name and the kind, with kind 1 written as FOLDER.
        assertEquals("circle:FOLDER", LauncherUtils.buildKey(new ShapeKey("circle", 1)));
    }

    @Test
    public void iconShapeKeyRules() {
        assertSame(IconShape.DEFAULT, LauncherUtils.getIconShape(ctx));
        LauncherUtils.setInternalIconShape(ctx, "blob");
        assertSame(IconShape.DEFAULT, LauncherUtils.getIconShape(ctx));
        LauncherUtils.setInternalIconShape(ctx, "customize");
        assertNull(LauncherUtils.getIconShape(ctx));
        prefs().edit().putBoolean("pref_icon_shape_enabled", false).commit();
        // With the shape preference disabled, SQUIRCLE comes back even for a null context, unlike
        // the DEFAULT of an unset or unknown name.
        assertSame(IconShape.SQUIRCLE, LauncherUtils.getIconShape(null));
    }

    @Test
    public void coloursBlendScaleAndReachReadableContrast() {
        // Halfway between alpha 0 and 255 is 127.5, giving 0x80, while the RGB bits stay.
        assertEquals(0x80000000, LauncherUtils.blendColor(0x00000000, 0.5f, 0xFF000000));
        // Alpha 0xC8 is 200; times 0.5 gives 100, 0x64, and the RGB bits are kept.
        assertEquals(0x64123456, LauncherUtils.withAlpha(0.5f, 0xC8123456));
        assertEquals(80, LauncherUtils.getSwatchColor(new Swatch(0xFFFAC638, 100)));
        assertEquals(100, LauncherUtils.getSwatchColor(new Swatch(0xFFC03030, 100)));
        // This swatch alone falls short of the 4.5 ratio on BG, so pickContrastColor must move it
        // to pass.
        assertTrue(ColorUtils.contrast(0xFFC03030, BG) < 4.5);
        int picked = LauncherUtils.pickContrastColor(new Palette(Arrays.asList(new Swatch(0xFFC03030, 50))));
        assertTrue(ColorUtils.contrast(picked, BG) >= 4.5);
        // A translucent swatch is measured as seen over the background and raised to opaque white.
        assertEquals(0xFFFFFFFF, LauncherUtils.pickContrastColor(new Palette(Arrays.asList(new Swatch(0x60FFFFFF, 50)))));
        assertEquals(-526345, LauncherUtils.pickContrastColor(new Palette(Arrays.asList(new Swatch(0xFF383838, 50)))));
    }

    private static TouchHandle handle(float x, float y) {
        // The crop window spans 100 to 300 on both axes, and 20 is the slack by which a touch may
        // miss a corner or edge.
        return LauncherUtils.getTouchHandle(x, y, 100, 100, 300, 300, 20);
    }

    @Test
    public void touchHandleFindsCornersEdgesAndCenter() {
        assertSame(TouchHandle.BOTTOM_RIGHT, handle(305, 295));
        assertSame(TouchHandle.LEFT, handle(90, 200));
        assertSame(TouchHandle.CENTER, handle(200, 200));
        // (500, 200) is 200 px outside the right edge, beyond the slack, so no handle is hit.
        assertNull(handle(500, 200));
    }

    @Test
    public void touchHandlePriorities() {
        // (115, 115) lies within 20 of the top-left corner on each axis, and the corner wins over
        // either edge.
        assertSame(TouchHandle.TOP_LEFT, handle(115, 115));
        assertSame(TouchHandle.TOP, handle(200, 110));
        // With edge-first off, a point inside the window near an edge counts as the centre;
        // finally restores the static flag for later tests.
        CropOverlayView.setEdgeFirst(false);
        try {
            assertSame(TouchHandle.CENTER, handle(200, 110));
        } finally {
            CropOverlayView.setEdgeFirst(true);
        }
    }

    @Test
    public void feedbackFileRoundTrip() {
        String dir = LauncherUtils.getFeedbackDir(ctx);
        LauncherUtils.createFile(dir, "fb.txt");
        assertTrue(new File(LauncherUtils.getFeedbackFile(ctx, "fb.txt")).isFile());
        LauncherUtils.writeFile("hello\nworld", dir, "fb.txt");
        // Line breaks are dropped on reading back, so the two lines come out joined.
        assertEquals("helloworld", LauncherUtils.readFile(dir, "fb.txt"));
        assertNull(LauncherUtils.readFile(dir, "missing.txt"));
    }

    @Test
    public void feedsBecomeItems() throws Exception {
        List<HotWordInfo> words = LauncherUtils.parseHotWords(
                "{\"hotword\":[{\"title\":\"t\",\"title_link\":\"http://a\",\"news_date\":\"d\"}]}");
        // Each hotword entry maps title, title_link and news_date onto the item's getters.
        assertEquals("t|http://a|d", words.get(0).getTitle() + "|" + words.get(0).getTitleLink()
                + "|" + words.get(0).getNewsDate());
        JSONObject all = new JSONObject();
        for (String s : SITES) {
            all.put(s, new JSONObject().put("icon", "http://i/" + s + ".png").put("url", "http://" + s + ".com"));
        }
        List<SiteIcon> icons = LauncherUtils.parseSiteIcons(all.toString());
        assertEquals(10, icons.size());
        // Index 7 holds the eighth name of SITES, with the icon and url written for it.
        SiteIcon cnn = icons.get(7);
        assertEquals("cnn http://i/cnn.png http://cnn.com", cnn.getName() + " " + cnn.getIcon() + " " + cnn.getUrl());
    }

    @Test
    public void feedParseStopsOnBadInput() {
        // The second entry lacks title_link and news_date, so parsing stops there and even the
        // valid third entry is dropped.
        assertEquals(1, LauncherUtils.parseHotWords("{\"hotword\":[{\"title\":\"t\",\"title_link\":\"l\","
                + "\"news_date\":\"d\"},{\"title\":\"u\"},{\"title\":\"v\",\"title_link\":\"l\",\"news_date\":\"d\"}]}").size());
        assertTrue(LauncherUtils.parseHotWords(null).isEmpty());
        List<SiteIcon> icons = LauncherUtils.parseSiteIcons(
                "{\"facebook\":{\"url\":\"http://fb\"},\"twitter\":{\"url\":\"http://tw\"}}");
        assertEquals(1, icons.size());
        assertEquals("facebook", icons.get(0).getName());
    }

    @Test
    public void eventIsLoggedAndSessionIdHandedOver() {
        LauncherUtils.onEvent(ctx, "open_drawer", "swipe");
        // The event name is logged with its type in map form under the event tag.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").get(0).msg.contains("open_drawer {type=swipe}"));
        new LauncherUtils(ctx);
        String first = g_2.getSessionId();
        new LauncherUtils(ctx);
        assertNotNull(first);
        // Each construction hands over a fresh session id, so two instances give different
        // non-null ids.
        assertNotEquals(first, g_2.getSessionId());
    }
}
