/*
 * Checks the home page's game grid against a local MockWebServer. The server answers the list path
 * with whatever response list holds, and any other path with the same PNG bytes. Each test starts
 * from a two-row grid, then swaps list, triggers pulls and checks the rows, the icons and the
 * calls logged under NativeBridge.
 */
package com.evrivel.ue4.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.YourCompany.MyProject5.R;
import com.evrivel.ue4.network.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class GameListTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * The server's dispatcher thread reads this field while the test thread replaces it; volatile
     * makes each replacement visible to the next request.
     */
    private volatile MockResponse list;
    private EngineHost host;
    private SwipeRefreshLayout refresh;
    private RecyclerView grid;

    /**
     * Takes rows as triples of name, play and level path, so the argument count must be a multiple
     * of three. Each icon URL is the level path plus .png on this server. Values go in unescaped,
     * and play goes in as a bare JSON number.
     */
    private MockResponse games(String... rows) {
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 0; i < rows.length; i += 3) {
            json.append(i == 0 ? "" : ",").append(String.format("{\"itemName\":\"%s\",\"play\":%s,\"levelPath\":\"%s\",\"imgUrl\":\"%s\"}",
                    rows[i], rows[i + 1], rows[i + 2], server.url(rows[i + 2] + ".png")));
        }
        return new MockResponse().setBody(json.append("]}").toString());
    }

    @Before
    public void open() throws IOException {
        final byte[] icon = Files.readAllBytes(Paths.get("stubs/icons/red.png"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paths containing Slow get their icon body after 500 ms, which is long enough for
                // a row to be rebound before the icon arrives.
                return request.getPath().equals("/gameList") ? list : new MockResponse().setBody(new Buffer().write(icon))
                        .setBodyDelay(request.getPath().contains("Slow") ? 500 : 0, TimeUnit.MILLISECONDS);
            }
        });
        server.start();
        // Set before EngineHost is built, so the first list load already uses this server.
        System.setProperty(HttpUtil.BASE_URL, server.url("/").toString());
        list = games("Castle Run", "12.34", "/Game/Castle", "Sky Drift", "0.5", "/Game/Sky");
        host = new EngineHost();
        refresh = host.find(R.id.game_refresh);
        grid = host.find(R.id.game_list);
        // Up to 200 rounds of about 40 ms each, roughly 8 s, for both rows.
        assertTrue(EngineHost.idleUntil(() -> grid.getChildCount() == 2, 200));
    }

    @After
    public void close() throws IOException {
        server.shutdown();
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            rows.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_game_item_name)).getText() + " "
                    + ((TextView) grid.getChildAt(i).findViewById(R.id.tv_game_item_play)).getText());
        }
        return rows;
    }

    private long refreshCalls() {
        // The first load logs one refreshFunc, and each pull adds one whether or not it succeeds.
        return ShadowLog.getLogsForTag("NativeBridge").stream().filter(log -> log.msg.equals("refreshFunc")).count();
    }

    /**
     * Pulls the list down: the spinner starts and the listener that HomeFragment set is called, as
     * the pull's animation would at its end (view animations don't run here).
     */
    private void pull() throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Returns only once the spinner is off again, which the tests rely on for failed pulls
        // too.
        assertTrue(EngineHost.idleUntil(() -> !refresh.isRefreshing(), 200));
    }

    @Test
    public void homePageLoadsGameGrid() {
        assertEquals(1, refreshCalls());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // After the label prefix, 12.34 is shown as 12.3K and 0.5 as .5K.
        assertEquals(List.of("Castle Run 最近访问量12.3K", "Sky Drift 最近访问量.5K"), rows());
        assertTrue(EngineHost.idleUntil(() -> grid.getChildAt(1).findViewById(R.id.iv_game_item_icon).getBackground() instanceof BitmapDrawable, 200));
    }

    @Test
    public void pullReplacesRows() throws ReflectiveOperationException {
        list = games("Deep Maze", "7", "/Game/Deep");
        pull();
        assertEquals(2, refreshCalls());
        assertTrue(EngineHost.idleUntil(() -> grid.getChildCount() == 1, 50));
        // 7 is shown as 7.0K, with one decimal as for 12.3K.
        assertEquals(List.of("Deep Maze 最近访问量7.0K"), rows());
    }

    /** The row is rebound while its slow icon is still loading: that late icon must not land on it. */
    @Test
    public void reboundRowKeepsItsNewIcon() throws ReflectiveOperationException {
        list = games("Slow Game", "1", "/Game/Slow");
        // Row 0 now shows Slow Game, whose icon takes 500 ms; the next pull rebinds that row to
        // Deep Maze before that icon arrives.
        pull();
        list = games("Deep Maze", "7", "/Game/Deep");
        pull();
        final View icon = grid.getChildAt(0).findViewById(R.id.iv_game_item_icon);
        assertTrue(EngineHost.idleUntil(() -> icon.getBackground() instanceof BitmapDrawable, 200));
        final Drawable deep = icon.getBackground();
        // Waits about 1.6 s, past the slow icon's delay, for a change that should not come; the
        // result is ignored and the assertion checks that Deep Maze's drawable is still in place.
        EngineHost.idleUntil(() -> icon.getBackground() != deep, 40);
        assertSame(deep, icon.getBackground());
    }

    @Test
    public void failedPullKeepsRows() throws Exception {
        // Three failures in turn: an error status, a 204 with no body, then a refused connection
        // after shutdown; HttpUtil sends each to onFailed.
        list = new MockResponse().setResponseCode(500);
        pull();
        list = new MockResponse().setResponseCode(204);
        pull();
        server.shutdown();
        pull();
        // One initial call plus one for each of the three pulls, failed pulls included.
        assertEquals(4, refreshCalls());
        assertEquals(List.of("Castle Run 最近访问量12.3K", "Sky Drift 最近访问量.5K"), rows());
    }

    @Test
    public void tapOpensGame() {
        grid.getChildAt(1).performClick();
        // Entry 0 is the initial refreshFunc, so the tap's openGameFunc is entry 1 and carries the
        // second row's level path.
        assertEquals("openGameFunc /Game/Sky", ShadowLog.getLogsForTag("NativeBridge").get(1).msg);
    }
}
