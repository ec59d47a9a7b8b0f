/*
 * Compiles each regex string at most once and returns the same Pattern for later requests, under
 * the instance lock.
 */
package app.deeplink;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.regex.Pattern;

public class PatternCache {

    private HashMap<String, Pattern> patterns = new HashMap<>();

    public synchronized Pattern getPattern(@NonNull String regex) {
        if (!patterns.containsKey(regex))
            patterns.put(regex, Pattern.compile(regex));

        return patterns.get(regex);
    }

}
