/*
 * Shows the count-based ticket on offer and starts an order for a typed number of rides. onCreate
 * calls getTicket after super.onCreate to fetch the tickets with a GET request. Its success
 * callback hides the loading view and fills the list with at most one row, built from the first
 * ticket's name and price. Tapping that row reads the count from the edit box; if the count is
 * positive, it opens TicketConfirmActivity with the count as the "ticket_number" string extra and
 * closes this screen. A failed request only writes the service error text into the message view.
 */
package com.xz.bazhangcar.activity.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.bean.TicketBean;
import com.xz.bazhangcar.bean.TicketNumberBean;
import com.xz.bazhangcar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买次数车票
 */
public class NumberTicketActivity extends BaseActivity {

    private ListView listNumber;
    private EditText editNumber;

    @Override
    protected void initView() {
        textTitle.setText("购买次数车票");
        listNumber = (ListView) findViewById(R.id.list_number);
        editNumber = (EditText) findViewById(R.id.edit_number);
        listNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is not looked at: any row orders the count from the edit box.
                buy();
            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_number_ticket;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected boolean onClickCheck() {
        return clickCheck();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTicket();
    }

    /**
     * 次数车票按输入的次数下单
     */
    private void buy() {
        String number = editNumber.getText().toString().trim();
        // Empty text and counts of zero or less are refused with a toast; "0" stops here, while "
        // 3 " is trimmed to "3" and passes.
        if (TextUtils.isEmpty(number) || Integer.parseInt(number) <= 0) {
            ToastUtils.showMyToast(getActivity(), "请输入购买次数！");
            return;
        }
        // The count is parsed again and turned back into a string, so "03" is passed on as "3".
        starActivity(TicketConfirmActivity.class, "ticket_number", Integer.parseInt(number) + "");
        finish();
    }

    /**
     * 获取次数车票
     */
    private void getTicket() {
        RequestParams params = new RequestParams();
        params.setContentType("application/json");
        String url = "http://service.example/api/Tickets/FindFrequencyTicket";
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The loading view is hidden before parsing, so it goes away even when the reply
                // can't be used.
                findViewById(R.id.lin_loading).setVisibility(View.GONE);
                TicketNumberBean ticketNumberBean = mGson.fromJson(responseInfo.result, TicketNumberBean.class);
                // A null bean or a null data list counts as a bad reply; an empty list does not,
                // and leaves the list empty.
                if (ticketNumberBean == null || ticketNumberBean.getData() == null) {
                    ToastUtils.showMyToast(getActivity(), "GSON格式错误");
                    return;
                }
                List<String> names = new ArrayList<>();
                // Only the first ticket is shown, as the name, two spaces, the price and "元": name
                // "X" with price 50 gives "X  50元".
                if (!ticketNumberBean.getData().isEmpty()) {
                    TicketBean ticketBean = ticketNumberBean.getData().get(0);
                    names.add(ticketBean.getName() + "  " + ticketBean.getPrice() + "元");
                }
                listNumber.setAdapter(new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_list_item_1, names));
            }

            // On failure the loading view stays visible and the list gets no adapter; only the
            // message text changes.
            @Override
            public void onFailure(HttpException e, String s) {
                ((TextView) findViewById(R.id.text_message)).setText(getString(R.string.service_error));
            }
        });
    }
}
