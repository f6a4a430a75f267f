/*
 * Redeclares the product-details callback so the listener can be used under this package's name.
 */
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

public interface ProductDetailsListener extends ProductDetailsResponseListener
{
    public abstract void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetails);
}
