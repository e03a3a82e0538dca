/*
 * Puts one target object behind three callback interfaces: apply and test call it as a
 * ConsentResultPredicate, and activity results go to a ConsentController.
 */
package consent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.lorrafen.consent2.ui.consent.ConsentController

class ConsentActivityCallback(private val target: Any) :
    m80.g_2<Any>, m80.f<Any, Any>, ActivityResultCallback<ActivityResult> {
    override fun apply(p0: Any): Any {
        return (target as ConsentResultPredicate).invoke(p0) as Unit
    }

    /**
     * The ActivityResult itself is ignored; only handleResult on the controller runs.
     */
    override fun onActivityResult(p0: ActivityResult) {
        (target as ConsentController).handleResult()
    }

    override fun test(p0: Any): Boolean {
        return (target as ConsentResultPredicate).invoke(p0) as Boolean
    }
}
