/*
 * Binds each TargetBean to a grid card that shows its name, punch window and icon, and wires the
 * card's buttons to end, delete, edit, open the calendar, punch or undo a punch for that target.
 * The date passed in is resolved once through DBUtils into mQueryDate. That value decides which of
 * the punch and undo buttons is visible, and both buttons refuse to act unless it equals today's
 * yyyy-MM-dd string. A punch also needs the current HH:mm inside the target's window and no punch
 * already recorded for today; a TargetDialog then collects input and passes it to
 * TargetDataUtils.punchClock. The same actions are handled twice, by per-view listeners set in
 * convert and by the onItemChildClick switch on view ids.
 */
package com.minetra.dailypunch.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.palette.graphics.Palette;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.snmi.baselibrary.utils.ApiUtils;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.ui.activity.ShareActivity;
import com.minetra.dailypunch.ui.activity.target.AddTargetActivity;
import com.minetra.dailypunch.ui.activity.target.CalendarActivity;
import com.minetra.dailypunch.ui.view.TargetDialog;
import com.minetra.dailypunch.ui.view.YNDialog;
import com.minetra.dailypunch.utils.DBUtils;
import com.minetra.dailypunch.utils.DateUtil;
import com.minetra.dailypunch.utils.TargetDataUtils;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.List;

public class TargetStateListAdapter extends BaseQuickAdapter<TargetBean, BaseViewHolder> implements OnItemChildClickListener {
    /**
     * The date every row is judged against; it is assigned only in the constructor, so a different
     * day needs a new adapter.
     */
    private String mQueryDate;

