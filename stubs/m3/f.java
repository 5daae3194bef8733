// Stand-in for Play Billing's ProductDetails: a product of billing_catalogue.json with its offers and prices.
package m3;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public final class f {
    // The product id.
    public final String c;
    // "subs" or "inapp".
    public final String productType;
    // The subscription offers, each base plan's own and its trials; null for a one-time product.
    public final List<SubscriptionOffer> h;
    private final OneTimeOffer oneTimeOffer;

    f(String productId, JSONObject product, String currencyCode) {
        c = productId;
        productType = product.optString("type");
        if ("subs".equals(productType)) {
            List<SubscriptionOffer> offers = new ArrayList<>();
            JSONArray basePlans = product.optJSONArray("basePlans");
            for (int i = 0; basePlans != null && i < basePlans.length(); i++) {
                JSONObject plan = basePlans.optJSONObject(i);
                String basePlanId = plan.optString("basePlanId");
                PricingPhase recurring = new PricingPhase(plan.optLong("priceMicros"), currencyCode, plan.optString("billingPeriod"));
                offers.add(new SubscriptionOffer(productId, basePlanId, null, Collections.singletonList(recurring)));
                JSONArray trials = plan.optJSONArray("offers");
                for (int j = 0; trials != null && j < trials.length(); j++) {
                    JSONObject trial = trials.optJSONObject(j);
                    List<PricingPhase> phases = new ArrayList<>();
                    phases.add(new PricingPhase(0, currencyCode, trial.optString("freePeriod")));
                    phases.add(recurring);
                    offers.add(new SubscriptionOffer(productId, basePlanId, trial.optString("offerId"), phases));
                }
            }
            h = offers;
            oneTimeOffer = null;
        } else {
            h = null;
            oneTimeOffer = new OneTimeOffer(productId, product.optLong("priceMicros"), currencyCode);
        }
    }

    // getOneTimePurchaseOfferDetails: null for a subscription.
    public OneTimeOffer a() {
        return oneTimeOffer;
    }

    // The price as the store shows it: "Free" for nothing, else in the currency and the default locale's format.
    static String format(long priceMicros, String currencyCode) {
        if (priceMicros == 0) {
            return "Free";
        }
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(currencyCode));
        return format.format(priceMicros / 1_000_000.0);
    }

    public static final class OneTimeOffer {
        public final String formattedPrice;
        public final String currencyCode;
        public final long priceMicros;
        // The offer token.
        public final String d;

        OneTimeOffer(String productId, long priceMicros, String currencyCode) {
            this.formattedPrice = format(priceMicros, currencyCode);
            this.currencyCode = currencyCode;
            this.priceMicros = priceMicros;
            this.d = productId + "/onetime";
        }
    }

    public static final class SubscriptionOffer {
        public final String basePlanId;
        // Null for the base plan's own offer.
        public final String offerId;
        public final String offerToken;
        // A trial has its free phase first, then the recurring one.
        public final List<PricingPhase> pricingPhases;

        SubscriptionOffer(String productId, String basePlanId, String offerId, List<PricingPhase> pricingPhases) {
            this.basePlanId = basePlanId;
            this.offerId = offerId;
            this.offerToken = productId + "/" + basePlanId + "/" + (offerId == null ? "base" : offerId);
            this.pricingPhases = pricingPhases;
        }
    }

    public static final class PricingPhase {
        public final String formattedPrice;
        public final String currencyCode;
        public final long priceMicros;
        // ISO 8601, such as P1W or P7D.
        public final String billingPeriod;

        PricingPhase(long priceMicros, String currencyCode, String billingPeriod) {
            this.formattedPrice = format(priceMicros, currencyCode);
            this.currencyCode = currencyCode;
            this.priceMicros = priceMicros;
            this.billingPeriod = billingPeriod;
        }
    }
}
