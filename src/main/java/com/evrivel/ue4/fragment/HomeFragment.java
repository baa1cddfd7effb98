/*
 * Home page: a two-column game grid with pull-to-refresh, usable as a Fragment or driven by hand
 * through BaseGameView. onCreateView inflates and caches the root, and initialize then runs
 * onActivityCreated, which looks up views in that root, so the view must exist first. Each refresh
 * calls the native refresh hook, fetches the game list over HTTP, replaces the contents of the
 * list the adapter shares, and stops the spinner on success or failure. Tapping a game passes its
 * level path to the native bridge.
 */
package com.evrivel.ue4.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.YourCompany.MyProject5.R;
import com.evrivel.ue4.adapter.GameListAdapter;
import com.evrivel.ue4.adapter.OnItemClickListener;
import com.evrivel.ue4.bean.GameInfo;
import com.evrivel.ue4.network.API;
import com.evrivel.ue4.network.HttpUtil;
import com.evrivel.ue4.network.OnHttpCallback;
import com.wag.bridge.NativeBridge;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements BaseGameView {

    private View rootView;
    private SwipeRefreshLayout game_refresh;
    private RecyclerView game_list;
    private List<GameInfo.DataBean> list;
    private GameListAdapter adapter;
    private API api;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once; later calls return the same view until onDestroy clears it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return onCreateView(inflater, container, null);
    }

    /**
     * Runs what a fragment host would run once the view exists.
     */
    @Override
    public void initialize(Activity activity) {
        // No saved state exists in hand-driven use, so null is passed.
        onActivityCreated(null);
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
        return "HomeView";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        game_refresh = rootView.findViewById(R.id.game_refresh);
        game_list = rootView.findViewById(R.id.game_list);

        game_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        initView();
        initData();
    }

    private void initView() {
        // Two columns per row.
        game_list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new GameListAdapter();
        list = new ArrayList<>();
        // The adapter keeps this same list, so requestData fills it in place without another
        // setData.
        adapter.setData(list);
        game_list.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener<GameInfo.DataBean>() {
            @Override
            public void onItemClick(GameInfo.DataBean item) {
                System.out.println("233333333:"+item.getLevelPath());
                NativeBridge.openGameFunc(item.getLevelPath());
            }
        });
    }

    private void initData() {
        api = HttpUtil.getApi();
        requestData();
    }

    private void requestData() {
        // Runs before every fetch, on the first load and on each pull-to-refresh.
        NativeBridge.refreshFunc();
        HttpUtil.request(api.getGameList(), new OnHttpCallback<GameInfo>() {
            @Override
            public void onSuccess(GameInfo bean) {
                // Clear then addAll replaces the contents rather than appending;
                // notifyDataSetChanged follows because every row may differ.
                list.clear();
                list.addAll(bean.getData());
                adapter.notifyDataSetChanged();
                game_refresh.setRefreshing(false);
            }

            @Override
            public void onFailed(Exception e) {
                // On failure the previous list stays shown and only the spinner stops.
                game_refresh.setRefreshing(false);
            }
        });
    }
}
