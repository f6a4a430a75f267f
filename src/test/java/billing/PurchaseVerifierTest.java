package billing;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The store's signature check refuses what it cannot verify against the app's public key.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseVerifierTest {

    private static final String JSON = "{\"orderId\":\"GPA.1\",\"productId\":\"premium_subscription_monthly_a\","
            + "\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":false}";

    @Test
    public void refusesMissingMalformedAndWrongSignatures() {
        assertFalse(PurchaseVerifier.verify(JSON, null));
        assertFalse(PurchaseVerifier.verify(JSON, ""));
        assertFalse(PurchaseVerifier.verify(null, "c2lnbmF0dXJl"));
        // Not Base64 at all.
        assertFalse(PurchaseVerifier.verify(JSON, "%%% not base64 %%%"));
        // Base64, but not a signature of this JSON by the app's key.
        assertFalse(PurchaseVerifier.verify(JSON, "c2lnbmF0dXJl"));
    }
}
