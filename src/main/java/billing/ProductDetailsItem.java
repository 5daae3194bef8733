/*
 * Copies what it needs from the given details in the constructor: each entry of its h list becomes
 * a SubscriptionOffer, and the value of a() becomes the OneTimeOffer. The nested types copy the
 * offer fields they are given, except Pricing, which keeps the very phase list it is handed.
 */
package billing;

import java.util.ArrayList;
import java.util.List;

/**
 * The paywall's view of a store product: its subscription offers (base plan id, offer id, token
 * and pricing phases) or its one-time price, read from the billing client's product details.
 */
public final class ProductDetailsItem {
    public final List<SubscriptionOffer> subscriptions;
    private final OneTimeOffer oneTimeOffer;

    public ProductDetailsItem(m3.f details) {
        // No h list means subscriptions stays null rather than empty, so readers must check for
        // null before iterating.
        if (details.h == null) {
            subscriptions = null;
        } else {
            subscriptions = new ArrayList<>();
            for (m3.f.SubscriptionOffer offer : details.h) {
                subscriptions.add(new SubscriptionOffer(offer));
            }
        }
        m3.f.OneTimeOffer oneTime = details.a();
        // Either part can be missing: a product may have subscriptions, a one-time offer, both or
        // neither, and each missing one is null.
        oneTimeOffer = oneTime == null ? null : new OneTimeOffer(oneTime);
    }

    /** The item for the given details, or null while there are none. */
    public static ProductDetailsItem of(m3.f details) {
        // Lets callers pass details straight through without a null check of their own.
        return details == null ? null : new ProductDetailsItem(details);
    }

    public OneTimeOffer getOneTimeOffer() {
        return oneTimeOffer;
    }

    public static final class SubscriptionOffer {
        /** The base plan: "weekly" or "yearly". */
        public final String productId;
        public final String offerId;
        public final String offerToken;
        public final Pricing pricing;

        SubscriptionOffer(m3.f.SubscriptionOffer offer) {
            productId = offer.basePlanId;
            offerId = offer.offerId;
            offerToken = offer.offerToken;
            pricing = new Pricing(offer.pricingPhases);
        }
    }

    /** A free trial phase first, if any, then the recurring price. */
    public static final class Pricing {
        public final List<m3.f.PricingPhase> phases;

        Pricing(List<m3.f.PricingPhase> phases) {
            this.phases = phases;
        }
    }

    public static final class OneTimeOffer {
        public final String formattedPrice;
        public final String currencyCode;
        public final long priceMicros;

        OneTimeOffer(m3.f.OneTimeOffer offer) {
            formattedPrice = offer.formattedPrice;
            currencyCode = offer.currencyCode;
            priceMicros = offer.priceMicros;
        }
    }
}
