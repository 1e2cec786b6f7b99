/*
 * Carries only the underlying cause, which goes to Gson's JsonParseException constructor with no
 * message of its own.
 */
package unnamed;

import com.google.gson.JsonParseException;

/**
 * Thrown when a dictionary XML string cannot be read; unchecked, so it passes through JSON
 * deserializers.
 */
public class DictionaryParseException extends JsonParseException {

    public DictionaryParseException(Throwable cause) {
        super(cause);
    }
}
