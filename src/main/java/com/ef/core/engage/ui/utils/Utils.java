/*
 * Static helpers with no mutable state of their own: unit and screen-metric conversions, keyboard
 * and window tweaks, a lightweight markup-to-HTML converter, word counting for length limits, zip
 * extraction, and builders for web-page parameters, cookies and URIs. Several methods read the
 * current user, certification and localization service through
 * EFDroidApp.get().getDomainProvider(), so the application must be set up before they run.
 * Language codes pass from the user's culture code or the device locale through
 * getLanguageCodeMappedFromAsset into the "lng" cookie and the "languagecode" parameter. escape
 * and unescape form a pair: unescape reads back exactly the %xx and %uxxxx forms that escape
 * writes.
 */
package com.ef.core.engage.ui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.AudioViewComponent;
import com.ef.core.engage.ui.screens.widget.ImageViewComponent;
import com.ef.core.engage.ui.screens.widget.MediaView;
import com.ef.core.engage.ui.screens.widget.VideoViewComponent;
import com.ef.core.engage.ui.viewmodels.MediaViewModel;
import com.ef.core.engage.ui.viewmodels.MediaViewModel.MediaType;
import com.google.common.base.Preconditions;
import com.google.common.io.LineReader;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Utils {

    /**
     * Maps an API level to a release name. Levels outside 1..23 fall through to the bare number,
     * so 24 gives "24". generateWebPageGenericParameter puts this text into the "devicemode"
     * value.
     */
    public static String getAndroidSDKVersionByVersionNumber(int version) {
        String versionName;

        switch (version)
        {
            case 1:
                versionName = "Android 1.0";
                break;
            case 2:
                versionName = "Android 1.1";
                break;
            case 3:
                versionName = "Android 1.5";
                break;
            case 4:
                versionName = "Android 1.6";
                break;
            case 5:
                versionName = "Android 2.0";
                break;
            case 6:
                versionName = "Android 2.0.1";
                break;
            case 7:
                versionName = "Android 2.1";
                break;
            case 8:
                versionName = "Android 2.2";
                break;
            case 9:
                versionName = "Android 2.3";
                break;
            case 10:
                versionName = "Android 2.3.3";
                break;
            case 11:
                versionName = "Android 3.0";
                break;
            case 12:
                versionName = "Android 3.1";
                break;
            case 13:
                versionName = "Android 3.2";
                break;
            case 14:
                versionName = "Android 4.0";
                break;
            case 15:
                versionName = "Android 4.0.3";
                break;
            case 16:
                versionName = "Android 4.1";
                break;
            case 17:
                versionName = "Android 4.2";
                break;
            case 18:
                versionName = "Android 4.3";
                break;
            case 19:
                versionName = "Android 4.4";
                break;
            case 20:
                versionName = "Android 4.4w";
                break;
            case 21:
                versionName = "Android 5.0";
                break;
            case 22:
                versionName = "Android 5.1";
                break;
            case 23:
                versionName = "Android 6.0";
                break;
            default:
                versionName = String.valueOf(version);
        }

        return versionName;
    }

    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // The 0.5f offset rounds to the nearest pixel when the caller truncates to int. For
        // example, 3dp at density 1.5 gives 5.0, so (int) yields 5 instead of 4. The float
        // returned is therefore half a pixel above the exact product.
        return  dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp){
        // scaledDensity includes the user's font-size setting, so text sizes follow it. Unlike
        // dp2px, no rounding offset is added.
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    public static boolean isStringEmpty(String text) {
        // Whitespace-only text counts as empty, so "   " returns true.
        return text == null || EMPTY_STRING.equals(text.trim());
    }

    /**
     * The long-returning StatFs methods need API 18, hence the lint suppression. The result is
     * free blocks times block size on the data partition, in bytes.
     */
    @SuppressLint("NewApi")
    public static long getAvailableInternalStorageSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long bytesAvailable;
        long bytesAvailableNumBlocks = stat.getBlockSizeLong();
        bytesAvailable = stat.getAvailableBlocksLong() * bytesAvailableNumBlocks;

        return bytesAvailable;
    }

    //converts markup text into HTML text
    public static String getHtmlTextWithMarkups(String str){
        // Blank input returns "" before any replacement runs.
        if(isStringEmpty(str)) return EMPTY_STRING;

        //protect gap fills from the underscore markups
        str = str.replace(GAP_FILL,GAP_FILL_SUBSTITUTION);

        // Markers are converted from longest to shortest ("***" before "**" before "*"), because
        // splitting on "*" first would break every longer marker into single stars. Each pair of
        // markers wraps the text between them, so "a***b***c" becomes "a<font
        // color='#3ec3d5'>b</font>c".
        str = getMarkupStr(str, MARKUP_TYPE_GREEN, "***", "\\*\\*\\*");
        str = getMarkupStr(str, MARKUP_TYPE_GREEN, "___", "___");

        str = getMarkupStr(str, MARKUP_TYPE_BOLD, "**", "\\*\\*");
        str = getMarkupStr(str, MARKUP_TYPE_BOLD, "__", "__");

        //escape "*"
        str = getMarkupStr(str, MARKUP_TYPE_ESCAPING, "\\*", "\\\\\\*");

        // The escaping pass has already swapped each backslash-star for placeholder text, so this
        // single-star pass finds no star there. The placeholders become literal "*" again only
        // after both italic passes.
        str = getMarkupStr(str, MARKUP_TYPE_ITALIC, "*", "\\*");
        str = getMarkupStr(str, MARKUP_TYPE_ITALIC, "_", "_");

        // Restoring must follow every markup pass. Otherwise the restored stars or the
        // five-underscore gap fill would be consumed as italic or bold markers.
        str = str.replace(MARKUP_TYPE_ESCAPINGN, "*");
        str = str.replace(GAP_FILL_SUBSTITUTION,GAP_FILL);

        //replace all \n with <br>
        str = str.replace("\n", "<br>");
        return str;
    }

    /**
     * Splits on the regex form of the marker and treats the pieces as alternating plain and marked
     * text. Even-index pieces are copied, each odd-index piece is wrapped according to markupType,
     * and the extra i++ skips the piece just consumed. flag is the literal used for the contains
     * test; splitChar is the escaped regex passed to split. For example, "a**b**c" splits into
     * ["a","b","c"] and yields "a<b>b</b>c". Because String.split drops trailing empty pieces,
     * "a**b**" gives ["a","b"] and still closes the tag.
     */
    private static String getMarkupStr(String str,int markupType, String flag, String splitChar){
        if(str.contains(flag)){
            String[] strAry = str.split(splitChar);
            // Fewer than two pieces means no text follows a marker, so the input is returned
            // unchanged.
            if(strAry.length > 1) {
                StringBuffer sb = new StringBuffer();
                for(int i=0;i<strAry.length;i++){
                    sb.append(strAry[i]);
                    if(i+1 < strAry.length){
                        String markupstr;
                        if     (markupType == MARKUP_TYPE_BOLD){
                            markupstr = "<b>" + strAry[i+1] + "</b>";
                        } else if(markupType == MARKUP_TYPE_GREEN){
                            markupstr = "<font color='"+HIGHTLIGHT_GREEN_COLOR +"'>" + strAry[i+1] + "</font>";
                        } else if(markupType == MARKUP_TYPE_ITALIC){
                            markupstr = "<i>" + strAry[i+1] + "</i>";
                        } else if(markupType == MARKUP_TYPE_ESCAPING){
                            markupstr = MARKUP_TYPE_ESCAPINGN + strAry[i+1] + MARKUP_TYPE_ESCAPINGN;
                        } else {
                            // Any other markupType inserts the piece without decoration.
                            markupstr = strAry[i+1];
                        }
                        sb.append(markupstr);
                        i++;
                    }
                }
                str = sb.toString();
            }
        }
        return str;
    }

    /**
     * A null view or listener is ignored. removeOnGlobalLayoutListener requires API 16.
     */
    public static void removeGlobalLayoutListenerFor(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if(view == null || listener == null) {
            return;
        }

        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * Changes to WindowManager.LayoutParams take effect only when written back with setAttributes.
     * alpha runs from 0 (transparent) to 1 (opaque).
     */
    public static void setWindowAlpha(Activity activity, float alpha){
        Window mWindow = activity.getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mParams.alpha = alpha;
        mWindow.setAttributes(mParams);
    }

    /**
     * Does nothing when no view in the window has focus. Focus is cleared before hiding, and
     * HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
     */
    public static void hideKeyboard(Activity activity) {
        if(activity == null) return;
        View view = activity.getWindow().getCurrentFocus();
        if(view != null) {
            view.clearFocus();
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Unlike the Activity overload, focus is left alone and only the view's window token is used.
     * Flag 0 hides the keyboard however it was opened.
     */
    public static void hideKeyboard(Context context, View view) {
        if(context == null || view == null) return;

        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Splits on runs of whitespace. Leading whitespace yields an empty first piece, which is not
     * counted, so "  hi there" gives ["", "hi", "there"] and a count of 2. Trailing whitespace
     * adds no piece because split drops trailing empties. null and "" return 0.
     */
    public static int countWordsFromInputText(String text) {
        int count = 0;
        if (!TextUtils.isEmpty(text)) {
            String[] words = text.split("\\s+");
            // The length check covers whitespace-only text, for which split returns an empty
            // array, so the count stays 0.
            count = words.length > 0 && words[0].equals("")?words.length-1:words.length;
        }
        return count;
    }

    /**
     * Returns the index of the first character of the word after the first maxWords words. It
     * splits every prefix and stops when a prefix reaches maxWords + 1 words. It returns 0 when
     * the text is empty or never exceeds the limit. For example, "one two three" with maxWords 2
     * first reaches three words at the prefix "one two t", so the result is 8.
     */
    public static int countExceededTextStart(String text, int maxWords) {
        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < text.length(); i++) {
                String checkStr = text.substring(0, i + 1);
                String[] words = checkStr.split("\\s+");

                if (words.length == maxWords + 1) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Inflates the layout that matches the media type directly into container, takes child 0 as
     * the new view, and binds the model's audio, video or image content. The container must
     * therefore be empty beforehand. Any other media type returns null. A null model or container
     * fails checkState with IllegalStateException.
     */
    public static MediaView inflateMediaComponent(MediaViewModel mediaViewModel, FrameLayout container) {

        Preconditions.checkState(mediaViewModel != null && container != null);

        MediaView mediaView = null;
        MediaType mediaType = mediaViewModel.getMediaType();

        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        if(mediaType.equals(MediaType.AUDIO)) {
            layoutInflater.inflate(R.layout.view_audio_component,container);
            // inflate with a root attaches the new view to container and returns the container,
            // not the view, hence the getChildAt lookup.
            mediaView = (AudioViewComponent)container.getChildAt(0);
            mediaView.setContent(mediaViewModel.getAudioViewModel());
        } else if(mediaType.equals(MediaType.VIDEO)) {
            layoutInflater.inflate(R.layout.view_video_component, container);
            mediaView = (VideoViewComponent)container.getChildAt(0);
            mediaView.setContent(mediaViewModel.getVideoViewModel());
        } else if(mediaType.equals(MediaType.IMAGE)) {
            layoutInflater.inflate(R.layout.view_image_component, container);
            mediaView = (ImageViewComponent)container.getChildAt(0);
            // The image component receives a file path string rather than a view model.
            mediaView.setContent(mediaViewModel.getImage().getAbsolutePath());
        }

        return mediaView;
    }

    /**
     * Falls back to "unknown" when the package manager cannot find this app's own package.
     */
    public static String getApplicationVersionName(Context context) {
        String version = "unknown";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Returns the country name of the configuration locale in the default display language, such
     * as "United States", not a country code.
     */
    public static String getCountry(Context context) {
        String country;
        final Resources resources = context.getResources();
        final Configuration configuration = resources.getConfiguration();
        final Locale locale = configuration.locale;
        country = locale.getDisplayCountry();
        return country;
    }

    public static String getDeviceModelVersion(Context context) {
        return String.format("%s %s", Build.MODEL, Build.VERSION.RELEASE);
    }

    /**
     * rootView must be a FrameLayout with at least one child. The visible display frame excludes
     * areas covered by system windows, so root height minus visible height is whatever is hidden.
     * For example, 1920 - (1794 - 63) = 189. An open soft keyboard also counts toward this
     * difference.
     */
    public static int getNavigationBarHeight(View rootView) {
        FrameLayout frameLayout = (FrameLayout) rootView;
        Rect r = new Rect();
        frameLayout.getChildAt(0).getWindowVisibleDisplayFrame(r);
        int screenHeight = r.bottom - r.top;
        int rootViewHeight = frameLayout.getChildAt(0).getRootView().getHeight();
        int navibarHeight = rootViewHeight - screenHeight;
        return navibarHeight;
    }

    /**
     * A newline is appended to every item except the last, so each text becomes its own paragraph.
     * BulletSpan, a paragraph style, then draws one bullet per item, with leadingMargin passed as
     * its gap width. With no texts, an empty builder is returned.
     */
    public static CharSequence makeBulletList(int leadingMargin, CharSequence... texts) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (int i = 0; i < texts.length; i++) {
            CharSequence text = texts[i] + (i < texts.length - 1 ? "\n" : "");
            Spannable spannable = new SpannableString(text);
            spannable.setSpan(
                    new BulletSpan(leadingMargin), 0, spannable.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(spannable);
        }

        return ssb;
    }

    /**
     * A finishing activity counts as invalid, the same as null.
     */
    public static boolean hasValidActivity(Activity activity){
        return activity != null && !activity.isFinishing();
    }

    /**
     * Reads the resource id named status_bar_height from the platform's internal dimen class
     * through reflection, then resolves it to pixels with the app's resources. Any exception,
     * including a missing class or field, is printed and 0 is returned.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try{
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Display.getSize reports the area available to the app, which may exclude system decorations
     * such as the navigation bar. getScreenHeight reads y from the same call.
     */
    public static int getScreenWidth(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point.x;
    }

    public static int getScreenHeight(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point.y;
    }

    /**
     * density is the scale factor relative to 160 dpi, while getScreenDensityDpi returns the dpi
     * value itself, such as 240 for a density of 1.5.
     */
    public static float getScreenDensity(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.density;
    }

    public static int getScreenDensityDpi(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.densityDpi;
    }

    /**
     * Iterates with two running values instead of recursing. Order 5 steps current through 1, 2, 3
     * and 5 and returns 5. A negative order fails checkState. An int holds the result only up to
     * order 46 (1836311903); higher orders wrap around.
     */
    public static int getFibonacciNum(int order) {
        Preconditions.checkState(order >= 0);
        if(order == 0) return 0;
        if(order == 1) return 1;

        int previous = 0;
        int current = 1;

        for(int i = 2; i <= order; i++) {
            int temp = previous + current;
            previous = current;
            current = temp;
        }

        return current;
    }

    /**
     * generate url
     */
    public static URI buildWebPageURI(boolean isHttpsUrl, String authority, String path, Map<String, String> attr, String fragment) {
        // Joins the attr entries as key=value pairs separated by "&" in the map's iteration order.
        // Nothing is encoded here, but the multi-argument URI constructor quotes characters that
        // are illegal in a query. When attr is null the query is "", and the URI still gets a
        // trailing "?". A URISyntaxException is printed and null is returned, for example when
        // authority is given and path does not start with "/".
        URI uri = null;
        String scheme = isHttpsUrl ? "https" : "http";
        String query = "";
        if (null != attr) {
            boolean first = true;
            Set<String> castkey = attr.keySet();
            for (String key : castkey) {
                if (first) {
                    first = false;
                } else {
                    query += "&";
                }
                query += key + "=" + attr.get(key);
            }
        }

        try {
            uri = new URI(scheme, authority, path, query, fragment);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return uri;
    }

    /**
     * Looks up the blurb id in the localization service. If the lookup throws
     * IllegalStateException, the message is logged under the tag "Blurb" and "" is returned.
     */
    public static String getStaticTranslation(ApplicationBlurbs applicationBlurbs) {
        String blurbStr = applicationBlurbs.getBlurbIdString();
        String blurbString = "";
        try {
            blurbString = EFDroidApp.get().getDomainProvider().getLocalizationService().getStaticTranslation(blurbStr);
        } catch (IllegalStateException e) {
            Log.e("Blurb", e.getMessage());
        }
        return blurbString;
    }

    /**
     * Extracts every entry under outpath and rejects, with an IOException, any entry whose
     * canonical path falls outside the canonical target directory. Entries written before the
     * rejected one stay on disk. Closing the zip stream in the finally block also closes the input
     * stream in every case.
     */
    public static void unpackZip(InputStream in, String outpath) throws IOException {
        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(in));
        try {
            String basePath = new File(outpath + "/").getCanonicalPath();
            // The trailing separator stops sibling directories that share a prefix from passing
            // the check. For base "/data/out", the entry path "/data/out2/a" does not start with
            // "/data/out/" and is rejected.
            String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            byte[] buffer = new byte[1024];
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                String path = outpath + "/" + ze.getName();
                File file = new File(path);
                String canonicalPath = file.getCanonicalPath();
                // Canonicalization resolves ".." and symbolic links, so an entry named "../x"
                // lands above the base and fails both tests.
                if (!canonicalPath.equals(basePath) && !canonicalPath.startsWith(basePrefix)) {
                    throw new IOException("Zip entry is outside of the target directory: " + ze.getName());
                }
                if (ze.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parent directories are created because a file entry may come before its
                    // directory entry, or without one. getParentFile is non-null here because the
                    // path always contains outpath + "/".
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        int read;
                        // On a ZipInputStream, read returns -1 at the end of the current entry
                        // rather than the whole archive, so each file receives only its own bytes.
                        // The 1024-byte buffer is reused across entries.
                        while ((read = zin.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        out.close();
                    }
                }
                zin.closeEntry();
            }
        } finally {
            zin.close();
        }
    }

    /**
     * Uses the device's default locale rather than the user's current language from the domain
     * provider.
     */
    public static String getWebKnownLanguageCodeFromLocale(Context context) {
        return getLanguageCodeMappedFromAsset(context, Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
    }

    public static String getWebKnownLanguageCodeFromCultureCode(Context context) {
        // Takes the culture code, such as "en-US", from the current user's language.
        return getLanguageCodeMappedFromAsset(context, EFDroidApp.get().getDomainProvider().getUser().getCurrentLanguage().getCultureCode());
    }

    /**
     * Splits on "-", so "en-US" gives language "en" and country "US". A code without "-", or with
     * more than two parts, gets country "", so the lookup key for "en" becomes "en_".
     */
    public static String getLanguageCodeMappedFromAsset(Context context, String fullLangCapitalCode) {
        String[] codeArray = fullLangCapitalCode.split(CULTURE_CODE_SPLITTER);
        return getLanguageCodeMappedFromAsset(context, codeArray[CULTURE_CODE_LANGUAGE], codeArray.length == 2 ? codeArray[CULTURE_CODE_COUNTRY] : "");
    }

    /**
     * Reads the "language-mapping.data" asset into a map, where each non-empty line containing "|"
     * is localCode|mappedCode, then looks up language_country exactly. When that key is absent,
     * any key that starts with language_ and ends with "_*" is used, for example "fr_*" for
     * "fr_CA". When several keys qualify, the pick follows HashMap order. If nothing matches or
     * the asset cannot be read, the result is "en".
     */
    public static String getLanguageCodeMappedFromAsset(Context context, String language, String country) {
        String targetKey = language + "_" + country;
        String mappedLanguage = "en";
        BufferedReader in = null;
        try {
            InputStream stream = context.getAssets().open("language-mapping.data");
            in = new BufferedReader(new InputStreamReader(stream));
            LineReader reader = new LineReader(in);
            String item;
            Map<String, String> languageMap = new HashMap<>();
            while ((item = reader.readLine()) != null) {
                if (!item.isEmpty() && item.contains("|")) {
                    String[] keyValue = item.split("\\|");
                    // A malformed line throws IllegalStateException, which the IOException handler
                    // does not catch, so it reaches the caller. Because split drops trailing
                    // empties, "xx|" has only one part and also fails.
                    Preconditions.checkState(keyValue.length == 2, String.format("Item content %s should be formatted as localCode|mappedCode", item));
                    languageMap.put(keyValue[0], keyValue[1]);
                }
            }
            if (!languageMap.containsKey(targetKey)) {
                targetKey = language + "_";
                for (String key : languageMap.keySet()) {
                    if (key.startsWith(targetKey) && key.endsWith("_*")) {
                        mappedLanguage = languageMap.get(key);
                        break;
                    }
                }
            } else {
                mappedLanguage = languageMap.get(targetKey);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {}
            }
        }
        return mappedLanguage;
    }

    /**
     *
     * Escapes every character that is not a letter or a digit:
     * characters up to 0xFF become %xx, larger ones become %uxxxx.
     *
     * @param originalStr
     *            The string need to handle
     * @return The escaped string
     */
    public static String escape(String originalStr) {
        // Capacity allows six output characters per input character, the length of the longest
        // form "%uxxxx". For example, "a b" becomes "a%20b", a newline (10) becomes "%0a", and
        // U+4E2D becomes "%u4e2d". Letters that are neither lower- nor upper-case, such as CJK
        // ideographs, take the %u form. Hex digits are written in lower case.
        StringBuffer buf = new StringBuffer();
        buf.ensureCapacity(originalStr.length() * 6);
        for (int i = 0; i < originalStr.length(); i++) {
            char ch = originalStr.charAt(i);
            if (Character.isDigit(ch) || Character.isLowerCase(ch) || Character.isUpperCase(ch)) {
                buf.append(ch);
            } else if (ch < 256) {
                buf.append("%");
                // Pads to two digits because unescape always reads exactly two hex digits after a
                // plain "%".
                if (ch < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toString(ch, 16));
            } else {
                buf.append("%u");
                String hex = Integer.toString(ch, 16);
                // unescape reads exactly four hex digits after %u
                for (int pad = hex.length(); pad < 4; pad++) {
                    buf.append("0");
                }
                buf.append(hex);
            }
        }
        return buf.toString();
    }

    /**
     *
     * Decodes a string produced by {@link #escape(String)}.
     * %xx sequences are decoded from two hex digits, %uxxxx sequences from four hex digits.
     *
     * @param originalStr
     *            The string need to handle
     * @return The string after unescaped.
     */
    public static String unescape(String originalStr) {

        // Walks the string with pos. Text up to the next "%" is copied as is; "%u" is followed by
        // four hex digits, and any other "%" by two. For example, "a%20b%u4e2d" gives "a", a
        // space, "b" and U+4E2D. A "%" too close to the end, or followed by non-hex text, throws
        // StringIndexOutOfBoundsException or NumberFormatException rather than being copied.
        StringBuffer buf = new StringBuffer();
        buf.ensureCapacity(originalStr.length());
        int pos = 0;

        while (pos < originalStr.length()) {
            int head_pos = originalStr.indexOf("%", pos);
            // Copy up to the % or the end of string
            if (head_pos == pos) {
                boolean b_16bits_escape = originalStr.charAt(head_pos + 1) == 'u';
                if (b_16bits_escape) {
                    char c = (char) Integer.parseInt(originalStr.substring(head_pos + 2, head_pos + 6), 16);
                    buf.append(c);
                    pos = head_pos + 6;
                } else {
                    char c = (char) Integer.parseInt(originalStr.substring(head_pos + 1, head_pos + 3), 16);
                    buf.append(c);
                    pos = head_pos + 3;
                }
            } else {
                if (head_pos == -1) {
                    // Copy to end of string
                    buf.append(originalStr.substring(pos));
                    pos = originalStr.length();
                } else {
                    // Copy up to the %
                    buf.append(originalStr.substring(pos, head_pos));
                    pos = head_pos;
                }
            }
        }
        return buf.toString();
    }

    /**
     * Builds the login cookies from the current certification: the token under "CMus", the session
     * under "et_sid", the data store under "et_ds", plus the mapped language code under "lng".
     */
    public static Map<String, String> getCookieContent(Context context) {
        Map<String, String> cookieContent = new HashMap<>();
        cookieContent.put("CMus", EFDroidApp.get().getDomainProvider().getCertification().getToken());
        cookieContent.put("et_sid", EFDroidApp.get().getDomainProvider().getCertification().getSession());
        cookieContent.put("et_ds", EFDroidApp.get().getDomainProvider().getCertification().getDataStore());
        cookieContent.put("lng", getWebKnownLanguageCodeFromCultureCode(context));
        return cookieContent;
    }

    /**
     * Returns a new map holding only "lng", so merging it into existing cookies changes only the
     * language.
     */
    public static Map<String, String> updateCookieContentLanguage(Context context) {
        Map<String, String> cookieContent = new HashMap<String, String>();
        cookieContent.put("lng", getWebKnownLanguageCodeFromCultureCode(context));
        return cookieContent;
    }

    /**
     * "+" decodes to a space and %xx sequences are read as UTF-8 bytes. UTF-8 is always supported,
     * so the catch should not run; if it did, checkState(false) would throw IllegalStateException.
     * Malformed escapes make URLDecoder throw IllegalArgumentException.
     */
    public static String urlDecode(String rawUrl) {
        String ret = "";
        try {
            ret = URLDecoder.decode(rawUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Preconditions.checkState(false, "The string couldn't be decoded");
        }
        return ret;
    }

    /**
     * devicemode is brand, model, release name and "/Phone", such as "brand model/Android
     * 6.0/Phone". has_efevc is the string "true" or "false". The user-dependent values are read at
     * call time.
     */
    public static Map<String, String> generateWebPageGenericParameter(Context context) {
        Map<String, String> ret = new HashMap<String, String>();
        ret.put("platform", "Android");
        ret.put("has_efevc", EVCUtils.hasEVCInstalled(context) ? "true" : "false");
        ret.put("devicemode", android.os.Build.BRAND + " " + Build.MODEL + "/"
	                + Utils.getAndroidSDKVersionByVersionNumber(android.os.Build.VERSION.SDK_INT) + "/Phone");
        ret.put("appname", "corporate");
        ret.put("countrycode", EFDroidApp.get().getDomainProvider().getUser().getCountryCode());
        ret.put("culturecode", EFDroidApp.get().getDomainProvider().getUser().getCurrentLanguage().getCultureCode());
        ret.put("partnercode", EFDroidApp.get().getDomainProvider().getUser().getPartnerCode());
        ret.put("languagecode", Utils.getWebKnownLanguageCodeFromCultureCode(context));
        return ret;
    }
    
    /**
     * Overwrites, in place, only the three entries that depend on EVC install state and the
     * current language. The rest of a map built by generateWebPageGenericParameter stays intact.
     */
    public static void updateParameter(Context context, Map<String, String> inputMap) {
    	inputMap.put("has_efevc", EVCUtils.hasEVCInstalled(context) ? "true" : "false");
    	inputMap.put("culturecode", EFDroidApp.get().getDomainProvider().getUser().getCurrentLanguage().getCultureCode());
        inputMap.put("languagecode", Utils.getWebKnownLanguageCodeFromCultureCode(context));
    }
    
    /**
     * Copies unitid and classtypecode from the source map when present.
     * @param destinationMap
     * @param sourceMap
     * @return the destination map
     */
    public static Map<String, String> addExtraParameter(Map<String, String> destinationMap, Map<String, String> sourceMap) {
    	// A null map fails checkState with IllegalStateException. A key mapped to null in
    	// sourceMap is not copied, so any existing destination value survives.
    	Preconditions.checkState(destinationMap != null);
    	Preconditions.checkState(sourceMap != null);
        if(sourceMap.get("unitid") != null) {
        	destinationMap.put("unitid", sourceMap.get("unitid"));        	
        }
        
        if(sourceMap.get("classtypecode") != null) {
        	destinationMap.put("classtypecode", sourceMap.get("classtypecode"));        	
        }
        
        return destinationMap;
    }

    /**
     * Copies the key=value pairs of the source map's extraParameter entry into the destination map.
     * @param destinationMap
     * @param sourceMap
     * @return the destination map
     */
    public static Map<String, String> addExtraUnitTemplateParameter(Map<String, String> destinationMap, Map<String, String> sourceMap) {
        // Only pieces containing "=" are copied, split at the first "=". So "a=1&b=x=y&c" adds
        // a→"1" and b→"x=y" and skips c. Existing keys in destinationMap are overwritten, and
        // nothing is decoded.
        Preconditions.checkState(destinationMap != null);
        Preconditions.checkState(sourceMap != null);
        if(sourceMap.containsKey("extraParameter")) {
            String[] extraParameters = sourceMap.get("extraParameter").split("&");
            for(String parameter : extraParameters) {
                String[] keyValue = parameter.split("=", 2);
                if (keyValue.length == 2) {
                    destinationMap.put(keyValue[0], keyValue[1]);
                }
            }
        }
        return destinationMap;
    }

    /**
     * Returns a new map on each call. Null arguments are stored as null values, which HashMap
     * permits.
     */
    public static Map<String, String> addLoginInfoAsParameter(String language, String cmus, String session) {
        Map<String, String> ret = new HashMap<String, String>();
        ret.put("lng", language);
        ret.put("cmus", cmus);
        ret.put("et_sid", session);
        return ret;
    }
    
    /**
     * The keyboard is requested only if the view actually takes focus. SHOW_IMPLICIT marks the
     * request as not coming directly from the user.
     */
    public static void showSoftKeyboard(View editView) {
      if (editView.requestFocus()) {
        InputMethodManager imm = (InputMethodManager) editView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT);
      }
    }

    /**
     * Reads the "support_language.json" asset as UTF-8 and joins its lines with no separator, so
     * line breaks are dropped. On an IOException, whatever was read so far, possibly "", is
     * returned.
     */
    public static String getLanguage(Context mContext) {
        StringBuilder str = null;
        try {
            str = new StringBuilder();
            String line;
            InputStream is = mContext.getAssets().open("support_language.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            while ((line = reader.readLine()) != null) {
                str.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str.toString();
    }

    public static String parsingNormalUrlScheme(String url) {
        return url.replace(NORMAL_HTTP_SCHEME, EMPTY_STRING);
    }

    public static String parsingSecureUrlScheme(String url) {
        return url.replace(SECURE_HTTP_SCHEME, EMPTY_STRING);
    }

    public static String parsingUrlSheme(String url) {
        return parsingNormalUrlScheme(parsingSecureUrlScheme(url));
    }

    /**
     * Plain substring tests, so any user agent containing "Chrome/53" or "Chrome/54" matches.
     */
    public static boolean isChormeWithIssue(String userAgent) {
        return userAgent.contains(CHROME_53) || userAgent.contains(CHROME_54);
    }

    public static final String EMPTY_STRING = "";
    /**
     * Distinct tags that getMarkupStr compares to choose the wrapper for each piece.
     */
    private static final int MARKUP_TYPE_GREEN = 203;
    private static final int MARKUP_TYPE_BOLD = 201;
    private static final int MARKUP_TYPE_ITALIC = 202;
    private static final int MARKUP_TYPE_ESCAPING = 204;

    /**
     * Five underscores mark a blank. getHtmlTextWithMarkups hides them behind
     * GAP_FILL_SUBSTITUTION so the underscore markers cannot consume them.
     */
    public static final String GAP_FILL = "_____";
    public static final String GAP_FILL_SUBSTITUTION = "&^%$#@";

    /**
     * Written into the font color attribute for text marked with "***" or "___".
     */
    public static final String HIGHTLIGHT_GREEN_COLOR = "#3ec3d5";

    private static final int CULTURE_CODE_COMPLETE = 2;
    /**
     * Indexes into a culture code split on CULTURE_CODE_SPLITTER: 0 is the language and 1 is the
     * country.
     */
    private static final int CULTURE_CODE_COUNTRY = 1;
    private static final int CULTURE_CODE_LANGUAGE = 0;
    private static final String CULTURE_CODE_SPLITTER = "-";

    /**
     * Removed from URLs by the parsing*UrlScheme helpers.
     */
    public static final String NORMAL_HTTP_SCHEME = "http://";
    public static final String SECURE_HTTP_SCHEME = "https://";


    /**
     * Placeholder that stands for an escaped "*" while the markups are converted.
     */
    public static final String MARKUP_TYPE_ESCAPINGN = "!@#$";

    public static final String CLASSROOM_LIST_PATH = "/evc/mybookingsmobile";
    /**
     * Matched as substrings of the user agent by isChormeWithIssue.
     */
    private static final String CHROME_53 = "Chrome/53";

    private static final String CHROME_54 = "Chrome/54";
}
