/*
 * Immutable product type, set through a builder. The constructor copies the type out of the
 * builder.
 */
package billing;

public final class ProductParams {
    private final String productType;

    ProductParams(Builder builder) {
        this.productType = Builder.getProductType(builder);
    }

    public final String getProductType() {
        return productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String productType;

        Builder() {
        }

        static String getProductType(Builder builder) {
            return builder.productType;
        }

        /**
         * Throws when no type was set; any non-null string is accepted.
         */
        public ProductParams build() {
            if (productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            return new ProductParams(this);
        }

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }
    }
}
