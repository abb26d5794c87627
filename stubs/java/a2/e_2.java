// Stand-in for Apollo Kotlin's ApolloResponse: c holds the operation's parsed "data" (null when the
// server sent none, e.g. on a GraphQL error).
package a2;

public final class e_2<D> {
    /**
     * Unlike ApolloResponse, this stub keeps no errors or extensions, only the data.
     */
    public final D c;

    public e_2(D data) {
        this.c = data;
    }
}
