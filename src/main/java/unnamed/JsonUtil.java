package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * @return the text as a JSON object's text
     * @throws JSONException if the text is no JSON object
     */
    public static String parse(String text) throws JSONException {
        return new JSONObject(text).toString();
    }
}
