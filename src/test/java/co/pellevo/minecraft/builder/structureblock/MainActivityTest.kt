/*
 * Checks MainActivity against a simulated package manager. It covers the day mode and both ad
 * factories set at launch, the relaunch into a new task, and each method of the MY_CHANNEL
 * channel, read through call and the intents it starts. A game package is installed only by
 * installGame, with one activity whose intent filter each test picks, so a method can be seen both
 * failing and finding the game. The file to send lies under app_flutter, which the FileProvider
 * maps to uri.
 */
package co.pellevo.minecraft.builder.structureblock

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.FileProvider
import com.example.yandex_native_custom.YandexNativeCustomPlugin
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File

private const val GAME = "com.mojang.minecraftpe"

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * lazy, so the activity is only created on first use; a test can change global state, such as
     * the night mode, before that.
     */
    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val activity by lazy { controller.get() }
    /**
     * filesDir/../app_flutter is the app_flutter folder beside files in the data folder. Its
     * parent folders are made and the file written on first use.
     */
    private val file by lazy { File(activity.filesDir, "../app_flutter/a.mcaddon").apply { parentFile!!.mkdirs(); writeText("addon") } }
    /**
     * The content uri the tests expect from the FileProvider for file: the provider's authority,
     * then the app_flutter root and the file name.
     */
    private val uri = Uri.parse("content://co.pellevo.minecraft.builder.structureblock.fileProvider/app_flutter/a.mcaddon")
    private val game = ComponentName(GAME, "$GAME.Main")

    /** FileProvider caches its roots in a static, while each test has a data folder of its own. */
    @Before
    fun forgetFileProviderRoots() = ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()

    /** Plays the Dart side: the answer, or the error code. */
    private fun call(method: String, arguments: Any? = file.path): Any? {
        // Stays null when no handler answers, since notImplemented sets nothing.
        var answer: Any? = null
        // invokeMethod answers before it returns, so answer is already set when it is read.
        MethodChannel(activity.flutterEngine.dartExecutor.binaryMessenger, "MY_CHANNEL").invokeMethod(method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            // A handler's exception arrives here with the code error, which the tests compare
            // against.
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = errorCode }
            override fun notImplemented() {}
        })
        return answer
    }

    /**
     * Returns the plugins' own maps, not copies, so a later change to the registrations shows in
     * them.
     */
    private fun factories() = activity.flutterEngine.plugins.let {
        listOf((it.get(GoogleMobileAdsPlugin::class.java) as GoogleMobileAdsPlugin).nativeAdFactories,
                (it.get(YandexNativeCustomPlugin::class.java) as YandexNativeCustomPlugin).nativeAdFactories)
    }

    /** Installs the game with an activity that takes [action], of [type] or else as the launcher. */
    private fun installGame(action: String = Intent.ACTION_MAIN, type: String? = null) {
        shadowOf(activity.packageManager).run {
            installPackage(PackageInfo().apply { packageName = GAME })
            addActivityIfNotPresent(game)
            // With a type, the filter matches that MIME type; without one it is a launcher filter,
            // so the package gets a launch intent. addDataType returns Unit, which is not null, so
            // the category is only added when type is null.
            addIntentFilterForActivity(game, IntentFilter(action).apply { type?.let { addDataType(it) } ?: addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    /** The action, component and file uri (data or stream) of the intent started last. */
    private fun started() = shadowOf(activity).nextStartedActivity.let { listOf(it.action, it.component, it.data ?: it.getParcelableExtra(Intent.EXTRA_STREAM)) }

    @Test
    fun launchForcesDayModeAndRegistersBothFactories() {
        // Must run before factories(), which creates the activity; the test then expects the mode
        // set back to MODE_NIGHT_NO.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        val (google, yandex) = factories()
        assertEquals(listOf(AppCompatDelegate.MODE_NIGHT_NO, false), listOf(AppCompatDelegate.getDefaultNightMode(), activity.isFinishing))
        assertEquals(listOf(MyNativeAdFactory::class, MyYandexNativeAdFactory::class), listOf(google["myAdFactoryId"]!!::class, yandex["MyYandexFactoryId"]!!::class))
    }

    @Test
    fun launchFromItsOwnTaskRelaunchesInANewTask() {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // Put on the intent before setup, since onCreate reads it. The extra carries the
        // activity's own task id.
        controller.get().intent.putExtra("org.chromium.chrome.extra.TASK_ID", controller.get().taskId)
        val activity = controller.setup().get()
        val relaunch = shadowOf(activity).nextStartedActivity
        // Expects the activity to finish and start itself again with FLAG_ACTIVITY_NEW_TASK.
        assertEquals(listOf(true, MainActivity::class.java.name, Intent.FLAG_ACTIVITY_NEW_TASK),
                listOf(activity.isFinishing, relaunch.component!!.className, relaunch.flags and Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @Test
    fun checkMinecraftInstalledFollowsThePackage() {
        assertEquals(false, call("checkMinecraftInstalled"))
        installGame()
        assertEquals(true, call("checkMinecraftInstalled"))
    }

    @Test
    fun sendAddonToMinecraftOpensAChooserOverTheFileUri() {
        // Answers true even with no game installed, since the chooser is started either way.
        assertEquals(true, call("sendAddonToMinecraft"))
        val chooser = shadowOf(activity).nextStartedActivity
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_CHOOSER, "Choose game", Intent.ACTION_VIEW, uri, "application/octet-stream"),
                listOf(chooser.action, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE), view.action, view.data, view.type))
    }

    @Test
    fun sendAddonToMinecraft33OpensTheGamesViewActivity() {
        // Without a game activity that views octet-stream files, the call answers false and starts
        // nothing.
        assertEquals(false, call("sendAddonToMinecraft33"))
        installGame(Intent.ACTION_VIEW, "application/octet-stream")
        assertEquals(listOf(true, Intent.ACTION_VIEW, game, uri), listOf(call("sendAddonToMinecraft33")) + started())
    }

    @Test
    fun sendFileSendsTheStreamToTheActivityFound() {
        val arguments = mapOf("filePath" to file.path, "pkgName" to GAME)
        assertEquals(false, call("sendFile", arguments))
        // The filter takes any type, so a send of the file resolves to the game.
        installGame(Intent.ACTION_SEND, "*/*")
        assertEquals(listOf(true, Intent.ACTION_SEND, game, uri), listOf(call("sendFile", arguments)) + started())
    }

    @Test
    fun sendFileBelow33GoesThroughTheLaunchIntent() {
        val sdk = Build.VERSION.SDK_INT
        // The restore in finally keeps the lowered level from reaching other tests in the same
        // process.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            // Below 33 a launcher filter is enough, as the send goes through the game's launch
            // intent.
            installGame()
            assertEquals(listOf(true, Intent.ACTION_SEND, game, uri), listOf(call("sendFile", mapOf("filePath" to file.path, "pkgName" to GAME))) + started())
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun aFileOutsideTheProviderOrAMissingKeyAnswersAnError() {
        // A path outside the provider roots and a map with no pkgName each make the handler throw,
        // so both answer error.
        assertEquals(listOf("error", "error"), listOf(call("sendAddonToMinecraft", "/etc/hosts"), call("sendFile", mapOf("filePath" to file.path))))
    }

    @Test
    fun sendAddonToMinecraftGoesThroughTheGamesLaunchIntent() {
        // Called directly, without the channel; it answers false until the game has a launch
        // intent.
        assertEquals(false, activity.sendAddonToMinecraft(file.path))
        installGame()
        assertEquals(listOf(true, Intent.ACTION_VIEW, game, uri), listOf(activity.sendAddonToMinecraft(file.path)) + started())
    }

    @Test
    fun destroyUnregistersBothFactories() {
        val factories = factories()
        // The test expects destroy to empty both maps, which were fetched before it.
        controller.pause().stop().destroy()
        assertEquals(listOf(true, true), factories.map { it.isEmpty() })
    }
}
