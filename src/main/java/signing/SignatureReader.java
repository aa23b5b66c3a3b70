/*
 * Turns a PackageInfo's signing certificates into a list of raw certificate bytes, one entry per
 * Signature, in the order the platform returns them.
 */
package signing;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class SignatureReader {
    private SignatureReader() {
    }

    // The package's signing certificates in order, from signingInfo on API 28 and later and from
    // the old signatures field before.
    public static List<byte[]> readCertificates(PackageInfo packageInfo) {
        Signature[] signatures = packageInfo.signatures;
        if (Build.VERSION.SDK_INT >= 28) {
            SigningInfo signingInfo = packageInfo.signingInfo;
            // With several signers, all current APK signers are listed; with one signer, its
            // rotation history is listed instead, from the original certificate to the current
            // one. On these API levels a null signingInfo ignores the old signatures field.
            signatures = signingInfo == null ? null : signingInfo.hasMultipleSigners() ? signingInfo.getApkContentsSigners() : signingInfo.getSigningCertificateHistory();
        }
        List<byte[]> certs = new ArrayList<>();
        // No signing data gives an empty list, never null, so callers can iterate without a check.
        if (signatures != null) {
            for (Signature signature : signatures) {
                certs.add(signature.toByteArray());
            }
        }
        return certs;
    }
}
