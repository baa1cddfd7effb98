/*
 * Serves a fixed list of prebuilt views as ViewPager pages. A page's view is added to the
 * container when it is instantiated and removed when it is destroyed. That view is also the page's
 * key object, so isViewFromObject is a plain reference check.
 */
package com.evrivel.ue4.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MainViewPageAdapter extends PagerAdapter {

    private final List<View> viewList;

    public MainViewPageAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same instance is reused whenever the page comes back, which relies on destroyItem
        // having removed it first.
        View rootView = viewList.get(position);
        container.addView(rootView);
        return rootView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
