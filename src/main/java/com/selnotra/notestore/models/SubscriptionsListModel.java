/*
 * Gson model of the plan list: the shared BaseResponse fields plus data, with one Datum per plan.
 * Gson fills every plan field, and callers can only read them. Price, duration and the like arrive
 * as strings, so callers parse them themselves.
 */
package com.selnotra.notestore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Answer of get-subscription-items. */
public class SubscriptionsListModel extends BaseResponse {
    /**
     * Null when the answer has no data key, because Gson does not substitute an empty list.
     */
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    /** One premium plan. */
    public static class Datum {
        /**
         * A primitive int, so a plan without an id reads as 0.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("plan_type")
        private String planType;
        @SerializedName("price")
        private String price;
        /**
         * A separate JSON field from type; each is filled on its own and either may be null.
         */
        @SerializedName("product_id")
        private String productId;
        /** The plan's Play product id, e.g. "monthly_bookboard". */
        @SerializedName("type")
        private String type;
        /** The price as the store shows it, e.g. "\u20b999". */
        @SerializedName("currency_with_price")
        private String currencyWithPrice;
        /** Days the plan runs, e.g. "30". */
        @SerializedName("duration")
        private String duration;
        /**
         * Kept as a string exactly as sent, like duration.
         */
        @SerializedName("period")
        private String period;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getProductId() {
            return productId;
        }

        public String getType() {
            return type;
        }

        public String getCurrencyWithPrice() {
            return currencyWithPrice;
        }

        public String getDuration() {
            return duration;
        }

        public String getPeriod() {
            return period;
        }
    }
}
