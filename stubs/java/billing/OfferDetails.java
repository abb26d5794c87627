// Stand-in for the billing library's ProductDetails: a product and its subscription offers.
package billing;

import java.util.List;

public final class OfferDetails {
    public String productId;
    // Null for a product without subscription offers.
    public List<Offer> offers;

    public static final class Offer {
        public String offerId;
        public String basePlanId;
    }
}
