// Replacement for DialogPlus (pre-1.8 builder API): a dialog over the activity holding the holder's
// content; the window work is done by android.app.Dialog.
package com.orhanobut.dialogplus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class DialogPlus {

    private final Dialog dialog;
    private final View holderView;

    private DialogPlus(Builder builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout container = new FrameLayout(context);
        holderView = builder.holder.getView(LayoutInflater.from(context), container);
        container.addView(holderView);
        dialog.setContentView(container);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(builder.gravity);
        if (builder.backgroundColorResourceId != 0) {
            window.setBackgroundDrawable(new ColorDrawable(
                    context.getResources().getColor(builder.backgroundColorResourceId)));
        }
    }

    public View getHolderView() {
        return holderView;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {

        private final Context context;
        private Holder holder;
        private boolean cancelable = true;
        private int gravity = Gravity.BOTTOM;
        private int backgroundColorResourceId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentHolder(Holder holder) {
            this.holder = holder;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setBackgroundColorResourceId(int backgroundColorResourceId) {
            this.backgroundColorResourceId = backgroundColorResourceId;
            return this;
        }

        public DialogPlus create() {
            return new DialogPlus(this);
        }
    }
}
