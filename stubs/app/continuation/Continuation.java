// Stand-in for data transport's upload continuation: takes a task's result.
package app.continuation;

import app.results.ResultHolder;

public interface Continuation {
    void onResult(Object result, ResultHolder holder);
}
