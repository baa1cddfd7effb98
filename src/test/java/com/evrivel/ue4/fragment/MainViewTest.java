/*
 * Checks MainView's two-page pager, its tab bar and its contact dialog, each test on a fresh
 * EngineHost built when JUnit creates the test instance. The tab checks read back the icon
 * resource, icon size and label color of both tabs. So a switch made by a tab click or by setting
 * the pager's page must restyle both tabs. The last test checks that page views stay cached until
 * each page's own onDestroy.
 */
package com.evrivel.ue4.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.YourCompany.MyProject5.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainViewTest {

    private final EngineHost host = new EngineHost();
    private final ViewPager pager = host.find(R.id.main_view_pager);

    /**
     * Size is compared with the layout params in pixels, and the color is resolved from resources
     * before it is compared with the label's current color.
     */
    private void assertTab(int iconId, int nameId, int icon, int size, int color) {
        ImageView iv = host.find(iconId);
        assertEquals(icon, shadowOf(iv.getDrawable()).getCreatedFromResId());
        assertEquals(size, iv.getLayoutParams().width);
        assertEquals(size, iv.getLayoutParams().height);
        assertEquals(host.activity.getResources().getColor(color), ((TextView) host.find(nameId)).getCurrentTextColor());
    }

    private void assertSelected(int page) {
        assertEquals(page, pager.getCurrentItem());
        boolean home = page == 0;
        // The selected tab shows its selected icon at 80 with black text, and the other tab its
        // unselected icon at 46 with gray text.
        assertTab(R.id.iv_home_icon, R.id.tv_home_name, home ? R.drawable.tab_home_selected : R.drawable.tab_home_unselected,
                home ? 80 : 46, home ? R.color.black : R.color.gray);
        assertTab(R.id.iv_me_icon, R.id.tv_me_name, home ? R.drawable.tab_me_unselected : R.drawable.tab_me_selected,
                home ? 46 : 80, home ? R.color.gray : R.color.black);
    }

    @Test
    public void mainScreenShowsHomePage() {
        assertEquals(2, pager.getAdapter().getCount());
        assertSelected(0);
        assertEquals(View.VISIBLE, host.find(R.id.iv_contact_icon).getVisibility());
    }

    @Test
    public void tabsAndSwipesSwitchPages() {
        host.find(R.id.rel_main_me).performClick();
        assertSelected(1);
        host.find(R.id.rel_main_home).performClick();
        assertSelected(0);
        // Setting the page directly, as a swipe does, must restyle the tabs just as a click does.
        pager.setCurrentItem(1);
        assertSelected(1);
    }

    @Test
    public void contactDialogCopiesAddress() {
        host.find(R.id.iv_contact_icon).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("客服邮箱", shadowOf(dialog).getTitle().toString());
        assertEquals("contact@gamestudio.example", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // One idle round lets any work the click posted run before the clipboard is read.
        EngineHost.idleUntil(() -> false, 1);
        ClipboardManager clipboard = (ClipboardManager) host.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The positive button copies the dialog's message text.
        assertEquals("contact@gamestudio.example", clipboard.getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mePageShowsMeLayout() {
        host.find(R.id.rel_main_me).performClick();
        EngineHost.idleUntil(() -> false, 2);
        assertEquals(1, pager.getCurrentItem());
        // The pager's second child is expected to be the me page's view, a plain TextView with the
        // tab_me text.
        View me = pager.getChildAt(1);
        assertTrue(me instanceof TextView);
        assertEquals(host.activity.getString(R.string.tab_me), ((TextView) me).getText().toString());
    }

    @Test
    public void teardownReleasesPageViews() {
        // The pages below are built fresh rather than taken from the host, after MainView itself
        // is torn down.
        host.mainView.onDestroy();
        for (BaseGameView page : new BaseGameView[]{new HomeFragment(), new MeFragment()}) {
            View first = page.onCreateView(host.activity.getLayoutInflater(), host.root);
            // A page returns its cached view on repeated calls until its onDestroy, after which it
            // builds a new view.
            assertSame(first, page.onCreateView(host.activity.getLayoutInflater(), host.root));
            page.onDestroy();
            assertNotSame(first, page.onCreateView(host.activity.getLayoutInflater(), host.root));
        }
    }
}
