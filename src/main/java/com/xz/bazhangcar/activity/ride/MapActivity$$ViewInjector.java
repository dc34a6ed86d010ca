/*
 * Binds MapActivity's map view, its queue, cancel and scan buttons, and its scan panel to views
 * found by id, after the superclass binds the BaseActivity fields. It sets all of them back to
 * null in reset.
 */
package com.xz.bazhangcar.activity.ride;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;

public class MapActivity$$ViewInjector <T extends MapActivity>
        extends BaseActivity$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The superclass call binds inherited fields first; each lookup below fails through the
        // finder when its id is absent from the layout.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.bd_mapView, "field 'mapView'");
        target.mapView = (MapView) finder.castView(view, R.id.bd_mapView, "field 'mapView'");
        view = finder.findRequiredView(source, R.id.btn_line, "field 'btnLine'");
        target.btnLine = (Button) finder.castView(view, R.id.btn_line, "field 'btnLine'");
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
        target.btnCancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
        view = finder.findRequiredView(source, R.id.btn_scan, "field 'btnScan'");
        target.btnScan = (Button) finder.castView(view, R.id.btn_scan, "field 'btnScan'");
        view = finder.findRequiredView(source, R.id.lin_scan, "field 'linScan'");
        target.linScan = (LinearLayout) finder.castView(view, R.id.lin_scan, "field 'linScan'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        // Clearing after the base reset drops every reference this class set, so none of these
        // views outlives the reset.
        target.mapView = null;
        target.btnLine = null;
        target.btnCancel = null;
        target.btnScan = null;
        target.linScan = null;
    }
}
