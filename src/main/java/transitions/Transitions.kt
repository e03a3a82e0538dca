package transitions

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.children

/** Gives each child with an id a transition name: its id's name, so shared transitions can find it. */
fun ViewGroup.makeChildrenTransitionNames() {
    children.filter { it.id != View.NO_ID }.forEach { child ->
        ViewCompat.setTransitionName(child, resources.getResourceEntryName(child.id))
    }
}
