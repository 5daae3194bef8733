// Stand-in for Kotlin's Function0: a call with no argument that returns a value.
package functions;

public interface Invocable {
    Object invoke();
}
