package consent

import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.unity.ConsentPlugin
import com.lorrafen.jigsaw.puzzles.R
import consent.adprefs.navigation.AdPrefsNavigator
import consent.adprefs.navigation.AdPrefsRouter
import consent.manager.ConsentManager
import consent2.ConsentStore
import example.UnityGame
import factories.AdPreferencesFunction
import gdpr.ConsentState
import java.io.File
import java.nio.file.Files
import melrano.AdPreferencesFragment
import moduleinit.ModulesLauncher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.await

@RunWith(RobolectricTestRunner::class)
class AdPreferencesTest {

    private val lines = mutableListOf<String>()
    private val game = UnityGame(out = { lines += it })
    private val routes = mutableListOf<String>()

    private val navigator = object : AdPrefsNavigator {
        override val router = object : AdPrefsRouter {
            override fun showPurposeDetails(purposeData: PurposeData) { routes += "details ${purposeData.id}" }
            override fun closeScreen() { routes += "close" }
            override fun exit() { routes += "exit" }
        }
    }

    private fun flow() = ConsentPlugin.flow as ConsentManager

    private fun steps() = lines.filter { it.startsWith("consent <- [ConsentPlugin] step ") }.map { it.substringAfterLast(' ') }

    private fun file(json: String) = Files.writeString(Files.createTempFile("consent", ".json"), json)

    /** An EU start, easy consent given, the vendor list (with stack 42 of purposes 2, 3, 7) served; the screen opens. */
    private fun open(): FragmentActivity {
        val list = File("example/modules-api/vendor_list.json").readText()
            .replace("\"stacks\": {}", "\"stacks\": {\"42\": {\"id\": 42, \"name\": \"Ads\", \"description\": \"Ads and their results.\", \"purposes\": [2, 3, 7], \"specialFeatures\": []}}")
        game.server.serve("applies", file("""{"region":"eu","vendor_list_version":3}"""))
        game.server.serve("vendor_list", file(list))
        game.start()
        game.run("UnityPlugin.UnityInit {}")
        game.await("easy consent asked") { steps() == listOf("SHOW_EASY_CONSENT") }
        flow().grantEasyConsent()
        assertEquals("SHOW_ADS_CONSENT", steps().last())

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val producer = AdPreferencesFunction(flow(), ModulesLauncher.vendorListProvider!!, navigator, ConsentStore())
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String) = AdPreferencesFragment(producer)
        }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, AdPreferencesFragment::class.java, null).commitNow()
        game.await("purposes listed") { rows(activity, "SinglePurpose").isNotEmpty() }
        return activity
    }

    private fun rows(activity: FragmentActivity, kind: String): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 10000)
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.tag == kind }
    }

    @Test
    fun aPurposeSwitchedOffIsSavedAsAPartialConsent() {
        val activity = open()
        assertEquals(listOf("Purposes", "Special purposes", "Features"), labels(activity))
        val purpose = rows(activity, "SinglePurpose").single()
        val switch = purpose.findViewById<CompoundButton>(R.id.mainSwitch)
        assertEquals(true, switch.isChecked)

        switch.performClick()
        activity.findViewById<View>(R.id.saveAndExit).performClick()

        assertEquals(ConsentState.PARTIAL, flow().gdprConsent.state)
        assertEquals("FINISH", steps().last())
        assertEquals(listOf("close"), routes)
    }

    @Test
    fun acceptAllAcceptsEverythingAndLeaves() {
        val activity = open()
        activity.findViewById<View>(R.id.acceptAllAndExit).performClick()

        assertEquals(ConsentState.ACCEPTED, flow().gdprConsent.state)
        assertEquals("FINISH", steps().last())
        assertEquals(listOf("exit"), routes)
    }

    private fun labels(activity: FragmentActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.list)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.id == R.id.label }.map { (it as android.widget.TextView).text.toString() }
    }
}
