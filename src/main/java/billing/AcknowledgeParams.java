/*
 * Immutable holder for a purchase token, built through its Builder.
 */
package billing;

public final class AcknowledgeParams {
    private String purchaseToken;

    AcknowledgeParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class Builder {
        private String purchaseToken;

        Builder() {
        }

        /**
         * A null token is rejected, but any other string, empty included, is accepted.
         */
        public AcknowledgeParams build() {
            String purchaseToken = this.purchaseToken;
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }

            AcknowledgeParams params = new AcknowledgeParams();
            assignPurchaseToken(params, purchaseToken);
            return params;
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }
    }

    /**
     * Static setter so the builder can fill in the private field.
     */
    static void assignPurchaseToken(AcknowledgeParams params, String purchaseToken) {
        params.purchaseToken = purchaseToken;
    }
}
