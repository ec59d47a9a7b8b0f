/*
 * A LocalizedDescription built either from a JSON object or from one message string. The string is
 * stored under the key "message".
 */
package tr.com.almedor.turkcellupdater;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageDescription extends LocalizedDescription implements Serializable {

    private static final long serialVersionUID = 1L;

    MessageDescription(String defaultLanguage, JSONObject descriptionJsonObject) {
        super(defaultLanguage, descriptionJsonObject);
    }

    MessageDescription(String defaultLanguage, String message) {
        super(defaultLanguage, buildMessageMap(message));
    }

    /**
     * Builds a one-entry map. A null message is stored as a null value, which HashMap allows.
     */
    private static Map<String, String> buildMessageMap(String message) {
        Map<String, String> messageMap = new HashMap<String, String>();
        messageMap.put("message", message);
        return messageMap;
    }
}
