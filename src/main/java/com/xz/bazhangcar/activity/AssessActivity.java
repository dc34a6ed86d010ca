/*
 * Screen where a user rates a driver after a reserved ride. Picking one of four radio buttons sets
 * a numeric rating type and fills the text box with a matching default text. The submit button
 * sends the trimmed text, the rating type and the order, member and driver ids as GET query
 * parameters. The driver and order ids come from the launching intent in onCreate. A loading
 * dialog covers the request: on success a toast is shown and cancelActivity is called, otherwise
 * the dialog closes with the server's message or a generic service error.
 */
package com.xz.bazhangcar.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.InjectView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.bean.ResultBean;
import com.xz.bazhangcar.utils.ToastUtils;

/**
 * 服务评价
 */
public class AssessActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.main_bottom_group)
    RadioGroup radioGroup;
    @InjectView(R.id.edit_assess)
    EditText editAssess;
    @InjectView(R.id.btn_submit)
    Button btnSubmit;
    private int driverId;//指定司机ID
    private int recordId;//订单ID
    /**
     * Starts at 1, so a submit without any radio change sends type 1; onCheckedChanged maps the
     * four radio buttons to 1 through 4.
     */
    private int assessType = 1;//评价类型
    /**
     * Set from the trimmed text box on each submit and read when the request URL is built.
     */
    private String assessContent;//评价内容

    /**
     * Both listeners route into this class: clicks go through onClick, rating changes through
     * onCheckedChanged.
     */
    @Override
    protected void initView() {
        textTitle.setText("服务评价");
        btnSubmit.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_assess;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    /**
     * Delegates to the base class clickCheck; onClick acts only when it returns true.
     */
    @Override
    protected boolean onClickCheck() {
        return clickCheck();
    }

    @Override
    public void onClick(View v) {
        // The superclass handles its own views first; the submit case below runs only when
        // onClickCheck passes.
        super.onClick(v);
        if (onClickCheck()) {
            switch (v.getId()) {
                case R.id.btn_submit:
                    // Trimming makes text of only spaces count as empty, e.g. "   " becomes "" and
                    // shows the prompt instead of sending a request.
                    assessContent = editAssess.getText().toString().trim();
                    if (TextUtils.isEmpty(assessContent)) {
                        ToastUtils.showMyToast(getActivity(), "请输入评价信息！");
                    } else {
                        //预约评价
                        reservationAssess();
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids default to 0 when the launching intent lacks the extra, and that 0 is then sent
        // to the server as is.
        driverId = getIntent().getIntExtra("driver_id", 0);
        recordId = getIntent().getIntExtra("reservation_record_id", 0);
    }

    /**
     * 立即用车司机评论
     */
    private void rideAssess() {
        RequestParams params = new RequestParams();
        String url = "http://service.example/api/Travel/BusyDriverComment"
                + "?MemberID=" + mUserInfoEntity.getUserID()
                + "&DriverID=" + driverId
                + "&Type=" + assessType
                + "&Content=" + Uri.encode(assessContent);
        ToastUtils.showMyLoadingDialog(getActivity(), "提交中...");
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                ResultBean resultBean = mGson.fromJson(result, ResultBean.class);
                if (resultBean.isSuccess()) {
                    ToastUtils.closeLoadingDialog();
                } else {
                    ToastUtils.closeLoadingDialog(resultBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.closeLoadingDialog(e.getMessage());
            }
        });
    }

    /**
     * 预约用车司机评论
     */
    private void reservationAssess() {
        RequestParams params = new RequestParams();
        // Uri.encode keeps spaces, Chinese characters, & and = in the text from breaking the
        // query, e.g. "a b" becomes a%20b; the numeric ids need no encoding.
        String url = "http://service.example/api/Travel/IdleDriverComment"
                + "?RecordID=" + recordId
                + "&MemberID=" + mUserInfoEntity.getUserID()
                + "&DriverID=" + driverId
                + "&Type=" + assessType
                + "&Content=" + Uri.encode(assessContent);
        // The dialog stays up until one of the callbacks below closes it.
        ToastUtils.showMyLoadingDialog(getActivity(), "提交中...");
        // All data travels in the URL, so the params object is sent empty.
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // The response body is parsed as a ResultBean, and its success flag picks between
                // the two branches.
                ResultBean resultBean = mGson.fromJson(result, ResultBean.class);
                if (resultBean.isSuccess()) {
                    ToastUtils.closeLoadingDialog();
                    ToastUtils.showShort("评价成功！");
                    // Reached only after a confirmed success, so a rejected submission keeps the
                    // screen and the typed text.
                    cancelActivity();
                } else {
                    ToastUtils.closeLoadingDialog(resultBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failures show a fixed service error string rather than the
                // exception message.
                ToastUtils.closeLoadingDialog(getString(R.string.service_error));
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each option overwrites whatever the user typed with that option's default text, so the
        // rating must be picked before editing. An id not listed leaves both the type and the text
        // unchanged.
        switch (checkedId) {
            case R.id.radio_assess_1:
                assessType = 1;
                editAssess.setText(getString(R.string.assess_default));
                break;
            case R.id.radio_assess_2:
                assessType = 2;
                editAssess.setText(getString(R.string.assess_default_1));
                break;
            case R.id.radio_assess_3:
                assessType = 3;
                editAssess.setText(getString(R.string.assess_default_2));
                break;
            case R.id.radio_assess_4:
                assessType = 4;
                editAssess.setText(getString(R.string.assess_default_3));
                break;
        }
    }
}
