// Stand-in for a library's counter callback: one call counts one occurrence.
package counting;

public interface Counter {
    void increment();
}
