/*
 * Hosts the Flutter UI, adds the two ad plugins to the engine and registers native-ad factories on
 * them. It also exposes a method channel through which the Dart side passes a local file path to
 * be opened or shared by another app. Each file call makes a content URI for the file through a
 * FileProvider, grants URI permissions, builds an ACTION_VIEW or ACTION_SEND intent and starts it,
 * then replies with a Boolean. Factories registered in configureFlutterEngine are removed under
 * the same id strings in cleanUpFlutterEngine. onCreate may start the launching intent again in a
 * new task before the Flutter setup runs.
 */
package co.pellevo.minecraft.builder.structureblock

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.FileProvider
import com.example.yandex_native_custom.YandexNativeCustomPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin
import java.io.File

class MainActivity: FlutterActivity() {
    /**
     * Channel name shared with the Dart side; a call sent under any other name never reaches the
     * handler below.
     */
    private val CHANNEL = "MY_CHANNEL"
    override fun onCreate(savedInstanceState: Bundle?) {
        // Task id carried by the launching intent, or -1 when the extra is absent.
        val myTaskId = intent.getIntExtra("org.chromium.chrome.extra.TASK_ID", -1)

        // When the extra names this activity's own task, the activity finishes and starts the same
        // intent again with FLAG_ACTIVITY_NEW_TASK added; super.onCreate still runs afterwards.
        if (myTaskId == taskId)
        {
            finish()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        super.onCreate(savedInstanceState)
        // Forces light mode for AppCompat-based UI whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }


    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // registerNativeAdFactory at the end of this method works on the plugin instances held by
        // the engine, so both plugins are added here first.
        flutterEngine.plugins.add(GoogleMobileAdsPlugin())
        flutterEngine.plugins.add(YandexNativeCustomPlugin())
        super.configureFlutterEngine(flutterEngine)
        // Each branch matches one method name and replies through result.success with the Boolean
        // returned by its helper.
        MethodChannel(
                flutterEngine.dartExecutor.binaryMessenger,
                CHANNEL
        ).setMethodCallHandler { call, result ->

            //send Addon Minecraft
            if (call.method == "sendAddonToMinecraft") {
                // The argument is the bare path string, so a non-String argument throws
                // ClassCastException here.
                val pathFile: String = call.arguments as String
                // Lets the user pick the receiving app through a system chooser rather than
                // targeting one package.
                result.success(createChooserForAddonFile(pathFile))
            }
            if (call.method == "sendAddonToMinecraft33") {
                val pathFile: String = call.arguments as String
                // Targets the game package's activity directly; replies false when no activity in
                // that package handles the file.
                result.success(sendAddonToMinecraft33(pathFile))
            }

            // Check install minecraft
            if (call.method == "checkMinecraftInstalled") {
                result.success(checkMinecraftInstalled())
            }

            if(call.method == "sendFile")
            {
                // Arguments arrive as a map here, and both keys are required: a missing key throws
                // NullPointerException through !!.
                val filePath = call.argument<String>("filePath")!!
                val pkgName = call.argument<String>("pkgName")!!
                result.success(shareFileToOtherApp(filePath, pkgName))
            }

        }

        // These factory ids must match the ids the Dart side requests ads with, and the ids
        // unregistered in cleanUpFlutterEngine.
        GoogleMobileAdsPlugin.registerNativeAdFactory(flutterEngine, "myAdFactoryId", MyNativeAdFactory(layoutInflater))
        YandexNativeCustomPlugin.registerNativeAdFactory(flutterEngine, "MyYandexFactoryId", MyYandexNativeAdFactory(layoutInflater))
    }

    override fun cleanUpFlutterEngine(flutterEngine: FlutterEngine) {
        GoogleMobileAdsPlugin.unregisterNativeAdFactory(flutterEngine, "myAdFactoryId")
        YandexNativeCustomPlugin.unregisterNativeAdFactory(flutterEngine, "MyYandexFactoryId")
    }

    /**
     * A successful getPackageInfo lookup means the package is present; NameNotFoundException is
     * turned into false.
     */
    fun checkMinecraftInstalled(): Boolean{
        return try {
            packageManager.getPackageInfo("com.mojang.minecraftpe", 0);
            true
        } catch (e: PackageManager.NameNotFoundException ) {
            false
        }
    }

    /**
     * Reuses the game package's launch intent, rewritten as ACTION_VIEW on the file. Returns
     * false, starting nothing, when that package has no launch intent.
     */
    fun sendAddonToMinecraft(file: String): Boolean{
        //check if app installed or not
        val intentDisplay: Intent = packageManager.getLaunchIntentForPackage("com.mojang.minecraftpe")
                ?: return false

        intentDisplay.action = Intent.ACTION_VIEW
        intentDisplay.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        // setDataAndType below replaces this type with application/octet-stream.
        intentDisplay.type = "file/*"

        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        val fileUri: Uri = FileProvider.getUriForFile(this, "$packageName.fileProvider", File(file))

        grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intentDisplay.setDataAndType(fileUri, "application/octet-stream")
        intentDisplay.addCategory(Intent.CATEGORY_DEFAULT)
        startActivity(intentDisplay)
        return true
    }

    //Send Addon chooser minecraft versions
    fun createChooserForAddonFile(file: String): Boolean{
        // Always returns true once the chooser is started, whether or not the user then picks an
        // app.
        val defaultIntent = Intent(Intent.ACTION_VIEW)

        defaultIntent.action = Intent.ACTION_VIEW
        defaultIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        defaultIntent.type = "*/*"

        val fileUri: Uri = FileProvider.getUriForFile(this, "$packageName.fileProvider", File(file))
        grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        defaultIntent.setDataAndType(fileUri, "application/octet-stream")
        defaultIntent.addCategory(Intent.CATEGORY_DEFAULT)
        Log.e("tag","fileUri: $fileUri")
        val intent = Intent.createChooser(defaultIntent, "Choose game")
        startActivity(intent)
        return true
    }

    /**
     * Lists every activity that can VIEW the file, picks the one in the game package and addresses
     * it by component, so no chooser is shown.
     */
    fun sendAddonToMinecraft33(file: String): Boolean{
        val shareIntent = Intent(Intent.ACTION_VIEW)
        val uri: Uri = FileProvider.getUriForFile(
            this,
            "$packageName.fileProvider",
            File(file)
        )
        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.type = "file/*"
        shareIntent.setDataAndType(uri, "application/octet-stream")

        // MATCH_ALL turns off any filtering the platform would apply to the result list.
        val resInfoList:List<ResolveInfo> = getContext().packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_ALL)

        var packageResInfo: ResolveInfo? = null
        for (resolveInfo in resInfoList) {
            val resolvedPackageName: String = resolveInfo.activityInfo.packageName
            // The first activity from that package wins, and the package comparison ignores case.
            if (resolvedPackageName.equals("com.mojang.minecraftpe", ignoreCase = true)) {
                packageResInfo = resolveInfo
                break
            }
        }
        if (packageResInfo == null) {
            return false
        }
        val packageName:String = packageResInfo.activityInfo.applicationInfo.packageName
        val name: String = packageResInfo.activityInfo.name
        val componentName: ComponentName = ComponentName(packageName, name)
        // This assignment replaces all earlier flags; the grant flags let the explicitly targeted
        // activity read and write the content URI.
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        shareIntent.component = componentName
        startActivity(shareIntent)
        return true
    }

