/*
 * Holds one named category of values plus a mutable selection index, where -1 marks no choice.
 */
package app.models;

import java.util.List;

/** An advanced option category of AI generate, its values and the chosen one (-1 for none). */
public final class AdvancedOption {
    public final String name;
    public final List<String> values;
    public int selectedIndex = -1;

    public AdvancedOption(String name, List<String> values) {
        this.name = name;
        this.values = values;
    }
}
