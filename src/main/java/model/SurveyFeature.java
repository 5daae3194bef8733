/*
 * Holds a survey feature's int codes; type can change, while before, after and title are fixed at
 * construction.
 */
package model;

/**
 * A feature the survey offers: its tool code (the pending-action number), the before and after
 * images and the title.
 */
public final class SurveyFeature {
    public int type;
    public final int before;
    public final int after;
    public final int title;

    public SurveyFeature(int type, int before, int after, int title) {
        this.type = type;
        this.before = before;
        this.after = after;
        this.title = title;
    }
}