    /**
     * On Android 13 (TIRAMISU) and later, resolves ACTION_SEND handlers and targets the one in
     * pkgName, returning false when there is none. On earlier versions it sends to pkgName's
     * launch intent turned into ACTION_SEND.
     */
    private fun shareFileToOtherApp(filePath: String, pkgName: String): Boolean
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            val shareIntent = Intent(Intent.ACTION_SEND)
            val uri: Uri = FileProvider.getUriForFile(
                this,
                "co.pellevo.minecraft.builder.structureblock.fileProvider",
                File(filePath)
            )
            // The authority is written out in full here; it equals "$packageName.fileProvider"
            // only while the application id is this exact string.
            grantUriPermission("co.pellevo.minecraft.builder.structureblock", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            grantUriPermission(pkgName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.type = "file/*"
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

            val resInfoList:List<ResolveInfo> = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_ALL)

            var packageResInfo: ResolveInfo?= null
            for (resolveInfo in resInfoList) {
                if(resolveInfo.activityInfo.packageName.equals(pkgName,true)){
                    packageResInfo = resolveInfo
                    break
                }
            }

            if(packageResInfo == null)
            {
                return false
            }
            val targetPackageName = packageResInfo.activityInfo.applicationInfo.packageName
            val name=packageResInfo.activityInfo.name
            val componentName = ComponentName(targetPackageName,name)
            // FLAG_ACTIVITY_NEW_TASK starts the target in its own task; the grant flags cover the
            // EXTRA_STREAM URI.
            shareIntent.flags=Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            shareIntent.component=componentName
            startActivity(shareIntent)
        }
        else{
            // !! throws NullPointerException when pkgName has no launch intent, so this branch
            // never returns false.
            val intent = packageManager.getLaunchIntentForPackage(pkgName)!!
            intent.action = Intent.ACTION_SEND
            intent.flags=Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            intent.type = "file/*"
            val uri: Uri = FileProvider.getUriForFile(
                this,
                "co.pellevo.minecraft.builder.structureblock.fileProvider",
                File(filePath)
            )
            grantUriPermission(
                pkgName,
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            intent.putExtra(Intent.EXTRA_STREAM, uri)

            startActivity(intent)
        }
        // Reached only after startActivity returns, on either SDK branch.
        return true
    }
}
