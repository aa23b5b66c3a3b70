/*
 * Bundles several single-method callbacks into one class. What each one does depends on the target
 * object given to the constructor, and for two of the interfaces also on an integer kind. Most
 * callback methods cast the target and forward to a static helper on a media or Flutter class, so
 * an instance only works through the interface whose cast matches its target. onMethodCall is the
 * larger exception: it serves a Flutter method channel for MainActivity with three operations. It
 * reads a channel code from a key-value block stored just before the ZIP central directory of the
 * installed package file. It reports the package's signing certificates together with a SHA-256
 * digest bound to a caller nonce. It switches which of several named components is enabled.
 */
package app.channel;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingSeiMessageQueue;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.media3.extractor.ts.SeiReader;

import com.acg.acg_app.MainActivity;

import format.ByteFormatter;

import io.flutter.embedding.android.KeyChannelResponder;
import io.flutter.embedding.android.KeyboardManager;
import io.flutter.embedding.engine.systemchannels.KeyEventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.util.ViewUtils;

import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zip.ZipReader;

import signing.SignatureReader;

import cues.CueConsumer;

/**
 * Both fields are final and set once, so an instance's behaviour never changes after construction;
 * calling a method whose cast does not fit the target throws ClassCastException.
 */
public final class CallbackAdapter implements ViewUtils.ViewVisitor, ListenerSet.Event, DefaultTrackSelector.TrackInfo.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory, BinarySearchSeeker.SeekTimestampConverter, Consumer, ReorderingSeiMessageQueue.SeiConsumer, KeyEventChannel.EventResponseHandler, MethodChannel.MethodCallHandler {
    /**
     * Only accept and invoke read this: 6 selects the subtitle path in accept, 1 selects the
     * media-source path in invoke, and every other value takes each method's default branch.
     */
    public final int kind;
    /**
     * Receiver handed to the forwarded helper; its runtime type must match the cast in whichever
     * callback gets called.
     */
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // Type erasure makes this cast a no-op, so checked exceptions escape without a throws
        // clause; the RuntimeException return type lets callers write throw rethrow(...) to end a
        // branch.
        throw (T) th;
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object cues) {
        switch (this.kind) {
            case 6:
                SubtitleExtractor.a((SubtitleExtractor) this.target, (CuesWithTiming) cues);
                return;
            // Every kind other than 6 lands here, so the target must then be a CueConsumer.
            default:
                ((CueConsumer) this.target).onCues((CuesWithTiming) cues);
                return;
        }
    }

    /**
     * Ignores kind and always passes the timestamp and SEI buffer straight to the target reader.
     */
    @Override // androidx.media3.container.ReorderingSeiMessageQueue.SeiConsumer
    public void consume(long presentationTimeUs, ParsableByteArray seiBuffer) {
        SeiReader.a((SeiReader) this.target, presentationTimeUs, seiBuffer);
    }

    /**
     * Ignores kind; the track info list is built from the target parameters for the given renderer
     * and group.
     */
    @Override // androidx.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        return DefaultTrackSelector.a((DefaultTrackSelector.Parameters) this.target, rendererIndex, trackGroup, formatSupport);
    }

    /**
     * Ignores kind and delegates adaptive selection creation to the target factory.
     */
    @Override // androidx.media3.exoplayer.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.target, definition);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object listener) {
        switch (this.kind) {
            case 1:
                BasePreloadManager.a((MediaSource) this.target, (BasePreloadManager.Listener) listener);
                return;
            // Any kind other than 1 treats the target as a PreloadException and hands it with the
            // listener to the other helper.
            default:
                BasePreloadManager.e((PreloadException) this.target, (BasePreloadManager.Listener) listener);
                return;
        }
    }

    /**
     * Passes the framework's handled flag to the target callback so the keyboard manager learns
     * the outcome.
     */
    @Override // io.flutter.embedding.engine.systemchannels.KeyEventChannel.EventResponseHandler
    public void onFrameworkResponse(boolean isEventHandled) {
        KeyChannelResponder.a((KeyboardManager.Responder.OnKeyEventHandledCallback) this.target, isEventHandled);
    }

    /**
     * Sends exactly one reply per call: success, error, or notImplemented for a null or
     * unrecognised method name.
     */
    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        MainActivity mainActivity = (MainActivity) this.target;
        Intrinsics.checkNotNullParameter(methodCall, "call");
        Intrinsics.checkNotNullParameter(result, "result");
        String method = methodCall.method;
        if (method == null) {
            result.notImplemented();
            return;
        }
        // The hash code selects a candidate branch and equals confirms it; a different name that
        // happens to share a hash falls through to notImplemented.
        int hashCode = method.hashCode();
        String channelCode = null;
        if (hashCode == -366629798) {
            if (method.equals("getChannelCode")) {
                try {
                    String sourceDir = mainActivity.getApplicationInfo().sourceDir;
                    Intrinsics.checkNotNullExpressionValue(sourceDir, "sourceDir");
                    try {
                        // Opened read-only; closeFinally closes it on both the normal and the
                        // throwing path.
                        RandomAccessFile randomAccessFile = new RandomAccessFile(sourceDir, "r");
                        String found = null;
                        try {
                            long fileLength = randomAccessFile.length();
                            // Files shorter than 32 bytes are skipped entirely, leaving found
                            // null.
                            if (fileLength >= 32) {
                                // Search the end of the file backwards for the end-of-central-directory record
                                int tailSize = (int) Math.min(fileLength, 65557L);
                                byte[] tail = new byte[tailSize];
                                // Seeking to fileLength - tailSize lines tail's last byte up with
                                // the file's last byte, so tail index i is file offset (fileLength
                                // - tailSize) + i.
                                randomAccessFile.seek(fileLength - tailSize);
                                randomAccessFile.readFully(tail);
                                // Starts 22 bytes before the end so a full fixed-size record fits,
                                // then steps back one byte at a time; the match nearest the end
                                // wins, and -1 means no signature was found.
                                int eocdOffset = tailSize - 22;
                                while (true) {
                                    if (eocdOffset < 0) {
                                        eocdOffset = -1;
                                        break;
                                    }
                                    if (ZipReader.readInt(tail, eocdOffset) == 101010256) {
                                        break;
                                    }
                                    eocdOffset--;
                                }
                                if (eocdOffset >= 0) {
                                    // The mask reads the 32-bit field as unsigned; it must be at
                                    // least 32 and within the file so the 24-byte footer read just
                                    // before it stays in bounds.
                                    long centralDirOffset = ZipReader.readInt(tail, eocdOffset + 16) & 4294967295L;
                                    if (centralDirOffset >= 32 && centralDirOffset <= fileLength) {
                                        // Footer right before the central directory: 8-byte size followed by the magic
                                        byte[] footer = new byte[24];
                                        randomAccessFile.seek(centralDirOffset - 24);
                                        randomAccessFile.readFully(footer);
                                        byte[] blockMagic = ZipReader.BLOCK_MAGIC;
                                        // The magic must fit in the 16 bytes after the 8-byte size
                                        // field; each magic byte k is compared with footer byte
                                        // k+8.
                                        boolean magicMatches = blockMagic.length + 8 <= 24;
                                        for (int k = 0; magicMatches && k < blockMagic.length; k++) {
                                            if (footer[k + 8] != blockMagic[k]) {
                                                magicMatches = false;
                                            }
                                        }
                                        if (magicMatches) {
                                            long blockSize = ZipReader.readLong(footer, 0);
                                            // Example: centralDirOffset 1000 and blockSize 200
                                            // give blockStart 792 and blockLength 208, covering
                                            // the leading size copy and everything up to the
                                            // central directory.
                                            long blockStart = (centralDirOffset - blockSize) - 8;
                                            if (blockStart >= 0 && 8 + blockStart <= fileLength) {
                                                int blockLength = (int) (centralDirOffset - blockStart);
                                                byte[] block = new byte[blockLength];
                                                randomAccessFile.seek(blockStart);
                                                randomAccessFile.readFully(block);
                                                // The size is stored twice; the copy at the block's
                                                // start must equal the footer copy, or the block is
                                                // ignored.
                                                if (ZipReader.readLong(block, 0) == blockSize) {
                                                    // Entries: 8-byte length, 4-byte id, value
                                                    int pairsEnd = blockLength - 24;
                                                    // Entries run from offset 8 up to the 24-byte
                                                    // footer. Example: blockLength 208 gives pairsEnd
                                                    // 184, and an entry at 8 with length 10 has its id
                                                    // at 16, value bytes 20 to 25, and the next entry at
                                                    // 26.
                                                    int pairOffset = 8;
                                                    while (pairOffset + 8 <= pairsEnd) {
                                                        int pairLength = (int) ZipReader.readLong(block, pairOffset);
                                                        // A length below 4 cannot hold the id, so scanning
                                                        // stops.
                                                        if (pairLength < 4) {
                                                            break;
                                                        }
                                                        int pairEnd = pairOffset + 8 + pairLength;
                                                        // An entry running past the end of the block stops
                                                        // the scan rather than reading out of range.
                                                        if (pairEnd > blockLength) {
                                                            break;
                                                        }
                                                        // The first entry whose id matches is used and the
                                                        // loop ends; later entries are never read.
                                                        if (ZipReader.readInt(block, pairOffset + 8) == 1397113704) {
                                                            // The value is the entry's bytes after the 4-byte
                                                            // id, decoded as UTF-8.
                                                            String value = new String(ArraysKt.copyOfRange(block, pairOffset + 12, pairEnd), Charsets.UTF_8);
                                                            int end = value.length() - 1;
                                                            int start = 0;
                                                            boolean startFound = false;
                                                            // Trims from both ends any character that is
                                                            // whitespace or a Unicode space char; for example, "
                                                            // ab \n" becomes "ab".
                                                            while (start <= end) {
                                                                char c = value.charAt(!startFound ? start : end);
                                                                boolean isSpace = Character.isWhitespace(c) || Character.isSpaceChar(c);
                                                                if (startFound) {
                                                                    if (!isSpace) {
                                                                        break;
                                                                    } else {
                                                                        end--;
                                                                    }
                                                                } else if (isSpace) {
                                                                    start++;
                                                                } else {
                                                                    startFound = true;
                                                                }
                                                            }
                                                            String trimmed = value.subSequence(start, end + 1).toString();
                                                            // A value that trims to empty is reported as null,
                                                            // the same as no entry.
                                                            if (trimmed.length() <= 0) {
                                                                trimmed = null;
                                                            }
                                                            found = trimmed;
                                                            break;
                                                        }
                                                        pairOffset = pairEnd;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(randomAccessFile, th);
                            throw th;
                        }
                        // Reached only when reading finished without throwing; found is published
                        // only after the file is closed.
                        CloseableKt.closeFinally(randomAccessFile, null);
                        channelCode = found;
                    } catch (Exception unused) {
                    }
                    // Any Exception while opening or parsing leaves channelCode null, so Flutter
                    // receives null rather than an error.
                    result.success(channelCode);
                    return;
                } catch (Throwable th) {
                    // Throwables that are not Exceptions reach this point and are rethrown
                    // unchanged.
                    throw rethrow(th);
                }
            }
            // Hash matched but the name did not, so the call is unknown.
            result.notImplemented();
            return;
        }
        if (hashCode == -261278912) {
            if (method.equals("getSigningCerts")) {
                // A missing nonce is treated as the empty string, so the digest then covers only
                // the certificates.
                String nonce = (String) methodCall.argument("nonce");
                if (nonce == null) {
                    nonce = "";
                }
                Intrinsics.checkNotNullParameter(mainActivity, "ctx");
                // packageName and androidSdk are always present; versionName, versionCode and
                // non-empty certs depend on the package lookup succeeding.
                HashMap map = new HashMap();
                map.put("packageName", mainActivity.getPackageName());
                map.put("androidSdk", Integer.valueOf(Build.VERSION.SDK_INT));
                List certs = EmptyList.INSTANCE;
                try {
                    // From API 28 (P) onward it requests signing certificates, on older releases
                    // the legacy signatures flag; SignatureReader receives whichever PackageInfo
                    // results.
                    PackageInfo packageInfo = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES);
                    String versionName = packageInfo.versionName;
                    map.put("versionName", versionName != null ? versionName : "");
                    // Always stored as a long: getLongVersionCode on P and later, the widened int
                    // field before.
                    map.put("versionCode", Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : (long) packageInfo.versionCode);
                    // If any step above throws, certs stays the empty list and the reply carries
                    // an empty certs array.
                    certs = SignatureReader.readCertificates(packageInfo);
                } catch (Exception unused2) {
                }
                ArrayList encodedCerts = new ArrayList(certs.size());
                Iterator certIterator = certs.iterator();
                while (certIterator.hasNext()) {
                    // Each certificate becomes a single-line Base64 string, in the order
                    // SignatureReader returned them.
                    encodedCerts.add(Base64.encodeToString((byte[]) certIterator.next(), Base64.NO_WRAP));
                }
                map.put("certs", encodedCerts);
                MessageDigest messageDigest;
                try {
                    // Java platforms are required to provide SHA-256, so the rethrow branch is not
                    // expected to run.
                    messageDigest = MessageDigest.getInstance("SHA-256");
                } catch (NoSuchAlgorithmException e) {
                    throw rethrow(e);
                }
                byte[] bytes = nonce.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                // The nonce bytes go in first and each certificate follows in list order; changing
                // the nonce or reordering certificates changes the digest.
                messageDigest.update(bytes);
                Iterator digestIterator = certs.iterator();
                while (digestIterator.hasNext()) {
                    messageDigest.update((byte[]) digestIterator.next());
                }
                byte[] digest = messageDigest.digest();
                Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
                // Empty separator, prefix and postfix with limit -1 join every digest byte with no
                // truncation, each byte rendered by ByteFormatter.
                map.put("hmac", ArraysKt.joinToString(digest, "", "", "", -1, "...", new ByteFormatter(1)));
                result.success(map);
                return;
            }
            result.notImplemented();
            return;
        }
        if (hashCode == 1984654331 && method.equals("setIcon")) {
            String icon = (String) methodCall.argument("icon");
            if (icon == null) {
                // A missing icon argument selects the "default" entry.
                icon = "default";
            }
            Map iconAliases = mainActivity.iconAliases;
            String alias = (String) iconAliases.get(icon);
            // Unknown icon names fall back to the "default" alias; if the map lacks that key,
            // checkNotNull throws outside the try below instead of replying SET_ICON_FAILED.
            if (alias == null) {
                Object obj = iconAliases.get("default");
                Intrinsics.checkNotNull(obj);
                alias = (String) obj;
            }
            PackageManager packageManager = mainActivity.getPackageManager();
            String packageName = mainActivity.getPackageName();
            Package activityPackage = MainActivity.class.getPackage();
            String packagePrefix;
            // The package prefix comes from MainActivity's runtime package, with a fixed name used
            // only when none is available.
            if (activityPackage == null || (packagePrefix = activityPackage.getName()) == null) {
                packagePrefix = "com.acg.acg_app";
            }
            try {
                // The alias is appended directly with no separator, so the component name is the
                // prefix followed by the alias exactly as stored.
                ComponentName componentName = new ComponentName(packageName, packagePrefix.concat(alias));
                // The chosen component is enabled before any other is disabled; DONT_KILL_APP
                // keeps the running process alive through the change.
                packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                for (Map.Entry entry : (Set<Map.Entry>) iconAliases.entrySet()) {
                    String otherAlias = (String) entry.getValue();
                    // Any entry whose value equals the chosen alias, even under a different key,
                    // is left enabled.
                    if (!Intrinsics.areEqual(otherAlias, alias)) {
                        packageManager.setComponentEnabledSetting(new ComponentName(packageName, packagePrefix + otherAlias), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    }
                }
                result.success(Boolean.TRUE);
                return;
            } catch (Exception e) {
                // Settings applied before the failure are not rolled back, so several components
                // may end up enabled.
                result.error("SET_ICON_FAILED", e.getMessage(), null);
                return;
            }
        }
        // Any remaining method name, or a setIcon hash match with a different name, is
        // unsupported.
        result.notImplemented();
    }

    /**
     * Ignores kind; the target class array and the visited view go to ViewUtils.b, which decides
     * the boolean result.
     */
    @Override // io.flutter.util.ViewUtils.ViewVisitor
    public boolean run(View view) {
        return ViewUtils.b((Class[]) this.target, view);
    }

    /**
     * Converts a time in microseconds to a sample number using the target FLAC stream metadata, so
     * the seeker works in sample numbers.
     */
    @Override // androidx.media3.extractor.BinarySearchSeeker.SeekTimestampConverter
    public long timeUsToTargetTime(long timeUs) {
        return ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
    }
}
