/*
 * Placeholder "me" page that inflates its layout once and returns that cached view until onDestroy
 * clears it. Like the home page it works as a Fragment or through BaseGameView, but its initialize
 * does nothing.
 */
package com.evrivel.ue4.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.YourCompany.MyProject5.R;

public class MeFragment extends Fragment implements BaseGameView {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_me, container, false);
        }
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return onCreateView(inflater, container, null);
    }

    /**
     * Left empty: the page needs no setup beyond its layout, though MainView still calls this
     * after onCreateView.
     */
    @Override
    public void initialize(Activity activity) {
    }

    /**
     * Releases the cached view only: there is no fragment host, so Fragment's own onDestroy can't run.
     */
    @Override
    public void onDestroy() {
        rootView = null;
    }

    @Override
    public String viewName() {
        return "MeView";
    }
}
