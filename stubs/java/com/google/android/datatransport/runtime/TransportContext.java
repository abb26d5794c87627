// Stand-in for datatransport's TransportContext: where events go.
package com.google.android.datatransport.runtime;

public interface TransportContext {
}
