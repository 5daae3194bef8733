/*
 * Immutable survey row in which label and eventName are plain strings and feature links the row to
 * its SurveyFeature.
 */
package model;

/** One row of the feature survey: its label, the feature it stands for and its click event. */
public final class SurveyOption {
    public final String label;
    public final SurveyFeature feature;
    public final String eventName;

    public SurveyOption(String label, SurveyFeature feature, String eventName) {
        this.label = label;
        this.feature = feature;
        this.eventName = eventName;
    }
}
