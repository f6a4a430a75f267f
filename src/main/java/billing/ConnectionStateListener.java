/*
 * Redeclares both connection callbacks of BillingClientStateListener, so implementers handle setup
 * and disconnection.
 */
package billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public interface ConnectionStateListener extends BillingClientStateListener
{
    public abstract void onBillingSetupFinished(BillingResult billingResult);

    public abstract void onBillingServiceDisconnected();
}
