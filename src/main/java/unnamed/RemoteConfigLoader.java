/*
 * Fetches a JSON configuration over the network, parses it into a Frame and tracks progress in an
 * encoded state field that callers poll. load records the URL and starts a request through
 * NetRequest, leaving the decoded state at 0. Each later update or dispatch call runs
 * fetchAndParse while the decoded state is 0 and applyResources while it is 1, so the caller must
 * keep polling until the state moves on. fetchAndParse reads the JSON version and sends versions
 * below 2 to the existing Frame and version 2 to the shared ConfigParser. The parseString family
 * parses JSON text given directly, with no request, and the many getters read values out of the
 * loaded Frame.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class RemoteConfigLoader {

    /**
     * Namespace passed to ConfigStore.setup by init; no other method in this class reads it.
     */
    String namespace;

    static final int MAX_VERSION_PARSE = 3;

    static final int STATE_READY = 4;
    public static final int STATE_LOADING = 3;
    public static final int STATE_INITIAL = 2;
    /**
     * Equals the -1 that the int getters return for a missing key.
     */
    public static final int NO_VALUE = -1;

    // stored in encoded form; read back by multiplying with 48483205
    int state = -2098754893;
    /**
     * Parsed configuration, null until a fetch or a parse fills it; every getter that reads from
     * it throws NullPointerException before then.
     */
    Frame config;

    /**
     * URL of the current request, set by load before the URL is parsed.
     */
    String url;
    /**
     * ConfigStore obtained in init; getStore and getStoreInstance return this same reference.
     */
    ConfigStore store;
    /**
     * Version of the last parsed document, written multiplied by -1183157593 and read back
     * multiplied by 732435735, in the same way the state field is handled.
     */
    int version = 0;
    /**
     * Key passed to ConfigParser.getConfig for version 2 documents; load replaces it only with a
     * non-empty value.
     */
    String cacheKey;
    /**
     * In-flight request; while it is null, fetchAndParse and refresh do nothing, and it is cleared
     * once a response is consumed or a failure is recorded.
     */
    UrlRequest fetcher;

    /**
     * Returns the string stored under p_key, or null when the key is absent; a present key with
     * p_check of 5 or more throws IllegalStateException instead.
     */
    public String getString(String p_key, byte p_check) {
        try {

            if (config.stringValues.containsKey(p_key)) {
                if (p_check >= 5) {
                    throw new IllegalStateException();
                }
                String value = (String) config.stringValues.get(p_key);
                return value;
            }

            return null;

        } catch (RuntimeException e) {
            // Each public entry point passes runtime failures through
            // AnimatedGraphicsObject.wrapException with a tag naming the method and throws the
            // result.
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("iy.ac(").append(')').toString());
        }
    }

    public ConfigStore getStore() {

        return store;

    }

    /**
     * Starts a fetch and returns true once the request exists. It returns false for a null or
     * empty URL, a null NetRequest or a malformed URL, and throws IllegalStateException when
     * p_state is not -93933799; the null-URL check comes first, so a null URL returns false
     * whatever p_state is.
     */
    public boolean load(String p_url, String p_cacheKey, NetRequest p_ds,
                        int p_state) {
        try {

            if (null == p_url) {
                return false;
            }

            if (p_state != -93933799) {
                throw new IllegalStateException();
            }

            if (p_url.isEmpty()) {
                if (p_state != -93933799) {
                    throw new IllegalStateException();
                }
                return false;
            }

            if (p_ds == null) {
                if (p_state != -93933799) {
                    throw new IllegalStateException();
                }
                return false;
            }

            // Drops any previous request before starting the new one, so update won't read a
            // response belonging to an earlier load.
            releaseFetcher((byte) -26);
            try {
                this.url = p_url;
                fetcher = p_ds.fetch(new URL(this.url), -399840913);
                // Zero decodes to zero under any multiplier, so this sends the next update into
                // its fetchAndParse branch.
                state = 0;
            } catch (MalformedURLException e) {
                releaseFetcher((byte) 39);
                // Because 48483205 is odd, multiplying by it maps distinct ints to distinct ints,
                // so each stored failure value decodes to its own code; this one is shared with
                // the null-response case in fetchAndParse.
                state = -194915020;
                return false;
            }
            // A null p_cacheKey throws NullPointerException here, after the request has already
            // started; an empty key keeps the cacheKey set earlier.
            if (!p_cacheKey.isEmpty()) {
                cacheKey = p_cacheKey;
            }
            return true;

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("iy.ay(").append(')').toString());
        }
    }

    /**
     * Fetches the default ConfigStore and sets it up with the namespace, URL and cache key; init
     * does not start a request, which only load does.
     */
    public void init(String p_ns, String p_url, String p_cacheKey, byte p_state) {
        try {

            store = RestRequest.fetchDefault(-2033952891);
            namespace = p_ns;
            store.setup(namespace, p_url, p_cacheKey, 807826783);

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("iy.an(").append(')').toString());
        }
    }

    /**
     * Advances the loader one step per call, based on the decoded state: 0 polls the request, 1
     * checks the entries' downloads, and any other code is a resting state in which the call does
     * nothing.
     */
    public void update(NetRequest p_source, int p_state) {
        try {

            switch (state * 48483205) {
                case 0:
                {
                    fetchAndParse(p_source, (short) 199);
                }
                break;
                case 1:
                {
                    applyResources(-1738825261);
                }
                break;
                default:
                    break;
            }

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("iy.au(").append(')').toString());
        }
    }

    /**
     * Returns the decoded state and ignores p_state; for example, a loader that has just been
     * loaded reports 0.
     */
    public int getState(byte p_state) {
        try {

            int decoded = 48483205 * state;
            return decoded;

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("iy.ax(").append(')').toString());
        }
    }

    /**
     * True once config is set, but a p_state of 1216057659 or more throws instead in that case.
     */
    public boolean hasConfig(int p_state) {
        try {

            if (config != null) {
                if (p_state >= 1216057659) {
                    throw new IllegalStateException();
                }
                return true;
            }

            return false;

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("iy.ao(").append(')').toString());
        }
    }

    /**
     * Returns -1 for a missing key, so a stored -1 reads the same as an absent key; when the key
     * is present, a p_state equal to 425432995 throws.
     */
    public int getIntOrDefault(String p_name, int p_state) {
        try {

            if (config.intValues.containsKey(p_name)) {

                if (p_state == 425432995) {
                    throw new IllegalStateException();
                }
                int value = (Integer) config.intValues.get(p_name);
                return value;
            }

            return -1;

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("iy.am(").append(')').toString());
        }
    }

    /**
     * Returns config's list object itself, so changes the caller makes show up in config.
     */
    public ArrayList getPendingEntries(int p_state) {
        try {

            return config.primaryEntries;

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("iy.aq(").append(')').toString());
        }
    }

    public ArrayList getAllEntries(byte p_state) {
        try {

            return config.downloadEntries;

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("iy.ae(").append(')').toString());
        }
    }

    public ArrayList getFileEntries(byte p_state) {
        try {

            return config.optionalEntries;

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("iy.ad(").append(')').toString());
        }
    }

    /**
     * Same lookup as getIntOrDefault, without the check parameter or the exception wrapping.
     */
    public int getIntValue(String p_name) {

        return config.intValues.containsKey(p_name) ? (Integer) config
                .intValues.get(p_name)
                : -1;

    }

    void resetFetcher() {
        // Duplicate of releaseFetcher
        fetcher = null;
    }

    public ArrayList getEntriesList() {

        return config.primaryEntries;

    }

    public String getVersionName(int p_state) {
        try {

            return config.getName(-1816290754);

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("iy.as(").append(')').toString());
        }
    }

    public String getStringValue(String p_name) {

        return config.stringValues.containsKey(p_name) ? (String) config
                .stringValues.get(p_name)
                : null;

    }

    /**
     * Only drops the reference to the request, and p_state is ignored.
     */
    void releaseFetcher(byte p_state) {
        try {

            fetcher = null;

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("iy.aw(").append(')').toString());
        }
    }

    /**
     * Decides the outcome once the downloads finish. The first pass returns with the state
     * unchanged while any entry with a shape has isPending false, so update calls this again on
     * its next call. The second pass stores one code for the first entry whose response is
     * non-empty; if no entry has data, because each shape is null or its response is null or
     * empty, the request reference is dropped and a different code is stored.
     */
    void applyResources(int p_state) {
        try {

            for (EntryList entry : (ArrayList<EntryList>) config.downloadEntries) {
                // Every caller in this class passes a value below 643004600, so on those paths
                // these guards do not fire.
                if (p_state >= 643004600) {
                    throw new IllegalStateException();
                }
                if (entry.shape != null) {
                    if (p_state >= 643004600) {
                        return;
                    }
                    if (!(entry.shape.isPending(-1935955875))) {
                        if (p_state >= 643004600) {
                            throw new IllegalStateException();
                        }
                        return;
                    }
                }
            }

            for (EntryList entry : (ArrayList<EntryList>) config.downloadEntries) {

                if (p_state >= 643004600) {
                    throw new IllegalStateException();
                }

                if (null == entry.shape) {
                    continue;
                }

                if (p_state >= 643004600) {
                    throw new IllegalStateException();
                }

                byte[] data = entry.shape.getResponse((byte) 127);
                if (null == data) {
                    continue;
                }
                if (p_state >= 643004600) {
                    throw new IllegalStateException();
                }
                if ((data.length) > 0) {
                    if (p_state >= 643004600) {
                        throw new IllegalStateException();
                    }
                    state = -97457510;
                    return;
                }
            }

            releaseFetcher((byte) -72);
            state = 1903839873;

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("iy.aa(").append(')').toString());
        }
    }

    public float[] getFloatArray(byte p_state) {
        try {

            return config.floatValues;

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("iy.aj(").append(')').toString());
        }
    }

    /**
     * isLoaded, isReady, hasResources and isConfigured all test only whether config is set.
     */
    public boolean isLoaded() {

        return config != null;

    }

    public String getName() {

        return config.getName(-1923903896);

    }

    /**
     * getStateCode and getRawState decode the state the same way getState does.
     */
    public int getStateCode() {

        int code = 48483205 * state;
        return code;

    }

    public int getRawState() {

        return 48483205 * state;

    }

    public boolean isReady() {

        return config != null;

    }

    public boolean hasResources() {

        return config != null;

    }

    public float[] getFloatValues() {

        return config.floatValues;

    }

    public String getDisplayName(int p_state) {
        try {

            return config.label;

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("iy.al(").append(')').toString());
        }
    }

    /**
     * Consumes the response once the request reports isPending true and then parses it; with no
     * request, the call changes nothing, so update retries it next time. p_state must be 199,
     * which both callers pass, or a request whose isPending is false throws.
     */
    void fetchAndParse(NetRequest p_source, short p_state) {
        try {

            if (null != fetcher) {
                if (fetcher.isPending(-2091489272)) {

                    byte[] data = fetcher
                            .getResponse((byte) 127);

                    // A null body ends the attempt: the request is dropped and a failure code is
                    // stored, so update stops polling.
                    if (null == data) {
                        if (p_state != 199) {
                            throw new IllegalStateException();
                        }
                        releaseFetcher((byte) -15);
                        state = -194915020;
                        return;
                    }

                    JSONObject json;
                    try {
                        json = (
                                new JsonContent(data)
                        ).getJson((byte) -92);
                        // A null JSON object returns with the request kept, so the next update
                        // reads and parses the same response again.
                        if (json == null) {
                            if (p_state != 199) {
                                return;
                            }
                            return;
                        } else {

                            try {
                                // A missing or non-int version counts as a parse failure, and the
                                // request is dropped so this response isn't read again.
                                version = json.getInt("version") * -1183157593;
                            } catch (Exception e) {
                                releaseFetcher((byte) -18);
                                state = -292372530;
                                return;
                            }

                            // Versions below 2, negatives included, are parsed into the existing
                            // Frame, so config must already be set; otherwise this call throws and
                            // the exception is wrapped.
                            if (
                                    (version * 732435735) < 2) {
                                if (!(config.parse(json, version
                                        * 732435735, p_source, 1255668392))) {
                                    if (p_state != 199) {
                                        throw new IllegalStateException();
                                    }
                                    // When config is set, the block after the try replaces this
                                    // code with one chosen from the download count.
                                    state = -292372530;
                                }
                            } else {
                                if (2
                                        == version * 732435735) {
                                    if (p_state != 199) {
                                        return;
                                    }
                                    // Version 2 uses the shared ConfigParser, whose result for
                                    // cacheKey replaces config entirely; versions above 2 match
                                    // neither branch and leave config as it was.
                                    ConfigParser parser = ConfigParser.instance;

                                    parser.parse(json, version
                                            * 732435735, p_source, 226692602);
                                    config = parser.getConfig(cacheKey, 495469634);

                                    if (null != config) {
                                        if (p_state != 199) {
                                            throw new IllegalStateException();
                                        }
                                        // applyResources runs right away, but the download-count
                                        // block below then replaces whatever state it stored.
                                        applyResources(-896740363);
                                        state = 2098754893;
                                    } else {
                                        // A null parser result leaves config null, so the block
                                        // below is skipped and this code stays.
                                        state = 1806382363;
                                    }

                                }
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        releaseFetcher((byte) -105);
                        state = -292372530;
                        return;
                    }
                    if (config != null) {

                        // Stores 2098754893 times 1 when there are download entries and times 2
                        // when there are none; decoding is a multiplication, so the no-download
                        // code decodes to exactly twice the other, wrapping modulo 2^32.
                        int multiplier = 1;

                        if ((config.downloadEntries.size()) > 0) {
                            if (p_state != 199) {
                                return;
                            }
                            multiplier = 1;
                        } else {
                            multiplier = 2;
                        }

                        state = multiplier * 2098754893;
                    }

                    // Cleared after every parsed response, so update doesn't parse this one again.
                    fetcher = null;

                    return;
                } else {
                    if (p_state != 199) {
                        throw new IllegalStateException();
                    }
                }
            }

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("iy.af(").append(')').toString());
        }
    }

    /**
     * The same int lookup as getIntValue, returning -1 when the key is absent.
     */
    public int getStateInt(String p_key) {

        if (config.intValues.containsKey(p_key)) {

            int value = (Integer) config.intValues.get(p_key);

            return value;
        }

        return -1;

    }

    /**
     * getStringA and getStringB perform the same lookup as getStringValue.
     */
    public String getStringA(String p_key) {

        return config.stringValues.containsKey(p_key) ? (String) config
                .stringValues.get(p_key)
                : null;

    }

    public String getStringB(String p_key) {

        return config.stringValues.containsKey(p_key) ? (String) config
                .stringValues.get(p_key)
                : null;

    }

    /**
     * getPendingList and getOptionalList both return optionalEntries, while getFirstList,
     * getSecondList and getPrimaryList return primaryEntries.
     */
    public ArrayList getPendingList() {

        return config.optionalEntries;

    }

    public ArrayList getOptionalList() {

        return config.optionalEntries;

    }

    public ArrayList getFirstList() {

        return config.primaryEntries;

    }

    public ArrayList getSecondList() {

        return config.primaryEntries;

    }

    /**
     * The same state-driven step as update, without the check parameter or the exception wrapping.
     */
    public void dispatch(NetRequest p_source) {

        switch (state * 48483205) {
            case 0:
            {
                fetchAndParse(p_source, (short) 199);
            }
            break;
            case 1:
            {
                applyResources(-235346480);
            }
            break;
            default:
                break;
        }

    }

    public ArrayList getPrimaryList() {

        return config.primaryEntries;

    }

    public String getLabel() {

        return config.label;

    }

    public boolean isConfigured() {

        return config != null;

    }

    public float[] getFloatData() {

        return config.floatValues;

    }

    /**
     * Parses JSON text straight into the existing Frame, with no request, and returns true when
     * the resulting decoded state is below 3. getBytes() encodes with the platform default
     * charset. A p_state of -1482558832 or less throws on the paths that check it.
     */
    public boolean parseString(String p_jsonText, NetRequest p_source,
                               int p_state) {
        try {
            try {
                JSONObject json = (
                        new JsonContent(p_jsonText.getBytes())
                ).getJson((byte) -21);
                try {
                    // A bad version returns false at once, with the failure code stored.
                    version = json.getInt("version") * -1183157593;
                } catch (Exception e) {
                    releaseFetcher((byte) 49);
                    state = -292372530;
                    return false;
                }

                // A failed parse stores a failure code, but the download-count step below then
                // overwrites it, so the result depends on the download count.
                if (!(config.parse(json, version * 732435735, p_source, 1769306142))) {
                    if (p_state <= -1482558832) {
                        throw new IllegalStateException();
                    }
                    state = -292372530;
                }

                int multiplier = 1;

                if ((config.downloadEntries.size()) > 0) {
                    if (p_state <= -1482558832) {
                        throw new IllegalStateException();
                    }
                    multiplier = 1;
                } else {
                    multiplier = 2;
                }

                state = multiplier * 2098754893;
            } catch (UnsupportedEncodingException e) {
                state = -292372530;
            }

            if (48483205 * state < 3) {
                if (p_state <= -1482558832) {
                    throw new IllegalStateException();
                }
                return true;
            }

            return false;

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("iy.ah(").append(')').toString());
        }
    }

    public String getVersionKey() {

        return config.getName(-2039392716);

    }

    public String getDescription() {

        return config.getName(-531322422);

    }

    void clearFetcher() {

        fetcher = null;

    }

    public ConfigStore getStoreInstance(byte p_state) {
        try {

            return store;

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("iy.ab(").append(')').toString());
        }
    }

    /**
     * Handles the response the same way as fetchAndParse, but has no check parameter and uses its
     * own failure codes for a null body, a failed parse of an older version, a null version 2
     * config and an encoding error, so getState can tell which routine failed; a bad version
     * shares -292372530 with fetchAndParse.
     */
    void refresh(NetRequest p_source) {

        if (null != fetcher) {

            if (fetcher.isPending(-1724741828)) {

                byte[] data = fetcher
                        .getResponse((byte) 127);
                if (null == data) {
                    releaseFetcher((byte) 7);
                    state = -276594214;
                    return;
                }
                JSONObject json;
                try {
                    json = (
                            new JsonContent(data)
                    ).getJson((byte) -110);
                    if (json == null) {
                        return;
                    } else {

                        try {
                            version = json.getInt("version") * -1183157593;
                        } catch (Exception e) {
                            releaseFetcher((byte) 73);
                            state = -292372530;
                            return;
                        }

                        if (
                                (732435735 * version) < 2) {
                            if (
                                    !(config.parse(json, version
                                            * 732435735, p_source, 973809826))) {
                                state = 1847062767;
                            }
                        } else {
                            if (2 == 732435735 * version) {
                                ConfigParser parser = ConfigParser.instance;

                                parser.parse(json, 732435735 * version, p_source, 226692602);
                                config = parser.getConfig(cacheKey, 495469634);

                                if (null != config) {
                                    applyResources(-1441834695);
                                    state = 2098754893;
                                } else {
                                    state = -688458919;
                                }

                            }
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    releaseFetcher((byte) 23);
                    state = -524390364;
                    return;
                }
                if (config != null) {

                    // Starts at 2 and drops to 1 only when there are download entries, the same
                    // choice fetchAndParse makes.
                    int multiplier = 2;

                    if ((config.downloadEntries.size()) > 0) {
                        multiplier = 1;
                    }

                    state = multiplier * 2098754893;
                }

                fetcher = null;

                return;
            }
        }

    }

    /**
     * The same two passes as applyResources, without the guards: the first returns as soon as any
     * entry with a shape has isPending false, and the second stores one code for the first
     * non-empty response, or another after dropping the request.
     */
    void checkDownloads() {

        for (EntryList entry : (ArrayList<EntryList>) config.downloadEntries) {
            if (entry.shape != null) {
                if (!(entry.shape.isPending(-1743194514))) {
                    return;
                }
            }
        }

        for (EntryList entry : (ArrayList<EntryList>) config.downloadEntries) {

            if (null == entry.shape) {
                continue;
            }

            byte[] data = entry.shape.getResponse((byte) 127);

            if (null == data) {
                continue;
            }

            if ((data.length) > 0) {
                state = -97457510;
                return;
            }

        }

        releaseFetcher((byte) -17);
        state = 1903839873;

    }

    /**
     * Behaves like parseString, without the check parameter or the exception wrapping; a failed
     * version read returns false at once.
     */
    public boolean parseJsonText(String p_jsonText, NetRequest p_source) {

        JSONObject json;
        try {
            json = (
                    new JsonContent(p_jsonText.getBytes())
            ).getJson((byte) -125);
            try {
                version =
                        json.getInt("version") * -1183157593;
            } catch (Exception e) {
                releaseFetcher((byte) 15);
                state = -292372530;
                return false;
            }

            if (
                    !(config.parse(json, version * 732435735, p_source, 1739301493))) {
                state = -292372530;
            }

            int multiplier = 1;

            if ((config.downloadEntries.size()) > 0) {
                multiplier = 1;
            } else {
                multiplier = 2;
            }

            state = multiplier * 2098754893;
        } catch (UnsupportedEncodingException e) {
            state = -292372530;
        }

        if (48483205 * state < 3) {
            return true;
        }

        return false;

    }

    /**
     * Identical to parseJsonText except for the argument passed to getJson.
     */
    public boolean parseJsonTextAlt(String p_jsonText, NetRequest p_ds) {

        JSONObject json;
        try {
            json =
                    (
                            new JsonContent(
                                    p_jsonText.getBytes()
                            )
                    ).getJson((byte) -87);

            try {
                version =
                        json.getInt("version") * -1183157593;
            } catch (Exception e) {
                releaseFetcher((byte) -29);
                state = -292372530;
                return false;
            }

            if (
                    !(config.parse(json, version *
                            732435735, p_ds, 659317254))) {
                state = -292372530;
            }

            int multiplier = 1;

            if ((config.downloadEntries.size()) > 0) {
                multiplier = 1;
            } else {
                multiplier = 2;
            }

            state = multiplier * 2098754893;
        } catch (UnsupportedEncodingException e) {
            state = -292372530;
        }

        if (48483205 * state < 3) {
            return true;
        }

        return false;

    }

    /**
     * Writes twelve KeyCodeTable.keyCodes slots chosen by TaskHandler.javaVendor; both branches
     * store the same twelve values, but at different indices, and the other branch's slots are
     * left as they were. The name is lowercased first, so the match ignores case, and a null
     * javaVendor throws. The second branch writes index 520, so keyCodes needs at least 521
     * entries.
     */
    static void applyPlatformKeyMap(int p_state) {
        try {

            // the key code mapping differs when the name contains "microsoft"
            if (TaskHandler.javaVendor.toLowerCase().indexOf("microsoft")
                    != -1) {
                KeyCodeTable.keyCodes[186] = 57;
                KeyCodeTable.keyCodes[187] = 27;
                KeyCodeTable.keyCodes[188] = 71;
                KeyCodeTable.keyCodes[189] = 26;
                KeyCodeTable.keyCodes[190] = 72;
                KeyCodeTable.keyCodes[191] = 73;
                KeyCodeTable.keyCodes[192] = 58;
                KeyCodeTable.keyCodes[219] = 42;
                KeyCodeTable.keyCodes[220] = 74;
                KeyCodeTable.keyCodes[221] = 43;
                KeyCodeTable.keyCodes[222] = 59;
                KeyCodeTable.keyCodes[223] = 28;
            } else {
                KeyCodeTable.keyCodes[44] = 71;
                KeyCodeTable.keyCodes[45] = 26;
                KeyCodeTable.keyCodes[46] = 72;
                KeyCodeTable.keyCodes[47] = 73;
                KeyCodeTable.keyCodes[59] = 57;
                KeyCodeTable.keyCodes[61] = 27;
                KeyCodeTable.keyCodes[91] = 42;
                KeyCodeTable.keyCodes[92] = 74;
                KeyCodeTable.keyCodes[93] = 43;
                KeyCodeTable.keyCodes[192] = 28;
                KeyCodeTable.keyCodes[222] = 58;
                KeyCodeTable.keyCodes[520] = 59;
            }

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("iy.ab(").append(')').toString());
        }
    }

}
