/*
 * Turns a JSON activity template stream into a typed object plus the set of URL strings the
 * template holds. parse reads the stream into a Gson tree and walks it with translateObject and
 * translateArray, replacing each "getTrans::<digits>" marker inside string values with text from
 * the blurb dictionary. It then hands the rewritten tree to Gson for the class given at
 * construction, and finally scans the same tree with findAllUrls. setBlurbDictionary must be
 * called before parsing any template that contains a marker, because translation reads the
 * dictionary field directly.
 */
package com.ef.engage.domainlayer.content.parsers;

import android.webkit.URLUtil;

import com.ef.engage.domainlayer.content.interfaces.ActivityParser;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ValueSetPair;

public class JsonActivityParser<BaseT> implements ActivityParser<BaseT> {

    /** Dictionary of blurb translations. */
    public interface BlurbDict {
        /** Obtains the blurb translation for the given id. */
        String getTrans(int id);
    }

    /**
     * Group 1 captures the digit run after the marker; for "getTrans::42" it holds "42".
     */
    public static final Pattern MATCH_BLURB_PATTERN = Pattern.compile("getTrans::(\\d+)");
    private Gson gson;
    /**
     * Null until setBlurbDictionary is called; a marker met while it is still null ends parse with
     * a NullPointerException.
     */
    private BlurbDict dict;
    private Class<? extends BaseT> classOfT;

    /**
     * Constructor of the class. Initializes the Gson deserialization.
     * @param classOfT Class to deserialize.
     */
    public JsonActivityParser(Class<? extends BaseT> classOfT) {
        this.classOfT = classOfT;
        gson = new GsonBuilder().create();
    }

    /**
     * Constructor of the class. Initializes the Gson deserialization.
     * @param classOfT Class to deserialize.
     * @param type Type for the custom deserializer.
     * @param adapter Custom deserializer.
     */
    public JsonActivityParser(Class<? extends BaseT> classOfT, Type type, Object adapter) {
        this.classOfT = classOfT;
        // Gson applies the adapter wherever the given type appears, so one parser can carry one
        // custom deserializer for a polymorphic or nested type.
        gson = new GsonBuilder().registerTypeAdapter(type, adapter).create();
    }

    @Override
    public void setBlurbDictionary(BlurbDict dictionary) {
        // A null dictionary is rejected here with a NullPointerException, so the failure shows at
        // setup instead of inside a later parse.
        Preconditions.checkNotNull(dictionary);
        dict = dictionary;
    }

    @Override
    public ValueSetPair<BaseT> parse(InputStream stream) {
        // The stream is decoded with the platform default charset and is not closed here, so the
        // caller keeps ownership of it.
        JsonElement reader = JsonParser.parseReader(new InputStreamReader(stream));
        // Only an object root is accepted; an array or primitive root throws
        // IllegalStateException.
        JsonObject obj = reader.getAsJsonObject();
        // Translation runs before deserialization so the typed object receives translated text
        // instead of marker strings.
        translateObject(obj);
        BaseT data = gson.fromJson(obj, classOfT);
        HashSet<String> uris = new HashSet<>();

        // Scans the already translated tree, so a URL that appears only inside a blurb translation
        // is collected too; the HashSet drops repeated URLs.
        findAllUrls(uris, obj);

        return new ValueSetPair<>(data, uris);
    }

    /**
     * Recursive walk: nested objects and arrays are descended into, string primitives may be
     * replaced, and JSON null members are left as they are.
     */
    private void translateObject(JsonObject node) {
        for (Map.Entry<String, JsonElement> member : node.entrySet()) {
            JsonElement val = member.getValue();
            if (val.isJsonObject()) {
                translateObject(val.getAsJsonObject());
            }
            else if (val.isJsonArray()) {
                translateArray(val.getAsJsonArray());
            }
            else if (val.isJsonPrimitive()) {
                // Writing back through the entry changes only a value, not the key set, so the
                // iteration over entrySet can go on.
                member.setValue(translatePrimitive(val.getAsJsonPrimitive()));
            }
        }
    }

    private void translateArray(JsonArray node) {
        // An index loop is used so a replaced primitive can be stored back with set(i).
        for (int i = 0; i < node.size(); ++i) {
            JsonElement val = node.get(i);
            if (val.isJsonObject()) {
                translateObject(val.getAsJsonObject());
            }
            else if (val.isJsonArray()) {
                translateArray(val.getAsJsonArray());
            }
            else if (val.isJsonPrimitive()) {
                node.set(i, translatePrimitive(val.getAsJsonPrimitive()));
            }
        }
    }

    private JsonElement translatePrimitive(JsonPrimitive primitive) {
        // The contains check is a cheap filter; "getTrans::abc" passes it but has no digit match,
        // so its text comes back unchanged in a new primitive. Numbers and booleans are returned
        // as they are.
        if (primitive.isString() && primitive.getAsString().contains("getTrans::")) {
            return new JsonPrimitive(translateBlurbs(primitive.getAsString()));
        }
        else {
            return primitive;
        }
    }

    /** Replaces every "getTrans::<id>" marker with the translation of that blurb id. */
    private String translateBlurbs(String theString) {
        Matcher m = MATCH_BLURB_PATTERN.matcher(theString);
        StringBuilder sb = new StringBuilder(theString.length());
        int prevIdx = 0;
        // For "Hi getTrans::12 and getTrans::7!" each match appends the text before it and then
        // getTrans(12) or getTrans(7); prevIdx moves past each marker so the text between markers
        // is copied once.
        while (m.find()) {
            sb.append(theString, prevIdx, m.start());
            // A digit run too large for int, such as eleven digits, throws NumberFormatException
            // and aborts the whole parse.
            int blurbId = Integer.parseInt(m.group(1));
            // A null translation is appended as the four letters "null".
            sb.append(dict.getTrans(blurbId));
            prevIdx = m.end();
        }
        // Copies the text after the last marker, or the whole string when nothing matched.
        sb.append(theString, prevIdx, theString.length());
        return sb.toString();
    }

    private void findAllUrls(Set<String> uris, JsonObject node) {
        for (Map.Entry<String, JsonElement> member : node.entrySet()) {
            findAllUrls(uris, member.getValue());
        }
    }

    /** Collects every string value in the tree that is a valid URL. */
    private void findAllUrls(Set<String> uris, JsonElement node) {
        if (node.isJsonObject()) {
            findAllUrls(uris, node.getAsJsonObject());
        } else if (node.isJsonArray()) {
            for (JsonElement element : node.getAsJsonArray()) {
                findAllUrls(uris, element);
            }
        } else if (node.isJsonPrimitive() && node.getAsJsonPrimitive().isString()) {
            String uri = node.getAsString();
            if (URLUtil.isValidUrl(uri)) {
                uris.add(uri);
            }
        }
    }
}
