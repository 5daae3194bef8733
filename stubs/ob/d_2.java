// Stand-in for Firebase Performance's ApplicationProcessState.
package ob;

public enum d_2 {
    FOREGROUND_BACKGROUND
}
