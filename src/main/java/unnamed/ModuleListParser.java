/*
 * Splits text on commas and keeps each trimmed, non-blank piece in order; null text gives an empty
 * list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Reads a comma-separated list of module names. */
public final class ModuleListParser {
    private ModuleListParser() {
    }

    public static List<String> parse(String text) {
        List<String> modules = new ArrayList<>();
        if (text == null) return modules;
        for (String part : text.split(",")) {
            // For example, " a, ,b " gives [a, b].
            if (!part.trim().isEmpty()) modules.add(part.trim());
        }
        return modules;
    }
}
