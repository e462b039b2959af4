/*
 * Stand-in for the output of the kotlin-android-extensions compiler plugin (kotlinx.android.synthetic,
 * which cannot run here): the lookup behind the view properties of FragmentTimeViews.kt.
 */
package kotlinx.android.synthetic.main.fragment_time;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class Views {
    private Views() {
    }

    /**
     * The view with this id in the fragment's view, or null while the fragment has no view.
     * Returned as a Java type, so Kotlin sees it as a platform type (may be compared with null).
     */
    public static <T extends View> T find(Fragment fragment, int id) {
        View view = fragment.getView();
        return view == null ? null : view.<T>findViewById(id);
    }
}
