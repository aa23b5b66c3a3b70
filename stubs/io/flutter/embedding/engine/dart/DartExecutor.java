// Stand-in for Flutter's DartExecutor: holds the messenger that the channels share.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor {
    private final BinaryMessenger binaryMessenger = new BinaryMessenger();

    public BinaryMessenger getBinaryMessenger() {
        return this.binaryMessenger;
    }
}
