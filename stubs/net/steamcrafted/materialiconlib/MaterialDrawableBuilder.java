/* Stand-in for materialiconlib (not served here): the icon names that the app sets, each with its label. */
package net.steamcrafted.materialiconlib;

public class MaterialDrawableBuilder {
    /**
     * Only four of the library's many icon values, each given a label that this stub draws in
     * place of the icon.
     */
    public enum IconValue {
        SHUFFLE("Shuffle"), REPEAT_OFF("Repeat off"), REPEAT_ONCE("Repeat 1"), REPEAT("Repeat all");

        final String label;

        IconValue(String label) {
            this.label = label;
        }
    }
}
