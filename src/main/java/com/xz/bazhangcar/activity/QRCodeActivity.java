/*
 * Shows a QR code built from the reservation record id passed in the intent. It polls the server
 * about once a second for that code's scan status and shows the user's ticket balance. onCreate
 * draws the code and starts a TimeCount. Each tick of that timer calls getQRInfo, and when it
 * finishes it starts itself again, so polling goes on until onDestroy cancels it. onResume fetches
 * the balance again each time the screen returns to the front. Both requests use the base class's
 * HTTP client, and their JSON replies are parsed with its Gson instance.
 */
package com.xz.bazhangcar.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.zxing.WriterException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.bean.QRbean;
import com.xz.bazhangcar.bean.UserTicketBean;
import com.xz.bazhangcar.utils.DensityUtils;
import com.xz.bazhangcar.utils.PictureUtils;
import com.xz.bazhangcar.utils.ToastUtils;

public class QRCodeActivity extends BaseActivity {
    @InjectView(R.id.img_qr_code)
    ImageView imgQrCode;
    @InjectView(R.id.lin_timer)
    LinearLayout linTimer;
    @InjectView(R.id.lin_balance)
    LinearLayout linBalance;
    @InjectView(R.id.img_refresh)
    ImageView imgRefresh;
    @InjectView(R.id.rela_refresh)
    LinearLayout relaRefresh;
    @InjectView(R.id.text_type)
    TextView textType;
    @InjectView(R.id.text_balance)
    TextView textBalance;
    /**
     * This one timer is used by onCreate, by TimeCount.onFinish (which restarts it) and by
     * onDestroy (which cancels it).
     */
    TimeCount timer;
    UserTicketBean.UserTicketEntity mUserTicketEntity;
    private int record_id;
    private String ticketType = "";

    @Override
    protected void initView() {
        textTitle.setText("车票二维码");
        // Set to 0 when the intent has no reservation_record_id extra.
        record_id = getIntent().getIntExtra("reservation_record_id", 0);
        linTimer.setVisibility(View.GONE);
        linBalance.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected boolean onClickCheck() {
        return clickCheck();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        record_id = getIntent().getIntExtra("reservation_record_id", 0);
        try {
            // The QR content is the record id written as decimal text, for example 42 becomes
            // "42". The image is 250dp square, converted to pixels by DensityUtils. If encoding
            // throws, the stack trace is printed and no image is set.
            imgQrCode.setImageBitmap(PictureUtils.makeQRImage(record_id + "",
                    DensityUtils.dip2px(getActivity(), 250),
                    DensityUtils.dip2px(getActivity(), 250)));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // 600000 ms with 1000 ms steps is a ten-minute cycle of about 600 status requests.
        timer = new TimeCount(600000, 1000);
        timer.start();
    }

    private void getQRInfo() {
        RequestParams params = new RequestParams();
        String url = "http://service.host.example/api/Travel/GetIdleQRCodeStatus?recordID=" + record_id;
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                QRbean qRbean = mGson.fromJson(result, QRbean.class);
                if (qRbean.isSuccess()) {
                    // A status of 1 is treated as a completed scan. Any other status with a
                    // success flag does nothing, so the next tick asks again.
                    if (qRbean.getStatus() == 1) {
                        ToastUtils.showMyToast(getActivity(), "扫码成功！");
                        cancelActivity();
                    }
                } else {
                    ToastUtils.showMyToast(getActivity(), qRbean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only shows a toast. The timer keeps ticking, so polling
                // continues.
                ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
            }
        });
    }

    @Override
    protected void onDestroy() {
        try {
            // Cancelling before super.onDestroy stops further ticks from sending requests for an
            // activity that is being destroyed. Any exception here is shown as a toast.
            timer.cancel();
        } catch (Exception e) {
            ToastUtils.showMyToast(getActivity(), e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        getTicketInfo();
    }

    private void getTicketInfo() {
        RequestParams params = new RequestParams();
        // The user id comes from preferences under the key "user_id".
        int user_id = mPreferenceUtils.getIntParam("user_id");
        String url = "http://service.host.example/api/Member/GetUserTicket?userid=" + user_id;
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // An empty response body leaves the balance text and the loading dialog as they
                // are.
                if (!TextUtils.isEmpty(result)) {
                    UserTicketBean beans = mGson.fromJson(result, UserTicketBean.class);
                    if (beans == null)
                        ToastUtils.showMyToast(getActivity(), "GSON格式错误");
                    else if (beans.isSuccess()) {
                        // The injector's reset sets textBalance to null, so a reply that arrives
                        // after reset skips the update.
                        if (textBalance != null) {
                            mUserTicketEntity = beans.getUserTicket();
                            ToastUtils.closeLoadingDialog();
                            textBalance.setText(mUserTicketEntity.getBalance() + "");
                        }
                    } else if (beans.getMessage().equals("没有车票")) {
                        ToastUtils.closeLoadingDialog();
                        textBalance.setText("0");
                    } else
                        ToastUtils.closeLoadingDialog(beans.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.closeLoadingDialog(getString(R.string.service_error));
            }
        });
    }

    // Polls the scan status on every tick and restarts itself when finished
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restarting the same timer makes the ten-minute countdown repeat with no end; only
            // cancel in onDestroy stops it.
            timer.start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick sends a new request without waiting for the previous reply, so replies can
            // overlap or arrive out of order.
            getQRInfo();
        }
    }
}
