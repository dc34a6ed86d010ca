// Replacement for DialogPlus's ViewHolder: content inflated from a layout resource.
package com.orhanobut.dialogplus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder implements Holder {

    private final int layoutRes;

    public ViewHolder(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(layoutRes, parent, false);
    }
}
