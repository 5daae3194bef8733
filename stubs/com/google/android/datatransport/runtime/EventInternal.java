// Stand-in for data transport's EventInternal, an event ready to store.
package com.google.android.datatransport.runtime;

public interface EventInternal {
}
