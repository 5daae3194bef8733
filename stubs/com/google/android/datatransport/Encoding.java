// Stand-in for data transport's Encoding of stored events.
package com.google.android.datatransport;

/**
 * Empty here; the library's Encoding carries a name and an of factory.
 */
public final class Encoding {
}
