/*
 * Root screen: a two-page pager (home, then me) with a bottom tab bar. It is not a Fragment; it
 * drives HomeFragment and MeFragment by hand through BaseGameView. onCreateView must run first,
 * since it stores the inflater and container and inflates the root once. initialize then stores
 * the activity, binds views, builds the child pages and selects tab 0. Tab taps and page swipes
 * both end in switchTab, the contact icon opens a dialog that can copy an address, and onDestroy
 * forwards to both children.
 */
package com.evrivel.ue4.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.YourCompany.MyProject5.R;
import com.evrivel.ue4.adapter.MainViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainView implements BaseGameView {

    private View rootView;
    private ViewPager main_view_pager;
    private ImageView iv_contact_icon;
    private ImageView iv_home_icon;
    private ImageView iv_me_icon;
    private TextView tv_home_name;
    private TextView tv_me_name;
    private HomeFragment homeView;
    private MeFragment meView;
    private LayoutInflater inflater;
    private ViewGroup container;
    /**
     * Reads from the activity, so it works only after initialize has stored it.
     */
    public Resources getResources() {
        return activity.getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        this.container = container;
        // Cached so repeated calls return the same root.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_game_list, container, false);
        }
        return rootView;
    }

    @Override
    public void initialize(final Activity activity) {
        this.activity = activity;
        initView();
        initData(activity);
    }

    private void initView() {
        main_view_pager = rootView.findViewById(R.id.main_view_pager);
        iv_contact_icon = rootView.findViewById(R.id.iv_contact_icon);
        iv_home_icon = rootView.findViewById(R.id.iv_home_icon);
        tv_home_name = rootView.findViewById(R.id.tv_home_name);
        iv_me_icon = rootView.findViewById(R.id.iv_me_icon);
        tv_me_name = rootView.findViewById(R.id.tv_me_name);

        // One shared listener serves all three targets and dispatches on view id.
        rootView.findViewById(R.id.rel_main_home).setOnClickListener(listener);
        rootView.findViewById(R.id.rel_main_me).setOnClickListener(listener);
        rootView.findViewById(R.id.iv_contact_icon).setOnClickListener(listener);
    }

    /**
     * Index 0 highlights home and 1 highlights me: the selected icon grows to 80dp and the other
     * shrinks to 46dp. Any other index only moves the pager.
     */
    private void switchTab(int index) {
        switch (index) {
            case 0: {
                iv_home_icon.setImageResource(R.drawable.tab_home_selected);
                tv_home_name.setTextColor(getResources().getColor(R.color.black));

                iv_me_icon.setImageResource(R.drawable.tab_me_unselected);
                tv_me_name.setTextColor(getResources().getColor(R.color.gray));

                updateSize(iv_home_icon, 80, 80);
                updateSize(iv_me_icon, 46, 46);
                break;
            }
            case 1: {
                iv_home_icon.setImageResource(R.drawable.tab_home_unselected);
                tv_home_name.setTextColor(getResources().getColor(R.color.gray));

                iv_me_icon.setImageResource(R.drawable.tab_me_selected);
                tv_me_name.setTextColor(getResources().getColor(R.color.black));

                updateSize(iv_home_icon, 46, 46);
                updateSize(iv_me_icon, 80, 80);
                break;
            }
            default:
                break;
        }
        // When the call comes from onPageSelected the pager is already on this page, so the
        // swipe-to-tab path does not loop.
        main_view_pager.setCurrentItem(index);
    }

    /**
     * Overwrites width and height in dp and reapplies the params to trigger relayout; the view
     * needs existing layout params, which it has from the inflated layout.
     */
    private void updateSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = dp(width);
        lp.height = dp(height);
        view.setLayoutParams(lp);
    }

    /**
     * E.g. 80dp at density 3.0 gives 240px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Children go into viewList in home, then me order, which fixes pager positions 0 and 1 to
     * match switchTab's indices.
     */
    private void initData(Activity activity) {
        List<View> viewList = new ArrayList<>();
        if (homeView == null) {
            homeView = new HomeFragment();
            // Uses the inflater and container stored by onCreateView; the child layout is inflated
            // against the container but not attached to it.
            View view = homeView.onCreateView(inflater, container);
            viewList.add(view);
            // Runs after the child's onCreateView, because HomeFragment's setup looks up views in
            // that root.
            homeView.initialize(activity);
        }
        if (meView == null) {
            meView = new MeFragment();
            View view = meView.onCreateView(inflater, container);
            viewList.add(view);
            meView.initialize(activity);
        }

        MainViewPageAdapter adapter = new MainViewPageAdapter(viewList);
        main_view_pager.setAdapter(adapter);
        main_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Styles the tabs for the home page as well as selecting it.
        switchTab(0);
        main_view_pager.setCurrentItem(0);
    }

    @Override
    public void onDestroy() {
        // Children exist only once initialize has run.
        if(homeView != null) {
            homeView.onDestroy();
        }
        if(meView != null) {
            meView.onDestroy();
        }
    }

    /**
     * The address shown in the contact dialog and copied to the clipboard.
     */
    private static final String CONTACT = "contact@gamestudio.example";
    private Activity activity;
    private void showContactDlg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("客服邮箱");
        builder.setMessage(CONTACT);
        builder.setPositiveButton("复制到剪切板", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the container's context, since onCreateView has stored the container by
                // then.
                ClipboardManager cmb = (ClipboardManager) container.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(CONTACT);
                Toast.makeText(container.getContext(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Assigned when the object is constructed, so it is set before initView attaches it.
     */
    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_contact_icon: {
                    showContactDlg();
                    break;
                }
                case R.id.rel_main_home: {
                    switchTab(0);
                    break;
                }
                case R.id.rel_main_me: {
                    switchTab(1);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public String viewName() {
        return "MainView";
    }
}
