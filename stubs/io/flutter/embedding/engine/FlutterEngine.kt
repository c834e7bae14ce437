// Stand-in for Flutter's FlutterEngine: no Dart runs here. It holds the added plugins and the
// messenger through which method channels of the same engine reach each other.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine {
    val plugins = Plugins()
    val dartExecutor = DartExecutor()

    class Plugins {
        private val added = mutableMapOf<Class<out FlutterPlugin>, FlutterPlugin>()

        fun add(plugin: FlutterPlugin) = added.put(plugin.javaClass, plugin)

        fun get(pluginClass: Class<out FlutterPlugin>) = added[pluginClass]
    }

    class DartExecutor {
        val binaryMessenger = BinaryMessenger()
    }
}
