/*
 * Immutable holder of a version name; VersionSheet writes the chosen one's name into the generate
 * activity.
 */
package app.models;

/** A generation model version of AI generate. */
public final class ModelVersion {
    public final String name;

    public ModelVersion(String name) {
        this.name = name;
    }
}
