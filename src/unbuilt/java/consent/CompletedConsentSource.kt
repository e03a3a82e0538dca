/*
 * A consent task whose execute always returns the fixed value r80.e_2.b.
 */
package consent

import tasks.ConsentTask

class CompletedConsentSource : ConsentTask {
	override fun execute(): i80.a_2 = r80.e_2.b
}
