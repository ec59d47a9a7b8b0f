/*
 * A LocalizedDescription for an update, built from a JSON object or from strings. The strings are
 * stored under the keys message, whatIsNew, warnings, positive_button and negative_button.
 */
package tr.com.almedor.turkcellupdater;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateDescription extends LocalizedDescription {

    private static final long serialVersionUID = 1L;

    UpdateDescription(String defaultLanguage, String message) {
        // Passes null for the four optional texts. The map still holds all five keys, with those
        // four mapped to null.
        this(defaultLanguage, message, null, null, null, null);
    }

    UpdateDescription(String defaultLanguage, String message, String whatIsNew, String warnings, String positive, String negative) {
        super(defaultLanguage, buildDescriptionMap(message, whatIsNew, warnings, positive, negative));
    }

    UpdateDescription(String defaultLanguage, JSONObject descriptionJsonObject) {
        super(defaultLanguage, descriptionJsonObject);
    }

    /**
     * Each argument maps to a fixed key, so renaming a key changes what LocalizedDescription
     * receives. A null argument is stored as a null value.
     */
    private static Map<String, String> buildDescriptionMap(String message, String whatIsNew, String warnings, String positive, String negative) {
        Map<String, String> messageMap = new HashMap<String, String>();
        messageMap.put("message", message);
        messageMap.put("warnings", warnings);
        messageMap.put("whatIsNew", whatIsNew);
        messageMap.put("positive_button", positive);
        messageMap.put("negative_button", negative);
        return messageMap;
    }

}
