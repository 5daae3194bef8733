// Stand-in for AndroidX Activity's PickVisualMediaRequest: the media type to pick.
package androidx.activity.result;

public final class i_2 {
    public e.b_2.c_2 a;
}
