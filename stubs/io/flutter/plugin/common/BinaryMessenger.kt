// Stand-in for Flutter's BinaryMessenger: it keeps each channel's handler by channel name.
package io.flutter.plugin.common

class BinaryMessenger {
    internal val handlers = mutableMapOf<String, MethodChannel.MethodCallHandler>()
}
