/*
 * Carries one String of text, stored as given, null included.
 */
package app.events;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
