/*
 * Shows short messages as Android Toasts or as centered DialogPlus pop-ups, and runs a dialog that
 * checks a typed code against one drawn in an image. All state is static and shared: dialog holds
 * the latest toast dialog, which mHandler dismisses when its delayed message arrives. The loading
 * dialog and its message, success and wheel views are kept so closeLoadingDialog(String) can
 * change them in place. The verify dialog needs a callback set through setConfirmOnclick before
 * the user can confirm a matching code.
 */
package com.xz.bazhangcar.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.xz.bazhangcar.App;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.view.ProgressWheel;

public class ToastUtils {
    /**
     * Single shared callback slot, so the last setConfirmOnclick call decides what a correct code
     * triggers.
     */
    private static ConfirmOnclick mConfirmOnclick;
    public static DialogPlus dialogVerify;

    public interface ConfirmOnclick {
        void confirmClick();
    }

    /**
     * Views of the most recently built loading dialog, kept so closeLoadingDialog(String) can
     * switch it from spinner to success text.
     */
    public static TextView textMessage;
    public static TextView textSuccess;
    public static ProgressWheel wheel;
    /**
     * 吐司对话框，可在2000毫秒后关闭
     */
    public static DialogPlus dialog = null;
    public static DialogPlus loadingDialog = null;
    /**
     * Bound to the looper of the thread that first loads this class. Every message it gets
     * dismisses whatever dialog refers to at delivery time, which may be a newer toast than the
     * one that scheduled it.
     */
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The null check covers a message that arrives while no toast dialog has been built.
            if (dialog != null)
                dialog.dismiss();
        }
    };

    /**
     * 不能被实例化
     */
    private ToastUtils() {
    }

    /**
     * 显示Toast
     *
     * @param context  上下文
     * @param message  显示的内容-资源文件
     * @param showTime 显示时长
     */
    private static void show(Context context, int message,
                             int showTime) {
        Toast.makeText(context, message, showTime).show();
    }

    /**
     * 显示Toast
     *
     * @param context  上下文
     * @param message  显示的内容-字符串
     * @param showTime 显示时长
     */
    private static void show(Context context, String message,
                             int showTime) {
        Toast.makeText(context, message, showTime).show();
    }

    /**
     * 默认显示Toast 不需要传递Context
     *
     * @param message 显示的内容-资源文件
     */
    public static void showShort(int message) {
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 默认显示Toast 不需要传递Context
     *
     * @param message 显示的内容-字符串
     */
    public static void showShort(String message) {
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Long-duration counterpart of showShort(int). The message is a string resource id, shown
     * through the application context.
     */
    public static void showLong(int message) {
        Toast.makeText(App.getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * 默认显示Toast 不需要传递Context
     *
     * @param message 显示的内容-字符串
     */
    public static void showLong(String message) {
        Toast.makeText(App.getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Each call builds a new cancelable, centered toast dialog and stores it in dialog, replacing
     * the reference to any earlier one. A null context shows nothing.
     */
    synchronized public static void showMyToast(Context context,
                                                String msg, boolean isCancel) {
        if (context != null) {
            dialog = new DialogPlus.Builder(context)
                    .setContentHolder(new ViewHolder(R.layout.dialog_toast))
                    .setCancelable(true).setGravity(Gravity.CENTER)
                    .setBackgroundColorResourceId(R.color.transparent).create();
            View content = dialog.getHolderView();
            TextView textContent = (TextView) content
                    .findViewById(R.id.text_dialog_content);
            // An empty or null msg leaves the layout's default text in place.
            if (!TextUtils.isEmpty(msg)) {
                textContent.setText(msg);
            }
            dialog.show();
            if (isCancel) {
                // The message carries no reference to this dialog, so about 2000 ms later mHandler
                // dismisses whichever dialog is current then.
                mHandler.sendEmptyMessageDelayed(0, 2000);
            }
        }
    }

    /**
     * Toast提示
     *
     * @param context
     * @param msg     吐司的内容
     */
    synchronized public static void showMyDToast(Context context,
                                                 String msg, boolean isCancel) {
        // Same steps as showMyToast(Context, String, boolean), sharing the same dialog field and
        // handler.
        if (context != null) {
            dialog = new DialogPlus.Builder(context)
                    .setContentHolder(new ViewHolder(R.layout.dialog_toast))
                    .setCancelable(true).setGravity(Gravity.CENTER)
                    .setBackgroundColorResourceId(R.color.transparent).create();
            View content = dialog.getHolderView();
            TextView textContent = (TextView) content
                    .findViewById(R.id.text_dialog_content);
            if (!TextUtils.isEmpty(msg)) {
                textContent.setText(msg);
            }
            dialog.show();
            if (isCancel) {
                mHandler.sendEmptyMessageDelayed(0, 2000);
            }
        }

    }

    /**
     * Toast提示
     *
     * @param context
     * @param msg     吐司的内容
     */
    synchronized public static void showMyToast(Context context,
                                                String msg) {
        // Passes isCancel true, so this form always schedules the 2000 ms dismissal.
        showMyToast(context, msg, true);
    }

    /**
     * Loading显示
     *
     * @param context
     * @param msg     吐司的内容
     */
    synchronized public static void showMyLoadingDialog(Context context,
                                                        String msg) {
        if (context != null) {
            // Dismisses any loading dialog still showing before the reference is replaced, so
            // calls through this method leave only one on screen.
            closeLoadingDialog();
            loadingDialog = new DialogPlus.Builder(context)
                    .setContentHolder(new ViewHolder(R.layout.dialog_loading))
                    .setCancelable(true).setGravity(Gravity.CENTER)
                    .setBackgroundColorResourceId(R.color.transparent).create();
            View content = loadingDialog.getHolderView();
            // Stored statically so closeLoadingDialog(String) can later swap the spinner for a
            // success message.
            textMessage = (TextView) content
                    .findViewById(R.id.text_message);
            textSuccess = (TextView) content
                    .findViewById(R.id.text_success);
            wheel = (ProgressWheel) content
                    .findViewById(R.id.progress_wheel);
            if (!TextUtils.isEmpty(msg)) {
                textMessage.setText(msg);
            } else {
                // With no message the text view is hidden, leaving only the wheel visible.
                textMessage.setVisibility(View.GONE);
            }
            loadingDialog.show();
        }
    }

    /**
     * Dismisses but keeps the reference, so a second call dismisses the same dialog again.
     */
    public static void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    /**
     * Dismisses nothing. It hides the wheel and message and shows msg in the success view of the
     * last loading dialog built. Each view is null-checked because none exists before the first
     * showMyLoadingDialog call.
     */
    public static void closeLoadingDialog(String msg) {
        if (wheel != null) {
            wheel.setVisibility(View.GONE);
        }
        if (textMessage != null) {
            textMessage.setVisibility(View.GONE);
        }
        if (textSuccess != null) {
            textSuccess.setVisibility(View.VISIBLE);
            textSuccess.setText(msg);
        }
    }


    /**
     * Shows a non-cancelable dialog that asks the user to type the code drawn in an image.
     * Matching input runs the stored callback and then closes the dialog. A mismatch shows the
     * error text and keeps the dialog open.
     */
    @SuppressLint("NewApi")
    public static void showDialogVerifyx(final Context context) {
        dialogVerify = new DialogPlus.Builder(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_verify))
                .setCancelable(false).setGravity(Gravity.CENTER)
                .setBackgroundColorResourceId(R.color.transparent).create();
        View content = dialogVerify.getHolderView();
        Button confirm = (Button) content
                .findViewById(R.id.btn_dialog_confirm);
        Button cancel = (Button) content.findViewById(R.id.btn_dialog_cancel);

        final TextView text_content = (TextView) content.findViewById(R.id.text_content);
        final ImageView imgVerificationCode = (ImageView) content.findViewById(R.id.img_verification_code);
        // The image is 100 by 32 dp, converted to pixels for this screen through
        // DensityUtils.dip2px.
        imgVerificationCode.setImageBitmap(BPUtil.getInstance().createBitmap(DensityUtils.dip2px(context, 100), DensityUtils.dip2px(context, 32)));
        imgVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image draws a new one from the same BPUtil instance whose getCode()
                // the confirm button compares against.
                imgVerificationCode.setImageBitmap(
                        BPUtil.getInstance().createBitmap(
                                DensityUtils.dip2px(context, 100),
                                DensityUtils.dip2px(context, 32)));
            }
        });
        final EditText editVerificationCode = (EditText) content
                .findViewById(R.id.edit_verification_code);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = editVerificationCode.getText().toString();
                // Exact, case-sensitive String.equals comparison with no trimming of the typed
                // text.
                if (code.equals(BPUtil.getInstance().getCode())) {
                    // Hides an earlier error message, then runs the callback before the dialog is
                    // dismissed.
                    text_content.setVisibility(View.GONE);
                    mConfirmOnclick.confirmClick();
                    dialogVerify.dismiss();
                } else {
                    text_content.setVisibility(View.VISIBLE);
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without running the callback.
                dialogVerify.dismiss();
            }
        });
        dialogVerify.show();

    }

    public static void setConfirmOnclick(ConfirmOnclick confirmOnclick) {
        mConfirmOnclick = confirmOnclick;
    }
}
