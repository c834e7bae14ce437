// Stand-in for Flutter's FlutterPlugin: what an engine's plugins take.
package io.flutter.embedding.engine.plugins

interface FlutterPlugin
