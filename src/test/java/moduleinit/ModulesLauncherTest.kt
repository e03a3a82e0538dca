/*
 * Starting the game alone is enough for the launcher to hold the Robolectric application;
 * assertSame checks identity, not equality.
 */
package moduleinit

import example.UnityGame

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ModulesLauncherTest {

    @Test
    fun providerFromManifestStartsTheModulesWithTheApplicationContext() {
        UnityGame().start()

        assertSame(RuntimeEnvironment.getApplication(), ModulesLauncher.contextHolder!!.context)
    }
}
