package app.callbacks;

/** The sheet of a resolution list; the row click handler casts it to ResolutionSheet. */
public interface ResolutionListener {
}
