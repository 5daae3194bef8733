// Stand-in for data transport's TransportBackend: decorates an event before it is stored.
package com.google.android.datatransport.runtime.backends;

import com.google.android.datatransport.runtime.EventInternal;

public interface TransportBackend {
    /**
     * No send method here, unlike the library's backend.
     */
    EventInternal decorate(EventInternal event);
}
