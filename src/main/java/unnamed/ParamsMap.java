package unnamed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A string map that travels in an Intent extra.
 */
public class ParamsMap implements Serializable {
    private final HashMap<String, String> map;

    public ParamsMap(Map<String, String> map) {
        this.map = new HashMap<String, String>(map);
    }

    public Map<String, String> toMap() {
        return map;
    }
}
