// Stand-in for the maker's feedback library, not served here (see the class comment).
package com.snmi.snmi_sugg.Interface;

import android.app.Activity;

/**
 * Stand-in for the maker's feedback library (com.snmi.snmi_sugg, not served here):
 * SuggestionInterface, what the feedback screen calls after a submit. The screen creates the
 * implementing class by name, so it needs a public no-argument constructor.
 */
public interface SuggestionInterface {

    /** The feedback was kept. */
    void doReqSuccessed(Activity act);

    /** The feedback could not be kept. */
    void doReqFailed(Activity act);
}
