// Stand-in for Google Maps' map fragment (a renderer, not served here): a platform Fragment that
// shows a plain view and hands its one MapHandle, which keeps the map's state, to its listeners.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.MapHandle;
import unnamed.MapReadyListener;

public class SupportMapFragment extends Fragment {
  private final MapHandle map = new MapHandle();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = new View(inflater.getContext());
    view.setBackgroundColor(0xFFE8E4D8);
    return view;
  }

  public void getMapAsync(final MapReadyListener listener) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        listener.onMapReady(map);
      }
    });
  }
}
