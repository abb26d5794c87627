// Stand-in for Apollo Kotlin's ApolloCall: one query on one client, run by execute().
package z1;

public final class a_2<D> {
    private final b_2 client;
    private final a2.q_2<D> query;

    public a_2(b_2 client, a2.q_2<D> query) {
        this.client = client;
        this.query = query;
    }

    public a2.e_2<D> execute() throws Exception {
        return client.execute(query);
    }
}
