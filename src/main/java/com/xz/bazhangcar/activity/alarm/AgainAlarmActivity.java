/*
 * Lets the user pick one of four repeat types for an alarm and returns it to the caller. initView
 * loads the four labels from a string array resource, reads the current type from the intent and
 * marks its row. Each row click stores that row's label and shows only that row's check image.
 * Save, and also leaving early because of the result set in onCreate, returns the label as an
 * extra under result code 1.
 */
package com.xz.bazhangcar.activity.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.utils.Constants;

import de.greenrobot.event.EventBus;

public class AgainAlarmActivity extends BaseActivity {

    @InjectView(R.id.text_1)
    TextView text1;
    @InjectView(R.id.img_1)
    ImageView img1;
    @InjectView(R.id.text_2)
    TextView text2;
    @InjectView(R.id.img_2)
    ImageView img2;
    @InjectView(R.id.text_3)
    TextView text3;
    @InjectView(R.id.img_3)
    ImageView img3;
    @InjectView(R.id.text_4)
    TextView text4;
    @InjectView(R.id.img_4)
    ImageView img4;
    @InjectView(R.id.lin_1)
    LinearLayout lin1;
    @InjectView(R.id.lin_2)
    LinearLayout lin2;
    @InjectView(R.id.lin_3)
    LinearLayout lin3;
    @InjectView(R.id.lin_4)
    LinearLayout lin4;
    @InjectView(R.id.btn_save)
    Button btnSave;

    //传递数据  选择重复类型
    private String again_type = "单次";//默认选择是单次提醒
    /**
     * One intent is reused for every setResult call, so each putExtra overwrites the same extra.
     */
    private Intent alarm_intent = new Intent();

    /**
     * Repeat labels from R.array.repeat_item; indices 0 to 3 belong to rows lin1 to lin4, so the
     * array needs at least four entries.
     */
    private String[] agains;

    @Override
    protected void initView() {
        textTitle.setText("重复");

        lin1.setOnClickListener(this);
        lin2.setOnClickListener(this);
        lin3.setOnClickListener(this);
        lin4.setOnClickListener(this);
        btnSave.setOnClickListener(this);


        // Loaded before initAgain, which compares the incoming type against these labels.
        agains=getResources().getStringArray(R.array.repeat_item);

        // 获得传入的重复类型
        again_type = getIntent().getStringExtra(Constants.AGAIN_TYPE);

        initAgain();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_again_alarm;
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
    public void onClick(View v) {
        super.onClick(v);
        // Clicking a row stores its label and shows only its check image; for example, tapping
        // lin3 sets again_type to agains[2] and leaves img3 as the only visible mark.
        switch (v.getId()) {
            case R.id.lin_1:
                again_type = agains[0];
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                break;
            case R.id.lin_2:
                again_type = agains[1];
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                break;
            case R.id.lin_3:
                again_type = agains[2];
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.GONE);
                break;
            case R.id.lin_4:
                again_type = agains[3];
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_save:
                // The latest choice replaces the result that was set in onCreate.
                alarm_intent.putExtra(Constants.AGAIN_TYPE, again_type);
                this.setResult(1, alarm_intent);
                cancelActivity();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A result with code 1 is set immediately, so leaving without pressing save still returns
        // again_type as it stands at this point.
        alarm_intent.putExtra(Constants.AGAIN_TYPE, again_type);
        AgainAlarmActivity.this.setResult(1, alarm_intent);
    }

    private void initAgain() {
        // A null or empty type, or one matching none of the four labels, changes no check image
        // and leaves them as the layout set them.
        if (!TextUtils.isEmpty(again_type)) {
            if (again_type.equals(agains[0])) {
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
            } else if (again_type.equals(agains[1])) {
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
            } else if (again_type.equals(agains[2])) {
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.GONE);
            } else if (again_type.equals(agains[3])) {
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
