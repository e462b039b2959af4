/*
 * Closes the activity it is given on both success and failure of the suggestion request.
 */
package com.minetra.dailypunch.callback

import android.app.Activity
import com.snmi.snmi_sugg.Interface.SuggestionInterface

class SuggestionCallBack : SuggestionInterface {
    override fun doReqSuccessed(act: Activity?) {
        act?.finish()
    }

    override fun doReqFailed(act: Activity?) {
        act?.finish()
    }
}
