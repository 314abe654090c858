package unnamed;

import org.json.JSONObject;

/**
 * One event of the debug-mode checker: where, what went wrong (empty when nothing did), the data.
 */
public class ErrorEvent {
    public final String name;
    public final String message;
    public final JSONObject data;

    public ErrorEvent(String name, String message, JSONObject data) {
        this.name = name;
        this.message = message;
        this.data = data;
    }

    @Override
    public String toString() {
        return name + ": " + message + (data == null ? "" : " " + data);
    }
}
