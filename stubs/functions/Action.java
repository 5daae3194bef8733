// Stand-in for a Firebase functional interface that the merged listener implements; nothing calls it here.
package functions;

public interface Action {
}
