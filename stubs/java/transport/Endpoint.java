// Stand-in for datatransport's TransportContext: where events go.
package transport;

public interface Endpoint {
}
