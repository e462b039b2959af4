/*
 * Second page of the start flow: it shows a random quote and a sectioned list of preset goals,
 * then turns the goals the user selected into saved targets. onViewCreated fills a
 * TargetTagAdapter with title rows and goal rows. The next button makes onClick collect the
 * selected goal items from that adapter. It saves each one through insertDefDb with fixed defaults
 * and opens MainActivity through jumpMain. With nothing selected, promptJump asks first and only
 * moves on if the user confirms.
 */
package com.minetra.dailypunch.ui.activity.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.snmi.baselibrary.fragment.BaseFragment;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.RepeatListBean;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.WeekDayBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.ui.activity.target.MainActivity;
import com.minetra.dailypunch.ui.adapter.TargetTagAdapter;
import com.minetra.dailypunch.ui.view.YNDialog;
import com.minetra.dailypunch.utils.DateUtil;
import com.minetra.dailypunch.utils.DateUtils;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Page2Fragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onViewCreated and read again in onClick, which casts its adapter back to
     * TargetTagAdapter, so the adapter set here must stay of that type.
     */
    RecyclerView page2_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_start_page_2,null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View view1 = view.findViewById(R.id.page2_next);
        view1.setOnClickListener(this);
        // Each line of the quotes asset becomes one entry; Random.nextInt needs a positive bound,
        // so the asset must hold at least one line or the next statement throws.
        List<String> strings = ResourceUtils.readAssets2List("quotes.txt");
        Random r = new Random();
        ((TextView)view.findViewById(R.id.quotes)).setText(strings.get(r.nextInt(strings.size())));
        page2_list = view.findViewById(R.id.page2_list);
        // Rows are added in display order: each title row is followed by the content rows of its
        // section, five sections in all. Each content row pairs a label with a remote image
        // address that the adapter uses as the goal's icon.
        TargetTagAdapter adapter = new TargetTagAdapter();
        adapter.addData(new TargetTagAdapter.TagTitle("学习"));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("看书" , "http://images.example/d80afacd-fdb7-469b-8d3e-6e74ef138eda.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("背单词" , "http://images.example/7da1a697-76ae-4caa-9116-d30ccc4d9f7a.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("复习" , "http://images.example/0424a1c2-2f40-4640-8ca8-cdfa4e480a90.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("做题" , "http://images.example/edaacb89-8639-48ae-8dfd-aa1026d4a668.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("上网课" , "http://images.example/78443160-319d-4eb9-8dbc-6b5395b4a45e.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("学习" , "http://images.example/bb8d3451-6df0-4118-b50f-21712153899f.webp" )));
        adapter.addData(new TargetTagAdapter.TagTitle("运动"));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("跑步" , "http://images.example/27a359dd-8771-42ce-8474-f32ce70442dc.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("单车" , "http://images.example/018c0863-e08c-48c6-a532-4da36ead327e.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("瑜伽" , "http://images.example/5ce93e22-9d5e-4a40-a2ea-8b8bc28579a6.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("羽毛球" , "http://images.example/7e8e9aea-92c2-4e11-b227-b79f59c4beee.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("篮球" , "http://images.example/6cb07d79-687f-445b-9724-9b027b7ce0e1.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("俯卧撑" , "http://images.example/71e978f5-8ae4-42c2-93ea-23ecea1df6fe.webp" )));
        adapter.addData(new TargetTagAdapter.TagTitle("健康"));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("刷牙" , "http://images.example/7a0ba541-a408-4ed3-9d7e-7cfe62682cbb.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("早睡" , "http://images.example/cc999f64-ee5f-4d72-888e-1e870dcca4e9.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("早起" , "http://images.example/412014b3-859a-4e91-9714-aefe8f0463d4.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("健身" , "http://images.example/58b4a36f-72f3-47a1-8bc2-5d08e79fc6e7.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("戒烟" , "http://images.example/a0f6df20-9646-47d3-a583-da6c4ae39d1d.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("吃早餐" , "http://images.example/700bde75-b602-4be8-bfc9-974fa9922411.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("吃水果" , "http://images.example/2bb36a62-e074-4b1a-92b0-6bd3e7eb907f.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("减肥" , "http://images.example/a91d7451-db56-4eaa-8a45-7d8d4488dfa4.webp" )));
        adapter.addData(new TargetTagAdapter.TagTitle("生活"));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("记账" , "http://images.example/de108605-2e45-4759-8d03-f1b6d8410ff8.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("存钱" , "http://images.example/b9394deb-a6e5-4f5d-9510-cb7f563154f5.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("写日记" , "http://images.example/aae09c25-adcd-4bcc-a367-0f63fc7ad61c.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("做家务" , "http://images.example/4e8dac9d-6a33-40e5-9ca5-0c5ef34cc795.webp" )));
        adapter.addData(new TargetTagAdapter.TagTitle("工作"));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("每日总结" , "http://images.example/8428b6f9-3ebc-4307-a08c-2f56a2bc5f71.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("上班" , "http://images.example/508575c1-2fd2-45e0-b39f-fb5ad39abc33.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("例会" , "http://images.example/4849dcb5-0668-49f4-8d1e-f08c62277a4e.webp" )));
        adapter.addData(new TargetTagAdapter.TagContent(new TargetTagAdapter.ItemBean("写报告" , "http://images.example/9913b781-9b45-4f05-8f5b-4ba9fc89518b.webp" )));
        // The adapter is attached only after every row is added, so the list is complete on its
        // first layout.
        page2_list.setAdapter(adapter);

        // Without a connection the list is still shown and the images are still requested; the
        // toast only warns that the icons may not load.
        if(!NetworkUtils.isConnected()){
            XToast.info(getContext(),"没有网络不可加载资源图片").show();
        }
    }

    /**
     * Left empty because all setup already runs eagerly in onViewCreated.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.page2_next:
                // Gathers every selected goal row from the adapter data so they can all be saved
                // together before leaving this page.
                ArrayList<TargetTagAdapter.ItemBean> itemBeans = new ArrayList<>();
                TargetTagAdapter adapter = (TargetTagAdapter) page2_list.getAdapter();
                List<SectionEntity> data = adapter.getData();
                for (SectionEntity datum : data) {
                    if(datum instanceof TargetTagAdapter.TagContent){
                        TargetTagAdapter.ItemBean t = ((TargetTagAdapter.ItemBean) datum);
                        if(t.isSelect){
                            itemBeans.add(t);
                        }
                    }
                }
                // An empty selection never goes straight to the main screen: the user must confirm
                // skipping in the dialog.
                if(itemBeans.isEmpty()){
                    promptJump();
                }else {
                    Iterator<TargetTagAdapter.ItemBean> iterator = itemBeans.iterator();
                    while (iterator.hasNext()){
                        TargetTagAdapter.ItemBean next = iterator.next();
                        // Saves one target per selected goal, keeping the label as the target name
                        // and the image address as its icon.
                        insertDefDb(next.getName(), next.getIcon());
                    }
                    // Called only after all inserts, so the main screen is opened once and after
                    // every selected goal has been saved.
                    jumpMain();
                }
                break;
        }
    }

    /**
     * Builds a target with defaults and saves it: punch window covering the whole day, remind time
     * 10:00, seven punches a week, every weekday enabled, process type and repeat mode "0". It
     * runs for two months from today.
     */
    private void insertDefDb(String name, String iconUrl) {
        Calendar instance = Calendar.getInstance();
        TargetBean targetBean = new TargetBean();
        // Both createTime and the start date are formatted before the calendar is moved forward on
        // the MONTH add below, so they hold today's date; moving that add earlier would shift them
        // too.
        targetBean.setCreateTime(DateUtil.date2String(instance.getTime(),"yyyyMMdd"));
        targetBean.setIconName(iconUrl);
        targetBean.setName(name);
        targetBean.setProcessType("0");
        targetBean.setPunchEndTime("23:59");
        targetBean.setPunchStartTime("00:00");
        targetBean.setRemindTime("10:00");
        targetBean.setPunchWeekAmount(7);
        targetBean.setRepeatMode("0");
        String startDate = DateUtil.date2String(instance.getTime(), "yyyy-MM-dd");
        targetBean.setTargetStartDate(startDate);
        // Calendar.add keeps the day of the month where it can and clamps it to the last day when
        // the target month is shorter, so a start on the 31st may end on the 30th.
        instance.add(Calendar.MONTH,2);// 2 个月
        targetBean.setTargetEndDate(DateUtil.date2String(instance.getTime(), "yyyy-MM-dd"));
        // Adding one makes the count inclusive of both ends; if the helper reports 61 days between
        // start and end, the target expects 62 punches.
        int dif = DateUtils.differentDaysByMillisecond(targetBean.getTargetStartDate(), targetBean.getTargetEndDate())+1;
        targetBean.setPunchTotalAmount(dif);
        // A new target has not been punched yet, so the remaining count starts equal to the total.
        targetBean.setDistanceTargetAmount(targetBean.getPunchTotalAmount());

        // All seven days are marked true, which matches the weekly amount of 7 set above.
        List<WeekDayBean> defData = new ArrayList<>();
        defData.add(new WeekDayBean("周一",true));
        defData.add(new WeekDayBean("周二",true));
        defData.add(new WeekDayBean("周三",true));
        defData.add(new WeekDayBean("周四",true));
        defData.add(new WeekDayBean("周五",true));
        defData.add(new WeekDayBean("周六",true));
        defData.add(new WeekDayBean("周日",true));
        RepeatListBean repeatListBean = new RepeatListBean(defData);
        targetBean.setRepeatListBean(repeatListBean);

        // Written straight through the shared DAO session on the calling thread, which here is the
        // click handler on the UI thread.
        DBRepository.getDaoSession().getTargetBeanDao().save(targetBean);
    }

    private void promptJump(){

        // Confirming skips to the main screen with no targets saved.
        new YNDialog(getContext(), "您还没有选择任何目标，要跳过吗？", new YNDialog.OnClick() {
            @Override
            public void onY() {
                jumpMain();
            }

            @Override
            public void onN() {

            }
        }).setClean("再看看").show();
    }

    /**
     * Launches MainActivity, then passes a back press to the host activity so the start flow is
     * left behind; getActivity() must still be attached here or this throws.
     */
    private void jumpMain() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        startActivity(intent);
        getActivity().onBackPressed();
    }


}
