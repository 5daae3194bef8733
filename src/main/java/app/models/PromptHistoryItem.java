/*
 * An item's identity is its prompt alone. equals ignores time and hashCode hashes only prompt, so
 * sets and indexOf treat repeats of a prompt as one entry.
 */
package app.models;

import java.util.Objects;

/** A prompt the user ran, with the time it was stored; two items with the same prompt are one history entry. */
public final class PromptHistoryItem {
    public final String time;
    public final String prompt;

    public PromptHistoryItem(String time, String prompt) {
        this.time = time;
        this.prompt = prompt;
    }

    @Override
    public boolean equals(Object other) {
        // Objects.equals lets a null prompt match another null prompt without throwing.
        return other instanceof PromptHistoryItem && Objects.equals(prompt, ((PromptHistoryItem) other).prompt);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(prompt);
    }
}
