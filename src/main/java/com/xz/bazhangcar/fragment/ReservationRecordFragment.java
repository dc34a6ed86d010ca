/*
 * Shows a member's paged list of reservation records, with a header for their breach count and
 * breach rules, and loads more pages as the list scrolls. getRecord sends a GET for page_index and
 * sets loading. Its callback works out all_page from the total count and hands the data to
 * handleDate. handleDate fills the header and appends the page to mReRecordBeans, which the list
 * adapter shows. onResume and pull-to-refresh both clear the list and restart at page 1. The
 * scroll callback advances page_index only while no request is in flight and more pages remain,
 * and a failed request steps page_index back.
 */
package com.xz.bazhangcar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.reservation.ReservationDetailActivity;
import com.xz.bazhangcar.adapter.BaseMyAdapter;
import com.xz.bazhangcar.adapter.ReservationRecordAdapter;
import com.xz.bazhangcar.adapter.ViewHolder;
import com.xz.bazhangcar.bean.ReRecordeBean;
import com.xz.bazhangcar.bean.ReservationBean;
import com.xz.bazhangcar.bean.ReservationRecordBean;
import com.xz.bazhangcar.bean.ReservationRecordResultBean;
import com.xz.bazhangcar.utils.Utils;
import com.xz.bazhangcar.view.AutoLoadListener;
import com.xz.bazhangcar.view.ProgressWheel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：预约记录片段
 */
public class ReservationRecordFragment extends BaseFragment {
    @InjectView(R.id.list_reservation_record)
    ListView listReservationRecord;
    @InjectView(R.id.text_breach)
    TextView textBreach;
    @InjectView(R.id.text_node)
    TextView textNode;
    @InjectView(R.id.lin_recode_node)
    LinearLayout linRecodeNode;
    @InjectView(R.id.progress_wheel)
    ProgressWheel progressWheel;
    @InjectView(R.id.text_message)
    TextView textMessage;
    @InjectView(R.id.lin_loading)
    LinearLayout linLoading;
    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * Adapter over mReRecordBeans; built once the first page arrives, and only notified when later
     * pages are appended.
     */
    private BaseMyAdapter<ReRecordeBean> mRecordAdapter;
    /**
     * Not read or written anywhere in this class.
     */
    private List<ReservationBean> mReservationBeans = new ArrayList<>();
    private List<ReRecordeBean> mReRecordBeans = new ArrayList<>();
    /**
     * Page to request next, starting at 1. The scroll callback raises it, and onResume and
     * pull-to-refresh reset it.
     */
    private int page_index = 1;
    private int page_size = 5;
    /**
     * Number of pages worked out from the last response's total count. Until one succeeds it is 0,
     * so scrolling loads nothing.
     */
    private int all_page = 0;
    /**
     * True while a page request is on its way, so reaching the bottom asks for no other page then.
     */
    private boolean loading;
    /**
     * Not used in this class; the list uses mRecordAdapter instead.
     */
    private ReservationRecordAdapter mReservationRecordAdapter;
    /**
     * Data from the most recent successful response, read by handleDate.
     */
    private ReservationRecordBean mReservationRecordBean;
    @Override
    protected int getLayoutView() {
        return R.layout.fragment_reservation_record;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A tap on the loading area retries the request, but only when the activity's click check
        // lets it through.
        if (onClickCheck()) {//防止重点击
            switch (v.getId()) {
                case R.id.lin_loading:
                    getRecord();
                    break;
            }
        }
    }

