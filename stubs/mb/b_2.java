// Stand-in for Firebase Performance's pending metric: the metric and the app state it was taken in.
package mb;

public final class b_2 {
    public Object a;
    public Object b;
}
