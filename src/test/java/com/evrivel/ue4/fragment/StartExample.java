/*
 * Runs the screen end to end against the server that gamelist.url names, with NativeBridge logs
 * printed to stdout. It waits for the grid to fill, prints the selected tab and each row's name,
 * play label and icon state, then tears MainView down.
 */
package com.evrivel.ue4.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.YourCompany.MyProject5.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: opens MainView as the engine's activity would, against the game list server (the
 * gamelist.url property, http://localhost:8080/ by default), and prints what is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        EngineHost host = new EngineHost();
        RecyclerView grid = host.find(R.id.game_list);
        // Waits up to 250 rounds, about 10 s, until there is at least one row and every row's icon
        // has a background. The result is ignored, so the printout happens even if nothing loaded.
        EngineHost.idleUntil(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (grid.getChildAt(i).findViewById(R.id.iv_game_item_icon).getBackground() == null) {
                    return false;
                }
            }
            return grid.getChildCount() > 0;
        }, 250);
        ViewPager pager = host.find(R.id.main_view_pager);
        // Page 0 is the home tab, and any other page is the me tab.
        TextView tab = host.find(pager.getCurrentItem() == 0 ? R.id.tv_home_name : R.id.tv_me_name);
        System.out.println("selected tab: " + tab.getText() + " (page " + pager.getCurrentItem() + " of "
                + pager.getAdapter().getCount() + ")");
        System.out.println("game list: " + grid.getChildCount() + " rows");
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.tv_game_item_name)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_game_item_play)).getText() + " | icon "
                    + (row.findViewById(R.id.iv_game_item_icon).getBackground() != null ? "loaded" : "not loaded"));
        }
        host.mainView.onDestroy();
    }
}
