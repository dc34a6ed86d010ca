/*
 * Binds the required bd_mapView view into DriverLocalActivity's mapView field after the base
 * class's own bindings, and sets that field back to null on reset so the activity no longer
 * references the view.
 */
package com.xz.bazhangcar.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.xz.bazhangcar.R;

public class DriverLocalActivity$$ViewInjector<T extends DriverLocalActivity> extends BaseActivity$$ViewInjector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.bd_mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.bd_mapView, "field 'mapView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mapView = null;
  }
}