    public TargetStateListAdapter(String date) {
        super(R.layout.item_target_grid_list);
        setOnItemChildClickListener(this);
        // Resolve the caller's date once; every bind and click compares against this stored value
        // rather than querying again.
        mQueryDate = DBUtils.queryDateByTitle(date);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final TargetBean targetBean) {
        baseViewHolder.setText(R.id.tv_category_name, targetBean.getName());
        baseViewHolder.setText(R.id.tv_time, targetBean.getPunchStartTime() + "~" + targetBean.getPunchEndTime());
        // Exactly one of the two buttons shows: with a punch on mQueryDate the undo button
        // (target_state) is visible and the punch button hidden, and the reverse otherwise.
        baseViewHolder.setGone(R.id.target_func, targetBean.getPunchDates().contains(mQueryDate)); //根据查看的日期来确定显示状态
        baseViewHolder.setGone(R.id.target_state, !targetBean.getPunchDates().contains(mQueryDate));

        final ImageView imageView = baseViewHolder.getView(R.id.iv_category);
        // The icon loads asynchronously and a failed load falls back to custom_icon; the custom
        // target both sets the image and derives the card tint from it.
        Glide.with(imageView)
                .load(targetBean.getIconName())
                .apply(new RequestOptions().error(R.drawable.custom_icon))
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    protected void setResource(Drawable resource) {
                        View space = baseViewHolder.getView(R.id.target_space);
                        // A null resource gets the same fixed fallback tint and gray time text as
                        // an image that yields no light vibrant swatch.
                        if (resource == null) {
                            ViewCompat.setBackgroundTintList(space, ColorStateList.valueOf(0xffffecf0));
                            baseViewHolder.setTextColor(R.id.tv_time, 0xff999999);
                        } else {
                            // A custom ImageViewTarget must set the drawable itself; without this
                            // line the icon stays blank.
                            view.setImageDrawable(resource);
                            Bitmap bitmap = ImageUtils.drawable2Bitmap(resource);

                            // Palette.generate runs synchronously here, on a bitmap converted from
                            // whatever drawable arrived, including the error drawable.
                            Palette palette = Palette.from(bitmap).generate();
                            Palette.Swatch lightVibrantSwatch = palette.getLightVibrantSwatch();
                            if (lightVibrantSwatch == null) {
                                ViewCompat.setBackgroundTintList(space, ColorStateList.valueOf(0xffffecf0));
                                baseViewHolder.setTextColor(R.id.tv_time, 0xff999999);
                                return;
                            }
                            int color = lightVibrantSwatch.getRgb();
                            // The AND keeps the swatch's RGB and caps its alpha at 0x33, giving a
                            // faint tint: 0xffaabbcc becomes 0x33aabbcc. The time text takes the
                            // swatch's title text color to match that swatch.
                            ViewCompat.setBackgroundTintList(space, ColorStateList.valueOf(color & 0x33ffffff));
                            baseViewHolder.setTextColor(R.id.tv_time, lightVibrantSwatch.getTitleTextColor());
                        }
                    }
                });

        View btnEnd = baseViewHolder.findView(R.id.item_btn_end);
        btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the target at once, with no confirmation, passing "1" as onItemChildClick
                // does.
                TargetDataUtils.endTarget(targetBean, "1");
                ApiUtils.report("target_end");
            }
        });

        View btnDel = baseViewHolder.findView(R.id.item_btn_del);
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion happens only if the user confirms in the dialog.
                YNDialog dialog = new YNDialog(getContext(), "是否删除打卡", new YNDialog.OnDefClick() {
                    @Override
                    public void onY() {
                        TargetDataUtils.deleteTarget(targetBean);
                        ApiUtils.report("target_delete");
                    }
                });
                dialog.show();
            }
        });

        View btnState = baseViewHolder.findView(R.id.target_state);
        btnState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo is allowed only while viewing today: mQueryDate must equal today's date in
                // yyyy-MM-dd form.
                String currentDate = DateUtil.getCurrentDateStr("yyyy-MM-dd");

                if (!currentDate.equals(mQueryDate)) {
                    XToast.info(getContext(), "该时段不能取消打卡！").show();
                    return;
                }


                YNDialog dialog = new YNDialog(getContext(), new YNDialog.OnDefClick() {
                    @Override
                    public void onY() {
                        TargetDataUtils.UnPunchClock(targetBean);
                        // Rebinding reruns convert, so the visibility of the two buttons follows
                        // the updated punch dates.
                        notifyItemChanged(getItemPosition(targetBean));
                        ApiUtils.report("punch_cancel");
                    }
                });
                dialog.show();
            }
        });

        View btnFunc = baseViewHolder.findView(R.id.target_func); //打卡操作
        btnFunc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as undo: punching is refused unless the viewed date is today.
                String currentDate = DateUtil.getCurrentDateStr("yyyy-MM-dd");

                if (!currentDate.equals(mQueryDate)) {
                    XToast.info(getContext(), "该时段不能打卡！").show();
                    return;
                }

                // Both window ends are inclusive: a current value equal to the start or the end
                // passes the check.
                long startTime = DateUtil.hmToLong(targetBean.getPunchStartTime());
                long endTime = DateUtil.hmToLong(targetBean.getPunchEndTime());
                long currentTime = DateUtil.hmToLong(DateUtil.getCurrentDateStr("HH:mm"));

                if (currentTime < startTime || currentTime > endTime) {
                    XToast.info(getContext(), "未到打卡时间！").show();
                    return;
                }

                // The target's recorded punch dates; the weekly count and the today check below
                // both read this same list.
                List<String> dates = targetBean.getPunchDates();

                //每周打卡次数
                long count = DBUtils.queryThisWeekPunchCount(dates);


                // Reaching the weekly amount shows a message; the dialog still opens, and punchClock
                // then refuses the punch.
                if (count >= targetBean.getPunchWeekAmount()) {
                    XToast.info(getContext(), "本周已完成打卡目标！").show();
                }

                String date = DateUtil.getCurrentDateStr("yyyy-MM-dd");
                // Duplicate guard: a target already punched today opens no dialog.
                if (dates.contains(date)) {
                    XToast.info(getContext(), "今日已打完卡！").show();
                    return;
                }

                TargetDialog dialog = new TargetDialog(getContext(), new TargetDialog.OnClick() {
                    @Override
                    public void text(String str) {
                        // A punch refused at the weekly amount shows no success.
                        if (TargetDataUtils.punchClock(targetBean, str) == 1) {
                            XToast.info(ActivityUtils.getTopActivity(), "打卡成功！").show();
                        }
                        ApiUtils.report("punch_data_list:input=" + str);
                    }

                    @Override
                    public void share(String str) {

                        // Punches with the entered text, then hands the bean to ShareActivity on
                        // the current top activity; with no top activity the punch still stands
                        // but nothing opens.
                        TargetDataUtils.punchClock(targetBean, str);

                        Activity activity = ActivityUtils.getTopActivity();
                        if (activity == null) return;

                        Intent intent = new Intent(activity, ShareActivity.class);
                        intent.putExtra("bean", targetBean);

                        activity.startActivity(intent);
                    }

                });
                dialog.show();

                // Reported each time the dialog opens, before the user submits anything.
                ApiUtils.report("btn_punch");
            }
        });

        // The card's background space doubles as the entry to the target's calendar.
        View itemView = baseViewHolder.findView(R.id.target_space);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CalendarActivity.class);
                intent.putExtra("targetBean", targetBean);
                getContext().startActivity(intent);

                ApiUtils.report("target_date_enter");
            }
        });

        View edit = baseViewHolder.findView(R.id.item_btn_edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing reuses AddTargetActivity, marked as a custom target and carrying the
                // existing bean.
                Intent intent = new Intent(getContext(), AddTargetActivity.class);
                intent.putExtra("target_name", "custom");
                intent.putExtra("targetBean", targetBean);

                getContext().startActivity(intent);

                ApiUtils.report("target_edit");
            }
        });

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int postion) {
        final TargetBean item = getItem(postion);
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) return;

        switch (view.getId()) {
            case R.id.item_btn_end:
                // Same immediate end as the listener in convert, with no confirmation.
                TargetDataUtils.endTarget(item, "1");
                ApiUtils.report("target_end");
                break;
            case R.id.item_btn_edit://编辑
                Intent intent = new Intent(activity, AddTargetActivity.class);
                intent.putExtra("target_name", "custom");
                intent.putExtra("targetBean", item);
                activity.startActivity(intent);

                ApiUtils.report("target_edit");

                break;
            case R.id.item_btn_del: //删除
                YNDialog dialog = new YNDialog(activity, "是否删除打卡", new YNDialog.OnDefClick() {
                    @Override
                    public void onY() {
                        TargetDataUtils.deleteTarget(item);

                        ApiUtils.report("target_delete");
                    }
                });
                dialog.show();

                break;
            case R.id.target_space: //进入日历页面
                Intent intent1 = new Intent(activity, CalendarActivity.class);
                intent1.putExtra("targetBean", item);
                activity.startActivity(intent1);

                ApiUtils.report("target_date_enter");
                break;
            // The braces scope this case's currentDate so that the target_func case can declare
            // its own.
            case R.id.target_state: {//撤销打卡
                String currentDate = DateUtil.getCurrentDateStr("yyyy-MM-dd");

                if (!currentDate.equals(mQueryDate)) {
                    XToast.info(activity, "该时段不能取消打卡！").show();
                    return;
                }

                YNDialog dialog2 = new YNDialog(activity, new YNDialog.OnDefClick() {
                    @Override
                    public void onY() {
                        TargetDataUtils.UnPunchClock(item);
                        // Rebinds by the captured position, unlike the listener in convert, which
                        // looks the item's position up again.
                        notifyItemChanged(postion);

                        ApiUtils.report("punch_cancel");
                    }
                });
                dialog2.show();
                break;
            }
            case R.id.target_func://打卡
                String currentDate = DateUtil.getCurrentDateStr("yyyy-MM-dd");

                if (!currentDate.equals(mQueryDate)) {
                    XToast.info(activity, "该时段不能打卡！").show();
                    return;
                }

                // Inclusive window check, the same as in convert: a value equal to the start or
                // the end passes.
                long startTime = DateUtil.hmToLong(item.getPunchStartTime());
                long endTime = DateUtil.hmToLong(item.getPunchEndTime());
                long currentTime = DateUtil.hmToLong(DateUtil.getCurrentDateStr("HH:mm"));

                if (currentTime < startTime || currentTime > endTime) {
                    XToast.info(activity, "未到打卡时间！").show();
                    return;
                }
                List<String> dates = item.getPunchDates();

                //每周打卡次数
                long count = DBUtils.queryThisWeekPunchCount(dates);


                // As in convert, reaching the weekly amount only shows a message here; the dialog
                // still opens.
                if (count >= item.getPunchWeekAmount()) {
                    XToast.info(activity, "本周已完成打卡目标！").show();
                }

                String date = DateUtil.getCurrentDateStr("yyyy-MM-dd");
                if (dates.contains(date)) {
                    XToast.info(activity, "今日已打完卡！").show();

                    return;
                }

                TargetDialog dialog1 = new TargetDialog(activity, new TargetDialog.OnClick() {
                    @Override
                    public void text(String str) {
                        // A punch that returns anything other than 1 shows no success message.
                        if (TargetDataUtils.punchClock(item, str) == 1) {
                            XToast.info(ActivityUtils.getTopActivity(), "打卡成功！").show();
                        }

                        ApiUtils.report("punch_data_list:input=" + str);
                    }

                    @Override
                    public void share(String str) {

                        TargetDataUtils.punchClock(item, str);

                        Activity activity = ActivityUtils.getTopActivity();
                        if (activity == null) return;

                        Intent intent = new Intent(activity, ShareActivity.class);
                        intent.putExtra("bean", item);

                        activity.startActivity(intent);
                    }
                });
                dialog1.show();


                // Reported once per dialog opening, whatever the user then chooses.
                ApiUtils.report("btn_punch");
                break;
        }
    }
}
