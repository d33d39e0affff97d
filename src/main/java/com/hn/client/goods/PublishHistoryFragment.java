/*
 * Publish-history screen with two tabs over a ViewPager: page 0 is a MySourceOfGoodsDemandFragment
 * and page 1 a SourceOfGoodsFragment. The pages are not added through a fragment manager. Instead,
 * createPage builds each one lazily and drives its lifecycle by hand, and this fragment forwards
 * its own start, pause, stop, destroy and detach calls to every page already built.
 * TabCheckedListener and TabPageChangeListener keep the checked tab, the pager and the underline
 * in step, while TabPagerAdapter asks getPageView for each page's root view.
 */
package com.hn.client.goods;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hn.app.UIFragment;
import com.hn.app.checkable.CheckableGroup;
import com.hn.app.event.ActivityResults;
import com.hn.app.widget.CheckableTextView;
import com.hn.app.widget.UnderLineLinearLayout;
import com.hn.client.consignor.R;
import com.hn.client.main.BaseFragment;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

/**
 * 发布记录
 */
public class PublishHistoryFragment extends UIFragment implements View.OnClickListener {

    @ViewInject(id = R.id.main_btn_back)
    private View backButton;


    @ViewInject(id = R.id.head_tab)
    UnderLineLinearLayout tabLayout;
    @ViewInject(id = R.id.viewpager)
    ViewPager viewPager;
    @ViewInject(id = R.id.btn_text1)
    CheckableTextView carpoolTab;
    @ViewInject(id = R.id.btn_text2)
    CheckableTextView sourceOfGoodsTab;

    CheckableGroup tabSwitcher = new CheckableGroup();
    /**
     * createPage fills these slots on demand. A null slot means that page has not been created
     * yet, and every lifecycle loop skips it. The length of 2 matches the loops' bound and
     * TabPagerAdapter's count.
     */
    private BaseFragment[] pages = new BaseFragment[2];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pcb_publish_history, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        new ViewInjector(this).inject(this);
        initTabs();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Built pages are resumed from onStart rather than onResume, so they are resumed when this
        // screen starts again.
        resumeAllPages();
        // This registration is undone only in onDestroy, so it stays active across stop and
        // restart.
        ActivityResults.getInstance().register(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        pauseAllPages();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAllPages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyAllPageViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAllPages();
        ActivityResults.getInstance().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        detachAllPages();
    }


    /**
     * The pager is wired before any tab is checked, so if checking a tab notifies
     * TabCheckedListener, its setCurrentItem call already has an adapter. A "to_index" argument of
     * 1 opens the second tab. No arguments, a missing key or any other value opens the first.
     */
    private void initTabs() {
        initViewPager();
        tabSwitcher.add(carpoolTab);
        tabSwitcher.add(sourceOfGoodsTab);

        TabCheckedListener tabCheckedListener = new TabCheckedListener(this);
        carpoolTab.setOnCheckedChangeListener(tabCheckedListener);
        sourceOfGoodsTab.setOnCheckedChangeListener(tabCheckedListener);

        Bundle arguments = getArguments();
        int predefine = 0;
        if (arguments != null)
            predefine = arguments.getInt("to_index", 0);

        CheckableTextView currentTab = carpoolTab;
        if (predefine == 1)
            currentTab = sourceOfGoodsTab;

        tabSwitcher.setChecked(currentTab, true);
    }

    private void initViewPager() {

        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        viewPager.setAdapter(new TabPagerAdapter(this));
    }


    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        }
    }

    private void resumeAllPages() {
        for (int i = 0, c = 2; i < c; i++) {
            if (pages[i] != null)
                pages[i].onResume();
        }
    }

    private void pauseAllPages() {
        for (int i = 0, c = 2; i < c; i++) {
            if (pages[i] != null)
                pages[i].onPause();
        }
    }

    private void stopAllPages() {
        for (int i = 0, c = 2; i < c; i++) {
            if (pages[i] != null)
                pages[i].onStop();
        }
    }

    private void destroyAllPageViews() {
        for (int i = 0, c = 2; i < c; i++) {
            if (pages[i] != null)
                pages[i].onDestroyView();
        }
    }

    private void destroyAllPages() {
        for (int i = 0, c = 2; i < c; i++) {
            if (pages[i] != null)
                pages[i].onDestroy();
        }
    }

    private void detachAllPages() {
        for (int i = 0, c = 2; i < c; i++) {
            if (pages[i] != null)
                pages[i].onDetach();
        }
    }

    /**
     * Builds the page once and replays the framework lifecycle in order: set activity, create,
     * create the view and pass its own root, restore state, start and resume. Later calls for an
     * index that is already built do nothing, so the same root view is reused. Only indexes 0 and
     * 1 are given a fragment.
     */
    private void createPage(int index) {
        if (pages[index] == null) {
            BaseFragment fragment = null;
            if (index == 0)
                fragment = new MySourceOfGoodsDemandFragment();
            else if (index == 1)
                fragment = new SourceOfGoodsFragment();
            pages[index] = fragment;
            pages[index].setActivity(getActivity());
            pages[index].onCreate(null);
            pages[index].onCreateView(LayoutInflater.from(getActivity()), null, null);
            pages[index].onViewCreated(pages[index].getRootView(), null);
            pages[index].onViewStateRestored(null);
            pages[index].onStart();
            pages[index].onResume();
        }
    }

    /**
     * Creates the page first so that its root view exists before it is read. TabPagerAdapter calls
     * this only with positions 0 and 1.
     */
    View getPageView(int index) {
        View view = null;
        createPage(index);
        if (index >= 0 || index < 2) {
            view = pages[index].getRootView();
        }
        return view;
    }
}
