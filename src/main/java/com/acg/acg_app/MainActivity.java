package com.acg.acg_app;

import app.channel.CallbackAdapter;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Insertion order is kept, so iterating the aliases, as AppStart does, always gives default before
 * dark.
 */
public class MainActivity extends FlutterActivity {
    // The name the Dart side opens its method channel with.
    public static final String CHANNEL = "app/channel";

    // Icon name to the class-name suffix of its launcher activity-alias in the manifest.
    public final Map<String, String> iconAliases = new LinkedHashMap<>();

    public MainActivity() {
        this.iconAliases.put("default", ".IconDefault");
        this.iconAliases.put("dark", ".IconDark");
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // Every call on CHANNEL goes to this adapter; the tests drive getChannelCode,
        // getSigningCerts and setIcon through it.
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL).setMethodCallHandler(new CallbackAdapter(0, this));
    }
}
