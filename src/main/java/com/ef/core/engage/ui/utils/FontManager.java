/*
 * Keeps one shared registry. initialize fills the family map from XML, mapping each family name to
 * style-to-asset-path entries. get turns those entries into Typeface objects through load, which
 * caches each asset by its path. Both public methods lock the instance because they share the maps
 * and the asset manager. Calling initialize again drops all families and cached typefaces, and
 * calling get before initialize returns system defaults.
 */
package com.ef.core.engage.ui.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's font families, read from an XML resource of the form
 * {@code <fonts><family name="..."><font style="normal|bold|italic|bold_italic" file="fonts/X.ttf"/></family></fonts>}.
 * Each font file is loaded from the assets once and then kept. The first family in the file is the
 * default one.
 */
public class FontManager {

    private static final String TAG = "FontManager";

    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static FontManager instance;

    /**
     * Family name -> Typeface style (Typeface.NORMAL, BOLD, ITALIC, BOLD_ITALIC) -> asset path.
     */
    private final Map<String, Map<Integer, String>> families = new LinkedHashMap<>();

    /**
     * Asset path -> loaded typeface.
     */
    private final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * Null until initialize runs. get checks it, so a call made before initialize falls back to
     * system fonts.
     */
    private AssetManager assets;

    /**
     * The first named family in the XML, or null when the XML names none.
     */
    private String defaultFamily;

    private FontManager() {
    }

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    /**
     * Reads the font families from the given XML resource. A family or font entry without a name
     * or file is skipped.
     */
    public synchronized void initialize(Context context, int xmlResId) {
        // Taken from the application context, so the stored asset manager is not tied to the
        // calling activity.
        assets = context.getApplicationContext().getAssets();
        // Clearing first makes a second call replace the previous families instead of adding to
        // them. After a parse error, only the families read before the error remain.
        families.clear();
        typefaces.clear();
        defaultFamily = null;

        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            String family = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if ("family".equals(parser.getName())) {
                        family = parser.getAttributeValue(null, "name");
                        // A repeated family name keeps its first map, so the later element's fonts
                        // are merged into it. A family without a name leaves family null, and its
                        // fonts are skipped.
                        if (family != null && !families.containsKey(family)) {
                            families.put(family, new HashMap<Integer, String>());
                            if (defaultFamily == null) {
                                defaultFamily = family;
                            }
                        }
                    } else if ("font".equals(parser.getName()) && family != null) {
                        String file = parser.getAttributeValue(null, "file");
                        if (file != null) {
                            // A missing or unknown style attribute maps to NORMAL. A later font
                            // with the same style replaces the earlier file.
                            families.get(family).put(toTypefaceStyle(parser.getAttributeValue(null, "style")), file);
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && "family".equals(parser.getName())) {
                    // Resetting here keeps a font element that sits outside any family from being
                    // filed under the last family.
                    family = null;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Can't read the font list: " + e.getMessage());
        } finally {
            parser.close();
        }
    }

    /**
     * The typeface of a family in a style (a Typeface style, or -1 for normal). A null or unknown
     * family gives the default family. When the family has no font for the style, its normal font
     * is used with the style applied by the system; with no fonts at all the system default is
     * returned.
     */
    public synchronized Typeface get(String family, int style) {
        // Example: -1, or any value outside NORMAL..BOLD_ITALIC, becomes NORMAL before the lookup.
        if (style < Typeface.NORMAL || style > Typeface.BOLD_ITALIC) {
            style = Typeface.NORMAL;
        }
        Map<Integer, String> fonts = family == null ? null : families.get(family);
        // An unknown name falls back to the default family as well, not only null.
        if (fonts == null && defaultFamily != null) {
            fonts = families.get(defaultFamily);
        }
        if (fonts == null || assets == null) {
            return Typeface.defaultFromStyle(style);
        }

        String file = fonts.get(style);
        if (file != null) {
            Typeface typeface = load(file);
            if (typeface != null) {
                return typeface;
            }
        }
        // Example: a family with only a normal file, asked for BOLD, gets Typeface.create(normal,
        // BOLD), which is the normal font with bold applied by the system.
        String normalFile = fonts.get(Typeface.NORMAL);
        Typeface normal = normalFile == null ? null : load(normalFile);
        return normal == null ? Typeface.defaultFromStyle(style) : Typeface.create(normal, style);
    }

    private Typeface load(String file) {
        // A failed load is not cached, so that asset is tried again on every later get. This runs
        // under get's lock, which guards the cache.
        Typeface typeface = typefaces.get(file);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(assets, file);
                typefaces.put(file, typeface);
            } catch (RuntimeException e) {
                Log.e(TAG, "Can't load the font " + file + ": " + e.getMessage());
            }
        }
        return typeface;
    }

    private static int toTypefaceStyle(String style) {
        if ("bold".equals(style)) {
            return Typeface.BOLD;
        } else if ("italic".equals(style)) {
            return Typeface.ITALIC;
        } else if ("bold_italic".equals(style)) {
            return Typeface.BOLD_ITALIC;
        }
        return Typeface.NORMAL;
    }
}
