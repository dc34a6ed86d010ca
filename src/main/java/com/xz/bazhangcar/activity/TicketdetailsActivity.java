/*
 * Shows a member's account, cash and consumption balances above a paged list of account records
 * fetched by GET, with member id, page index and page size in the query string. onCreate reads the
 * user id from the intent, then wires pull-to-refresh to clear the list and go back to page 1, and
 * wires scroll-to-end loading to advance the page; both paths, and onCreate once at the end, call
 * GetTicketd. Its callback rewrites the balances, appends each page's records to the shared
 * mDetailBean list that the adapter displays, and on failure steps the page back so the same page
 * is asked for again.
 */
package com.xz.bazhangcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.adapter.TicketdatailsAdapter;
import com.xz.bazhangcar.bean.DetailBean;
import com.xz.bazhangcar.bean.Transaction_detail_enquiry;
import com.xz.bazhangcar.utils.ToastUtils;
import com.xz.bazhangcar.view.AutoLoadListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 车票明细记录
 *
 */
public class TicketdetailsActivity extends BaseActivity {


    @InjectView(R.id.Main_Bjoece)
    TextView Main_Bjoece;       //账户余额

    @InjectView(R.id.cash_account)
    TextView cash_account;       //现金余额

    @InjectView(R.id.consumption_accounting)
    TextView consumption_accounting;         //消费余额

    @InjectView(R.id.list_record)
    ListView list_record;       //消费明细记录

    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrame;

    /**
     * Created on the first non-empty response and only notified after that; it is given
     * mDetailBean itself, so appending to that list is what changes the displayed rows.
     */
    TicketdatailsAdapter mTicketdatailsAdapter;

    public Transaction_detail_enquiry mTransaction;

    @InjectView(R.id.text_warn)
    LinearLayout text_warn;     //警告文字

    @Override
    protected void initView() {

        textTitle.setText("车票明细记录");

    }

    @Override
    protected int getLayoutView() {
        return R.layout.detail_record_activity;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected boolean onClickCheck() {
        return clickCheck();
    }

    /**
     * Accumulates records across pages; only a pull-to-refresh empties it.
     */
    ArrayList<DetailBean> mDetailBean = new ArrayList<>();

    /**
     * Starts at 1, goes up by one per auto-load, resets to 1 on refresh, and goes down by one on a
     * failed request when above 1.
     */
    private int page = 1;           //页码
    private int page_size = 10;     //每页显示数量
    private int ticket_type = -1;        //车票类型

    private int all_page = 0;       //总可显示页数


    /**
     * Falls back to 0 when the intent carries no "userId" extra; it is sent as memberID in every
     * request.
     */
    private int userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any request is issued, because GetTicketd builds its URL from it.
        userId = getIntent().getIntExtra("userId", 0);
        //刷新
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing before the reload makes the refreshed page 1 replace the old rows
                // instead of being appended after them.
                mDetailBean.clear();
                page = 1;
                GetTicketd();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Close animation times in milliseconds for the refresh frame and its header.
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // When the list is scrolled to its end, the listener calls callBack, which requests the
        // next page.
        AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
        list_record.setOnScrollListener(autoLoadListener);
        // First load without waiting for a pull gesture.
        GetTicketd();
    }


    /**
     * The url argument is ignored; page is raised before the request, which is why onFailure
     * lowers it again.
     */
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute(String url) {
            page++;
            GetTicketd();
        }
    };


    public void GetTicketd() {
        RequestParams params = new RequestParams();
        params.setContentType("application/json");
        // For userId 42 on the second page this builds memberID=42&pageIndex=2&pageSize=10.
        String url = "http://backend.example/api/Member/AccountRecor?memberID=" + userId + "&pageIndex=" + page + "&pageSize=" + page_size;
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                mTransaction = mGson.fromJson(responseInfo.result, Transaction_detail_enquiry.class);
                // refreshComplete is called in both branches so the pull-to-refresh header closes
                // whatever the outcome.
                if (mTransaction.success) {
                    mPtrFrame.refreshComplete();
                } else {
                    //失败
                    mPtrFrame.refreshComplete();
                    ToastUtils.showMyToast(TicketdetailsActivity.this, mTransaction.message);
                    return;
                }
                // The balances are rewritten from every page's response, not only the first.
                Main_Bjoece.setText("账户余额：¥" + mTransaction.data.accountBalance);
                cash_account.setText("现金余额：¥" + mTransaction.data.cashAccountBalance);
                consumption_accounting.setText("消费余额：¥" + mTransaction.data.consumerAccountBalance);
                mDetailBean.addAll(mTransaction.data.list);
                // An empty accumulated list means the member has no records at all, so the warning
                // layout replaces the list frame.
                if (mDetailBean.size() == 0) {
                    text_warn.setVisibility(View.VISIBLE);
                    mPtrFrame.setVisibility(View.GONE);
                } else {
                    // Rows already exist but this page brought none, which means the request went
                    // past the last page.
                    if (mTransaction.data.list.size() == 0) {
                        Toast.makeText(TicketdetailsActivity.this, "已经是最后一条", Toast.LENGTH_SHORT).show();
                    } else {
                        // The first non-empty page creates and attaches the adapter; later pages
                        // only notify it, since it already holds mDetailBean.
                        if (mTicketdatailsAdapter == null) {
                            mTicketdatailsAdapter = new TicketdatailsAdapter(TicketdetailsActivity.this, mDetailBean);
                            list_record.setAdapter(mTicketdatailsAdapter);
                        } else {
                            mTicketdatailsAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mPtrFrame.refreshComplete();
                // Undoes the increment made by the auto-load callback so the next scroll asks for
                // the same page, never going below 1.
                if (page > 1)
                    page--;
                if (mTicketdatailsAdapter != null)
                    mTicketdatailsAdapter.notifyDataSetChanged();
                ToastUtils.showMyToast(getActivity(), e.getMessage());

            }
        });
    }

}
