/*
 * Builds a JSON payload from text, UTF-8 bytes or an existing JSONObject, and serializes it back
 * to UTF-8 bytes for the BinaryContent interface. Text starting with '{' is parsed as an object.
 * Text starting with '[' is parsed as an array and stored under ARRAY_VALUES_KEY inside a new
 * object, so a successful parse leaves the single json field holding an object. The byte and
 * string constructors both go through parseJsonText, and each serializer returns an empty array
 * while json is null.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonContent implements BinaryContent {
    /**
     * Key under which a top-level array is kept: "[1,2]" becomes {"arrayValues":[1,2]}, and that
     * wrapped object is what the encoders write out.
     */
    static final String ARRAY_VALUES_KEY = "arrayValues";

    /**
     * Left null when the JSONObject constructor receives null; the encoders then return a
     * zero-length array.
     */
    JSONObject json;

    public JsonContent(String text) throws UnsupportedEncodingException {
        // Mode 18 is above the threshold of 12, so the object and array branches of parseJsonText
        // run normally.
        parseJsonText(text, (byte) 18);
    }

    void setJsonFromText(String text) throws UnsupportedEncodingException {
        try {
            // An empty string fails at charAt(0) with StringIndexOutOfBoundsException, which this
            // method does not catch, unlike parseJsonText.
            if (text.charAt(0) == '{') {
                json = new JSONObject(text);
            } else if (text.charAt(0) == '[') {
                JSONArray array = new JSONArray(text);

                json = new JSONObject();
                json.put(ARRAY_VALUES_KEY, array);
            } else {
                throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
            }
        } catch (JSONException ex) {
            // JSONException is unchecked; rethrowing it as the checked
            // UnsupportedEncodingException keeps the parse failure inside the declared throws
            // clause.
            throw new UnsupportedEncodingException(ex.getMessage());
        }
    }

    public JsonContent(byte[] data) throws UnsupportedEncodingException {
        setFromBytes(data, -1177558078);
    }

    public JsonContent(JSONObject json) {
        this.json = json;
    }

    @Override
    public ContentType getDefaultContentType() {
        return ContentType.JSON;
    }

    void setFromUtf8Bytes(byte[] data) throws UnsupportedEncodingException {
        // The String constructor replaces malformed UTF-8 sequences rather than rejecting them, so
        // only the JSON parse can fail here.
        parseJsonText(new String(data, "UTF-8"), (byte) 106);
    }

    void setFromBytes(byte[] data, int seed) throws UnsupportedEncodingException {
        try {
            parseJsonText(new String(data, "UTF-8"), (byte) 91);
        } catch (RuntimeException ex) {
            // Only unchecked failures reach this handler; the checked UnsupportedEncodingException
            // from parsing passes through unwrapped.
            throw AnimatedGraphicsObject.wrapException(ex, "td.am()");
        }
    }

    void setFromJsonString(String text) throws UnsupportedEncodingException {
        try {
            if (text.charAt(0) == '{') {
                json = new JSONObject(text);
            } else if (text.charAt(0) == '[') {
                JSONArray array = new JSONArray(text);

                json = new JSONObject();
                json.put(ARRAY_VALUES_KEY, array);
            } else {
                throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
            }
        } catch (JSONException ex) {
            throw new UnsupportedEncodingException(ex.getMessage());
        }
    }

    /**
     * A mode of 12 or less makes the '{' and '[' branches throw IllegalStateException before
     * parsing; the callers shown pass 18, 106 and 91.
     */
    void parseJsonText(String text, byte mode) throws UnsupportedEncodingException {
        try {
            try {
                if (text.charAt(0) == '{') {
                    if (mode <= 12)
                        throw new IllegalStateException();

                    json = new JSONObject(text);
                } else if (text.charAt(0) == '[') {
                    if (mode <= 12)
                        throw new IllegalStateException();

                    JSONArray array = new JSONArray(text);

                    json = new JSONObject();
                    json.put(ARRAY_VALUES_KEY, array);
                } else {
                    throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
                }
            } catch (JSONException ex) {
                // The inner catch converts JSONException first, and because the result is checked,
                // the outer handler leaves it alone while still wrapping failures such as charAt
                // on an empty string.
                throw new UnsupportedEncodingException(ex.getMessage());
            }
        } catch (RuntimeException ex) {
            throw AnimatedGraphicsObject.wrapException(ex, "td.ac()");
        }
    }

    @Override
    public ContentType getContentType(int seed) {
        try {
            return ContentType.JSON;
        } catch (RuntimeException ex) {
            throw AnimatedGraphicsObject.wrapException(ex, "td.ab()");
        }
    }

    public JSONObject getJson(byte mode) {
        try {
            return json;
        } catch (RuntimeException ex) {
            throw AnimatedGraphicsObject.wrapException(ex, "td.ae()");
        }
    }

    public JSONObject getJsonObject() {
        return json;
    }

    @Override
    public byte[] encodeBytes() throws UnsupportedEncodingException {
        // encodeBytes, toUtf8Bytes and toBytesRaw produce identical output: the object's string
        // form in UTF-8.
        if (null == json) {
            return new byte[0];
        }

        return json.toString().getBytes("UTF-8");
    }

    @Override
    public byte[] toUtf8Bytes() throws UnsupportedEncodingException {
        if (null == json) {
            return new byte[0];
        }

        return json.toString().getBytes("UTF-8");
    }

    @Override
    public byte[] toBytesRaw() throws UnsupportedEncodingException {
        if (null == json) {
            return new byte[0];
        }

        return json.toString().getBytes("UTF-8");
    }

    @Override
    public byte[] toBytes(int seed) throws UnsupportedEncodingException {
        try {
            if (null == json) {
                // When json is null, a seed at or above -1977033596 throws IllegalStateException,
                // which is wrapped below; only a smaller seed gets the empty array.
                if (seed >= -1977033596)
                    throw new IllegalStateException();

                return new byte[0];
            }

            return json.toString().getBytes("UTF-8");
        } catch (RuntimeException ex) {
            throw AnimatedGraphicsObject.wrapException(ex, "td.ay()");
        }
    }
}
