// Stand-in for the lanviren SDK's internal.Queue (not in the tree, not served): the string queue
// FixedSizePersistentQueue implements.
package com.lanviren.sdk.internal;

import java.io.IOException;

public interface Queue {
    void add(String entry) throws IOException;

    String peek() throws IOException;

    void remove() throws IOException;
}
