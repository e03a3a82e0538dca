package consentscreen

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.lorrafen.jigsaw.puzzles.R

/**
 * A consent screen of `eb_consent_screen`: a title, a message and up to three buttons, each
 * with its action; a button without one is hidden.
 */
abstract class ConsentScreenFragment : Fragment(R.layout.eb_consent_screen) {

    /** A button's text and what it does. */
    class Action(@StringRes val text: Int, val run: () -> Unit)

    /** Read once the view is made. */
    abstract val title: CharSequence

    abstract val message: CharSequence

    abstract fun actions(): List<Action>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<TextView>(R.id.message).text = message
        val actions = actions()
        listOf(R.id.primaryButton, R.id.secondaryButton, R.id.tertiaryButton).forEachIndexed { index, id ->
            val button = view.findViewById<Button>(id)
            val action = actions.getOrNull(index)
            button.visibility = if (action == null) View.GONE else View.VISIBLE
            if (action != null) {
                button.setText(action.text)
                button.setOnClickListener { action.run() }
            }
        }
    }
}
