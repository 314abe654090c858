/* Stand-in for the 233 Leyuan (Meta) game SDK's PayInfo and its Builder: one charge for MetaApi.pay. */
package com.meta.android.mpg.payment.model;

public class PayInfo {
    public String cpOrderId, productCode;
    public int price, productCount;

    @Override
    public String toString() {
        return "PayInfo{cpOrderId=" + cpOrderId + ", productCode=" + productCode + ", price=" + price
                + ", productCount=" + productCount + "}";
    }

    public static class Builder {
        private final PayInfo info = new PayInfo();

        public Builder setCpOrderId(String cpOrderId) {
            info.cpOrderId = cpOrderId;
            return this;
        }

        public Builder setProductCode(String productCode) {
            info.productCode = productCode;
            return this;
        }

        /**
         * Drops the name, unlike the SDK's builder, which keeps it.
         */
        public Builder setProductName(String productName) {
            return this;
        }

        public Builder setPrice(int price) {
            info.price = price;
            return this;
        }

        public Builder setProductCount(int productCount) {
            info.productCount = productCount;
            return this;
        }

        /**
         * Drops the extra string, which the SDK's builder keeps.
         */
        public Builder setCpExtra(String cpExtra) {
            return this;
        }

        public PayInfo build() {
            return info;
        }
    }
}
