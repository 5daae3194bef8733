// Stand-in for data transport's result holder that an upload step reports into.
package app.results;

public interface ResultHolder {
}
