/*
 * Shows the about screen. Its back icon closes it, and its feedback button opens
 * SuggestionActivity with a customer-service number and a callback class name as extras.
 */
package com.minetra.dailypunch.ui.activity.person

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.snmi.snmi_sugg.SuggestionActivity
import com.minetra.dailypunch.R
import com.minetra.dailypunch.base.BaseActivity
import com.minetra.dailypunch.callback.SuggestionCallBack

class AboutActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        findViewById<TextView>(R.id.tv_top_center).text = "关于我们"
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.bt_about_feedback).setOnClickListener {
            startActivity(Intent(this,SuggestionActivity::class.java).apply {
                putExtra("kfNumber","YOUR_KF_NUMBER")
                // SuggestionCallBack is passed by name, not as an instance, so renaming or moving
                // that class changes this string. That callback finishes whatever activity it
                // receives.
                putExtra("clzName",SuggestionCallBack::class.java.name)
            })
        }
    }
}
