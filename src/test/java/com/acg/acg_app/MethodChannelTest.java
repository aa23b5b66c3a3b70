/*
 * Drives MainActivity's method channel through AppStart.call as Dart would, and checks the
 * channel's three calls. getChannelCode reads a value stored under one ID in a hand-built APK
 * signing block. getSigningCerts reports package data and hashes a nonce together with the
 * certificates. setIcon switches which launcher alias is enabled. The APKs are written into a
 * temporary folder, and a test points the activity's sourceDir at one of them. Any method name
 * that is not known answers notImplemented.
 */
package com.acg.acg_app;

import static com.acg.acg_app.AppStart.call;
import static com.acg.acg_app.AppStart.enabledState;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MethodChannelTest {
    /**
     * The pair ID under which getChannelCode expects the channel value.
     */
    private static final int CHANNEL_ID = 0x53464368;
    private static final String MAGIC = "APK Sig Block 42";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit builds a new test instance for each test, so each test starts with a fresh activity
     * and fresh component states.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    // One ID-value pair of a signing block: its length, the id, then the value.
    private static byte[] pair(long length, int id, String value) {
        byte[] bytes = value.getBytes(UTF_8);
        // Layout: an 8-byte length, a 4-byte ID, then the value. For "vivo" the default length is
        // 4 + 4 = 8, and the pair takes 20 bytes.
        return ByteBuffer.allocate(12 + bytes.length).order(ByteOrder.LITTLE_ENDIAN).putLong(length).putInt(id).put(bytes).array();
    }

    private static byte[] pair(int id, String value) {
        // The length counts the ID and the value but not the length field itself.
        return pair(4 + value.getBytes(UTF_8).length, id, value);
    }

    // An APK as the reader sees it: 32 bytes of entries, the signing block with its leading size
    // off by `sizeError`, an empty central directory, and the end record pointing at it.
    private File apk(String magic, long sizeError, byte[]... pairs) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] pair : pairs) {
            body.write(pair);
        }
        // The block size leaves out the leading size field but counts the pairs, the 8-byte
        // trailing size copy and the 16-byte magic.
        long size = body.size() + 24;
        // 32 filler bytes, the 8-byte leading size, the block, then a 22-byte
        // end-of-central-directory record.
        ByteBuffer apk = ByteBuffer.allocate(32 + 8 + (int) size + 22).order(ByteOrder.LITTLE_ENDIAN);
        apk.position(32);
        // sizeError shifts only the leading size, so a nonzero value makes the two size fields
        // disagree.
        apk.putLong(size + sizeError).put(body.toByteArray()).putLong(size).put(magic.getBytes(UTF_8));
        int centralDirOffset = apk.position();
        // 0x06054b50 is the ZIP end-of-central-directory signature. Its central-directory offset
        // field sits 16 bytes into the record, and the skipped bytes stay zero, so the directory
        // is empty and starts right after the magic.
        apk.putInt(0x06054b50).position(centralDirOffset + 16);
        apk.putInt(centralDirOffset);
        File file = folder.newFile();
        Files.write(file.toPath(), apk.array());
        return file;
    }

    private Object channelCode(File apk) throws Exception {
        // The handler reads the APK from sourceDir, so a test must set it before calling.
        this.activity.getApplicationInfo().sourceDir = apk.getPath();
        return call(this.activity, "getChannelCode", null);
    }

    @Test
    public void getChannelCodeGivesTheTrimmedValueOfTheSigningBlock() throws Exception {
        // The pair with ID 7 must be skipped, and both ordinary spaces and the no-break space must
        // be trimmed from the value.
        assertEquals("vivo", channelCode(apk(MAGIC, 0, pair(7, "other"), pair(CHANNEL_ID, "  vivo\u00a0"))));
        // A file that does not exist must give null rather than an error answer.
        assertNull(channelCode(new File(folder.getRoot(), "missing.apk")));
    }

    @Test
    public void getChannelCodeGivesNullForABrokenOrMissingBlock() throws Exception {
        assertNull(channelCode(new File("target/app.apk")));
        // The magic's last character differs, so the block must not be recognised.
        assertNull(channelCode(apk("APK Sig Block 43", 0, pair(CHANNEL_ID, "vivo"))));
        // The leading size is 8 more than the trailing one, and this mismatch alone must give
        // null.
        assertNull(channelCode(apk(MAGIC, 8, pair(CHANNEL_ID, "vivo"))));
        // Eight zero bytes read as a pair with length 0. With that pair ahead of the channel pair,
        // the whole lookup must give null instead of skipping it.
        assertNull(channelCode(apk(MAGIC, 0, new byte[8], pair(CHANNEL_ID, "vivo"))));
        // A pair that declares 1000 bytes runs past the block.
        assertNull(channelCode(apk(MAGIC, 0, pair(1000, CHANNEL_ID, "vivo"))));
        // A value made only of whitespace trims to empty, which counts as absent.
        assertNull(channelCode(apk(MAGIC, 0, pair(CHANNEL_ID, " \t\u00a0"))));
    }

    @Test
    public void getSigningCertsReportsThePackageAndHashesTheNonceWithTheCerts() throws Exception {
        byte[] first = {1, 2, 3};
        byte[] second = {4, 5};
        AppStart.sign(this.activity, first, second);
        Map certs = (Map) call(this.activity, "getSigningCerts", Collections.singletonMap("nonce", "n1"));
        assertEquals("com.acg.acg_app", certs.get("packageName"));
        assertEquals(Build.VERSION.SDK_INT, certs.get("androidSdk"));
        assertEquals("1.0.0", certs.get("versionName"));
        assertEquals(1L, certs.get("versionCode"));
        // The certificates come back Base64-encoded with no line breaks, in signing order; {4, 5}
        // becomes "BAU=".
        assertEquals(Arrays.asList(Base64.encodeToString(first, Base64.NO_WRAP), "BAU="), certs.get("certs"));
        // Despite its name, hmac is a plain SHA-256 over the nonce's UTF-8 bytes followed by each
        // certificate in order.
        assertEquals(sha256("n1".getBytes(UTF_8), first, second), certs.get("hmac"));
        // Without arguments the nonce is simply left out of the hash.
        assertEquals(sha256(first, second), ((Map) call(this.activity, "getSigningCerts", null)).get("hmac"));
    }

    private static String sha256(byte[]... parts) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (byte[] part : parts) {
            digest.update(part);
        }
        // BigInteger drops leading zero bytes, so %064x pads the digest back to 64 hex digits.
        return String.format("%064x", new BigInteger(1, digest.digest()));
    }

    @Test
    public void setIconEnablesTheNamedAliasAndFallsBackToDefault() throws Exception {
        // An unknown icon name and missing arguments must both fall back to the default alias.
        List<Map<String, Object>> fallbacks = Arrays.asList(Collections.singletonMap("icon", "unknown"), null);
        for (Map<String, Object> fallback : fallbacks) {
            // Each round first switches to dark, so the fallback has a change to undo.
            assertEquals(true, call(this.activity, "setIcon", Collections.singletonMap("icon", "dark")));
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabledState(this.activity, ".IconDark"));
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabledState(this.activity, ".IconDefault"));
            assertEquals(true, call(this.activity, "setIcon", fallback));
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabledState(this.activity, ".IconDefault"));
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabledState(this.activity, ".IconDark"));
        }
    }

    @Test
    public void otherMethodsAreNotImplemented() throws Exception {
        assertEquals("notImplemented", call(this.activity, "getBatteryLevel", null));
    }
}
