package com.acg.acg_app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

/**
 * Starts the app as the system does and plays the Dart side on its channel (see README.md):
 * -Dapk names the installed APK, -Dcerts the signing certificate files (comma-separated), -Dnonce
 * and -Dicon the arguments of getSigningCerts and setIcon.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    // Sends a call on the app's channel as Dart does and gives back the answer: the success value,
    // "notImplemented", or "error CODE: MESSAGE".
    static Object call(MainActivity activity, String method, Map<String, Object> arguments) {
        // The array is read as soon as send returns, so only an answer given before then is seen;
        // a later one leaves null.
        Object[] answer = new Object[1];
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().send(MainActivity.CHANNEL, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer[0] = "error " + errorCode + ": " + errorMessage;
            }

            @Override
            public void notImplemented() {
                answer[0] = "notImplemented";
            }
        });
        return answer[0];
    }

    // Gives the installed package these signing certificates, as a device reports them.
    static void sign(MainActivity activity, byte[]... certs) {
        Signature[] signatures = new Signature[certs.length];
        for (int i = 0; i < certs.length; i++) {
            signatures[i] = new Signature(certs[i]);
        }
        // Robolectric builds the SigningInfo, and its shadow takes the signatures.
        SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(signingInfo).setSignatures(signatures);
        // Written into the package manager's own record, so later package lookups report these
        // signatures; SignatureReader reads signingInfo on API 28 and later.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signingInfo = signingInfo;
    }

    static int enabledState(MainActivity activity, String alias) {
        // Aliases are suffixes, so the package of MainActivity goes in front: .IconDark becomes
        // com.acg.acg_app.IconDark.
        return activity.getPackageManager().getComponentEnabledSetting(new ComponentName(activity, MainActivity.class.getPackage().getName() + alias));
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set after setup, so only calls made from here on see this path.
        activity.getApplicationInfo().sourceDir = System.getProperty("apk", "target/app.apk");
        // Without -Dcerts the package keeps the signatures Robolectric gives it.
        String certs = System.getProperty("certs", "");
        if (!certs.isEmpty()) {
            // Names are not trimmed, so a space after a comma becomes part of the file name.
            String[] files = certs.split(",");
            byte[][] certBytes = new byte[files.length][];
            for (int i = 0; i < files.length; i++) {
                certBytes[i] = Files.readAllBytes(Paths.get(files[i]));
            }
            sign(activity, certBytes);
        }
        System.out.println("getChannelCode: " + call(activity, "getChannelCode", null));
        // A missing -Dnonce sends a map holding a null nonce.
        System.out.println("getSigningCerts: " + call(activity, "getSigningCerts", Collections.singletonMap("nonce", System.getProperty("nonce"))));
        System.out.println("setIcon: " + call(activity, "setIcon", Collections.singletonMap("icon", System.getProperty("icon"))));
        // Any state but enabled, including the manifest's default state, prints as disabled.
        for (String alias : activity.iconAliases.values()) {
            System.out.println(alias + (enabledState(activity, alias) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ? " enabled" : " disabled"));
        }
    }
}
