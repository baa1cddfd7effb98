/*
 * Screen contract for hand-driven hosting: call onCreateView first, then initialize with the
 * activity, and onDestroy at teardown.
 */
package com.evrivel.ue4.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface BaseGameView {

    View onCreateView(LayoutInflater inflater, ViewGroup container);

    void initialize(final Activity activity);

    void onDestroy();

    String viewName();
}
