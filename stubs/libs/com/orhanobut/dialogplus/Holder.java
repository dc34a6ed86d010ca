// Replacement for DialogPlus's Holder: makes the content view of a DialogPlus.
package com.orhanobut.dialogplus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface Holder {

    View getView(LayoutInflater inflater, ViewGroup parent);
}
