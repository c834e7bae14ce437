// Stand-in for Flutter's MethodChannel. invokeMethod plays the Dart side: it hands the call to the
// handler set on this channel's name of the same messenger, and answers a handler's exception with
// error("error", ...) as Flutter does.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun setMethodCallHandler(handler: MethodCallHandler) {
        messenger.handlers[name] = handler
    }

    fun invokeMethod(method: String, arguments: Any?, callback: Result) {
        val handler = messenger.handlers[name] ?: return callback.notImplemented()
        try {
            handler.onMethodCall(MethodCall(method, arguments), callback)
        } catch (e: RuntimeException) {
            callback.error("error", e.message, null)
        }
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)

        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)

        fun notImplemented()
    }
}
