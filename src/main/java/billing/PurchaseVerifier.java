package billing;

import android.text.TextUtils;
import android.util.Base64;

import app.util.AppUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase's original JSON was signed by the store: its Base64 signature must
 * verify (SHA1withRSA) against the app's public key, AppUtils.publicKey. Anything missing,
 * malformed or not matching is refused.
 */
public final class PurchaseVerifier {

    private PurchaseVerifier() {
    }

    public static boolean verify(String originalJson, String signature) {
        if (TextUtils.isEmpty(originalJson) || TextUtils.isEmpty(signature)
                || TextUtils.isEmpty(AppUtils.publicKey)) {
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(AppUtils.publicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);

            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(originalJson.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(signatureBytes);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
