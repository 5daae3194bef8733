// Stand-in for Firebase Performance's AndroidMemoryReading.
package ob;

public interface b_2 {
}