    @Override
    protected boolean onClickCheck() {
        return mMainActivity.clickCheck();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loading area doubles as a retry button once it shows an error text.
        linLoading.setOnClickListener(this);
        mPtrFrame.setLastUpdateTimeRelateObject(this);//刷新监听
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh drops all pages loaded so far and reloads from page 1, so the list
                // never mixes old and new pages.
                mReRecordBeans.clear();
                if (mRecordAdapter != null) mRecordAdapter.notifyDataSetChanged();
                page_index = 1;
                getRecord();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list content is already scrolled to its
                // top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);

            }
        });
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        //滑到底部自动加载
        AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
        listReservationRecord.setOnScrollListener(autoLoadListener);

    }
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute(String url) {
            // Asks for the next page only while no page is loading and the current page is not the
            // last one known.
            if (!loading && page_index < all_page) {// 判断是否是最后一页
                page_index++;
                getRecord();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment comes back into view it reloads from page 1 with an empty list,
        // the same as a pull-to-refresh.
        page_index = 1;
        mReRecordBeans.clear();
        if (mRecordAdapter != null) mRecordAdapter.notifyDataSetChanged();
        getRecord();

    }

    /**
     * Applies one page of results: updates the breach header, stores the breach count in
     * preferences, then appends the page's records. If the page is the first one, it creates and
     * sets the list adapter; otherwise it notifies the existing adapter.
     */
    private void handleDate() {
        //断约数据处理
        if (mReservationRecordBean.getBreachCount() == 0) {
            // Stops early when the views are null, so neither the saved count nor the list is
            // updated for this response.
            if (linRecodeNode == null) {
                return;
            }
            linRecodeNode.setVisibility(View.GONE);
        } else {
            if (textBreach == null) {
                return;
            }
            textBreach.setText(mReservationRecordBean.getBreachCount()+"");
            StringBuffer strb = new StringBuffer();
            List<String> nodes = mReservationRecordBean.getBreachRuleList();
            // A single rule is shown without a number. With three rules the text becomes
            // "1.a\n2.b\n3.c\n".
            for (int i = 0; i < nodes.size(); i++) {
                if (nodes.size() == 1) {
                    strb.append(nodes.get(i) + "\n");
                } else {
                    strb.append((i + 1) + "." + nodes.get(i) + "\n");
                }
            }
            textNode.setText(strb);
        }
        mMainActivity.mPreferenceUtils.saveParam("breach_count",mReservationRecordBean.getBreachCount());
        mReRecordBeans.addAll(mReservationRecordBean.getIdleReserveRecordList());
        // An empty list after appending turns the loading area into a "no records" message.
        if (mReRecordBeans==null||mReRecordBeans.size()==0) {
            linLoading.setVisibility(View.VISIBLE);
            progressWheel.setVisibility(View.GONE);
            textMessage.setText("没有记录！");
        } else {
            // A list longer than one page means an adapter already exists and only needs a notify.
            // For example, with page_size 5, a first page of 5 rows builds a new adapter, and a
            // second page brings the size to 10 > 5, so the adapter is notified.
            if (mReRecordBeans.size() > page_size) {
                mRecordAdapter.notifyDataSetChanged();
            } else {
                mRecordAdapter = new BaseMyAdapter<ReRecordeBean>(getActivity(), mReRecordBeans, R.layout.list_item_reservation_record) {
                    @Override
                    public void convert(ViewHolder helper, final ReRecordeBean item, int position, int index) {
                        // 转换时间格式
                        String start_time = Utils.getSDFDate("yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm:ss", item.getReservationTime());
                        helper.setText(R.id.text_reservation_time, start_time);
                        String end_time = Utils.getSDFDate("yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm:ss", item.getEndTime());
                        helper.setText(R.id.text_end_time, end_time);
                        helper.setText(R.id.text_state, item.getStatus());
                        int color = getResources().getColor(R.color.text_color_66);
                        TextView textView = (TextView) helper.getView(R.id.text_state);
                        ImageView imageView = (ImageView) helper.getView(R.id.img_break_contract);
                        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rela_reservation);
                        LinearLayout lin_number = (LinearLayout) helper.getView(R.id.lin_number);
                        // The sequence block is hidden by default. Only the last status branch
                        // shows it, because a reused row may have shown it before.
                        lin_number.setVisibility(View.GONE);
                        // For "失约" the state text is hidden and replaced by the breach image, with
                        // all texts greyed to text_color_cc.
                        if (item.getStatus().equals("失约")) {
                            helper.setText(R.id.text_2, "失约时间:");
                            color = mContext.getResources().getColor(R.color.text_color_cc);
                            imageView.setVisibility(View.VISIBLE);
                            textView.setVisibility(View.GONE);
                            helper.setTextColor(R.id.text_state, color);
                        } else {
                            imageView.setVisibility(View.GONE);
                            textView.setVisibility(View.VISIBLE);
                        if (item.getStatus().equals("已取消")) {
                                helper.setText(R.id.text_2, "取消时间:");
                                color = mContext.getResources().getColor(R.color.text_color_cc);
                            }else if (item.getStatus().equals("故障")) {
                                helper.setText(R.id.text_2, "故障时间:");
                                color = mContext.getResources().getColor(R.color.text_color_yellow);
                            }else if (item.getStatus().equals("已送达")) {
                                helper.setText(R.id.text_2, "送达时间:");
                            } else {
                                color = mContext.getResources().getColor(R.color.bg_blue);
                                helper.setText(R.id.text_2, "到达时间:");
                                lin_number.setVisibility(View.VISIBLE);
                                String arrivel_time = Utils.getSDFDate("yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm:ss", item.getExpectedArrivalTime());
                                helper.setText(R.id.text_end_time, arrivel_time);
                                helper.setText(R.id.text_number,item.getSequence()+"");
                            }
                            helper.setTextColor(R.id.text_state, color);
                        }
                        relativeLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // A tap on the row opens the detail screen, passing this record's
                                // id under "reservation_record_id".
                                starActivity(ReservationDetailActivity.class,"reservation_record_id",item.getRecordID());
                            }
                        });

                        // The colour picked by the status branch is applied to every text in the
                        // row. "已送达" keeps the default text_color_66.
                        helper.setTextColor(R.id.text_end_time, color);
                        helper.setTextColor(R.id.text_number, color);
                        helper.setTextColor(R.id.text_reservation_time, color);
                        helper.setTextColor(R.id.text_1, color);
                        helper.setTextColor(R.id.text_2, color);
                        helper.setTextColor(R.id.text_3, color);
                    }

                };
                listReservationRecord.setAdapter(mRecordAdapter);
            }
        }
    }



    /**
     * 请求记录
     */
    private void getRecord() {
        // Without a logged-in user no request is made, and the loading area shows a tap-to-retry
        // message instead.
        if (mMainActivity.mUserInfoEntity==null) {
            progressWheel.setVisibility(View.GONE);
            textMessage.setText("加载失败！点击重新加载");
        }else{
            RequestParams params = new RequestParams();
            String url = "http://service.example/api/Travel/IdleReserveRecord?MemberID=" + mMainActivity.mUserInfoEntity.getUserID() + "&PageIndex=" + page_index + "&PageSize=" + page_size;
            // Set before sending and cleared in both callbacks, so the scroll callback cannot
            // start a second request for the same page.
            loading = true;
            mMainActivity.mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    loading = false;
                    // Ends the pull-to-refresh animation whether or not the server reports
                    // success.
                    if (mPtrFrame!=null) {
                        mPtrFrame.refreshComplete();
                    }
                    String result = responseInfo.result;

                    ReservationRecordResultBean recordResultBean = mMainActivity.mGson.fromJson(result, ReservationRecordResultBean.class);
                    if (recordResultBean.isSuccess()) {
                         if (linLoading!=null) {
                            linLoading.setVisibility(View.GONE);
                        }
                        mReservationRecordBean = recordResultBean.getData();
                        if (mReservationRecordBean!=null) {
                            // Rounds the page count up. A total of 12 with page_size 5 gives 12 /
                            // 5 + 1 = 3 pages, and a total of 10 gives exactly 2.
                            all_page = recordResultBean.getTotalCount() % page_size == 0 ? recordResultBean.getTotalCount() / page_size : recordResultBean.getTotalCount() / page_size + 1;
                            handleDate();
                        }

                    } else {
                        // A page that failed is asked for again at the next scroll.
                        if (page_index > 1) page_index--;
                        if (progressWheel!=null) {
                            progressWheel.setVisibility(View.GONE);
                            textMessage.setText(recordResultBean.getMessage());
                        }

                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    loading = false;
                    // Steps back the page that was just requested, so the next scroll asks for it
                    // again. Page 1 is never stepped below 1.
                    if (page_index > 1) page_index--;
                    if (mPtrFrame!=null) {
                        mPtrFrame.refreshComplete();
                        progressWheel.setVisibility(View.GONE);
                        textMessage.setText(getString(R.string.service_error));
                    }

                }

            });
        }

    }

}
