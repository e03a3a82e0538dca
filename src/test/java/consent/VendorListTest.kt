/*
 * Checks how the vendor list is fetched from the consent server, saved and served back. start
 * serves an applies answer naming a version, plus a vendor list file or nothing, then starts the
 * game. Tests wait for the consent module's log lines and look at the requests recorded by the
 * fake server. fetch then asks ModulesLauncher's provider directly and blocks the test thread
 * until the list comes back.
 */
package consent

import com.lorrafen.consent2.unity.ConsentPlugin
import consent.manager.ConsentManager
import consent.vendorlist.VendorListData
import example.UnityGame
import java.io.File
import java.nio.file.Files
import moduleinit.ModulesLauncher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.await

@RunWith(RobolectricTestRunner::class)
class VendorListTest {

    private val lines = mutableListOf<String>()
    private val game = UnityGame(out = { lines += it })
    /**
     * A getter, so each use asks Robolectric for the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun file(json: String) = Files.writeString(Files.createTempFile("vendor_list", ".json"), json)

    /**
     * Keeps only the recorded requests to the vendor list path, in the order they were made.
     */
    private fun vendorListRequests() = game.server.requests().filter { it["path"] == "/api/v3/vendor_list" }

    /** The modules start in the EU with the server naming [version]; the consent server serves [vendorList] (none: it fails). */
    private fun start(version: Int, vendorList: File?) {
        game.server.serve("applies", file("""{"region":"eu","vendor_list_version":$version}"""))
        game.server.serve("vendor_list", vendorList?.toPath())
        game.start()
    }

    /**
     * Throws if the launcher has no provider. The provider is given a 3000 ms timeout, and
     * blockingGet waits on the test thread.
     */
    private fun fetch(checkVersion: Boolean = false): VendorListData =
        ModulesLauncher.vendorListProvider!!.fetchVendorList(checkVersion = checkVersion, timeoutMs = 3000).blockingGet()

    @Test
    fun theServersListIsFetchedSavedAndServed() {
        start(3, File("example/modules-api/vendor_list.json"))
        game.await("saved") { lines.any { it.startsWith("consent <- [VendorList] saved: version 3") } }

        val request = vendorListRequests().single()
        assertEquals("3", request["v"])
        // The request sends the full locale, while the saved language below is only its language
        // part, "en".
        assertEquals("en-US", request["Accept-Language"])
        assertEquals(File("example/modules-api/vendor_list.json").readText(), File(app.filesDir, "vendor_list.json").readText())
        val preferences = app.getSharedPreferences("com.lorrafen.consent2", 0)
        assertEquals(3, preferences.getInt("vendor_list_version", -1))
        assertEquals("en", preferences.getString("vendor_list_language", null))

        // served from the file; the deleted vendor is filtered out
        val list = fetch()
        assertEquals(3, list.version)
        assertEquals(listOf("Sample Ads Network", "Sample Measurement"), list.vendors.map { it.name })
    }

    @Test
    fun withoutTheServerTheEmbeddedListIsServed() {
        start(3, null)
        game.await("failed") { lines.any { it.startsWith("consent <- [VendorList] Error on vendor list refresh") } }

        // With the server failing, the list comes from the bundled asset at version 1 with two
        // vendors, and that asset is also written to the files directory.
        val list = fetch(checkVersion = true)
        assertEquals(1, list.version)
        assertEquals(2, list.vendors.size)
        assertEquals(app.assets.open("embedded_vendor_list.json").bufferedReader().readText(), File(app.filesDir, "vendor_list.json").readText())
    }

    @Test
    fun aCurrentListIsNotFetchedAgainButANewerServerVersionIs() {
        start(3, File("example/modules-api/vendor_list.json"))
        game.await("saved") { lines.any { it.startsWith("consent <- [VendorList] saved: version 3") } }
        fetch()
        // Still one request after fetch: the saved version 3 list was served without asking again.
        assertEquals(1, vendorListRequests().size)

        // the applies answer names version 4
        game.server.serve("applies", file("""{"region":"eu","vendor_list_version":4}"""))
        // The replace needs the exact text "\"vendorListVersion\": 3" in the file; with other
        // spacing nothing changes and the version 4 save never appears.
        game.server.serve("vendor_list", file(File("example/modules-api/vendor_list.json").readText().replace("\"vendorListVersion\": 3", "\"vendorListVersion\": 4")))
        (ConsentPlugin.flow as ConsentManager).regionProvider.checkApplies().blockingGet()
        game.await("saved again") { lines.any { it.startsWith("consent <- [VendorList] saved: version 4") } }
        assertEquals("4", vendorListRequests().last()["v"])
    }
}
