package androidx.media3.datasource;

import com.google.android.material.search.SearchBar;

public final class SearchBarHelper {

    /** Sets an offset on the handwriting bounds of the search bar. */
    public static void setHandwritingOffsets(SearchBar searchBar, float left, float right) {
        // Top and bottom offsets stay zero; only horizontal bounds are offset.
        searchBar.setHandwritingBoundsOffsets(left, 0, right, 0);
    }
}
