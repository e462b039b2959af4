/*
 * Stand-in for the output of the kotlin-android-extensions compiler plugin (kotlinx.android.synthetic,
 * which cannot run here): the view properties of layout fragment_time that TimeFragment reads.
 * Like the plugin's, each is null while the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_time

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.minetra.dailypunch.R
import com.minetra.dailypunch.ui.view.CountDownView
import com.minetra.dailypunch.ui.view.ScaleView

/**
 * Each property here runs findViewById again on every read, unlike the kotlin-android-extensions
 * properties, which keep found views in a per-fragment cache that is cleared when the fragment's
 * view is destroyed.
 */
val Fragment.tb_count_down get() = Views.find<CountDownView>(this, R.id.tb_count_down)
val Fragment.rl_finish_time get() = Views.find<RelativeLayout>(this, R.id.rl_finish_time)
val Fragment.iv_finish_time get() = Views.find<ImageView>(this, R.id.iv_finish_time)
val Fragment.ll_time_opt get() = Views.find<LinearLayout>(this, R.id.ll_time_opt)
val Fragment.tv_finish_time get() = Views.find<TextView>(this, R.id.tv_finish_time)
val Fragment.rl_time get() = Views.find<RelativeLayout>(this, R.id.rl_time)
val Fragment.tv_target_name get() = Views.find<TextView>(this, R.id.tv_target_name)
val Fragment.iv_target get() = Views.find<ImageView>(this, R.id.iv_target)
val Fragment.ll_target get() = Views.find<LinearLayout>(this, R.id.ll_target)
val Fragment.bt_add_target get() = Views.find<Button>(this, R.id.bt_add_target)
val Fragment.bt_start get() = Views.find<Button>(this, R.id.bt_start)
val Fragment.bt_pause get() = Views.find<Button>(this, R.id.bt_pause)
val Fragment.bt_stop get() = Views.find<Button>(this, R.id.bt_stop)
val Fragment.bt_continue get() = Views.find<Button>(this, R.id.bt_continue)
val Fragment.horizontalScale get() = Views.find<ScaleView>(this, R.id.horizontalScale)
val Fragment.iv_music get() = Views.find<TextView>(this, R.id.iv_music)
val Fragment.iv_catelog get() = Views.find<TextView>(this, R.id.iv_catelog)
val Fragment.iv_top_right get() = Views.find<ImageView>(this, R.id.iv_top_right)
