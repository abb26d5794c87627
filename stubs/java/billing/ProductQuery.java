// Stand-in for the billing library's QueryProductDetailsParams: the products a details query asks for.
package billing;

import java.util.List;

public final class ProductQuery {
    public final List products;

    public ProductQuery(Builder builder) {
        // A null product list is kept here, where the library's build throws.
        this.products = builder.products;
    }

    public static final class Builder {
        public List products;
    }

    public static final class Item {
        public final String productId;
        public final String productType;

        public Item(Builder builder) {
            this.productId = builder.productId;
            this.productType = builder.productType;
        }

        public static final class Builder {
            public String productId;
            public String productType;
        }
    }
}
