// Stand-in for AndroidX Lifecycle's Lifecycle: the current state of an activity or fragment.
package androidx.lifecycle;

public final class Lifecycle {

    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
    }

    private State state = State.INITIALIZED;

    public State getCurrentState() {
        return state;
    }

    /** Set by the owner as it moves through its callbacks. */
    public void setCurrentState(State state) {
        // No observers are notified here, unlike LifecycleRegistry.
        this.state = state;
    }
}
