/*
 * Hosts a two-tab ViewPager whose pages are child fragments driven by hand. createPage builds a
 * page on its first request and runs its lifecycle calls itself, and the dispatch methods forward
 * this fragment's later lifecycle events to the pages that exist. The pager adapter, page-change
 * listener and tab listener each receive this fragment. The fragment registers with
 * ActivityResults in onStart and unregisters in onDestroy.
 */
package com.hn.client.consignor.carpool;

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

public class OrdersPagerFragment extends UIFragment implements View.OnClickListener {

    @ViewInject(id = R.id.main_btn_back)
    private View backButton;

    @ViewInject(id = R.id.head_tab)
    UnderLineLinearLayout headTab;

    @ViewInject(id = R.id.viewpager)
    ViewPager viewPager;

    @ViewInject(id = R.id.btn_text1)
    CheckableTextView tabOne;

    @ViewInject(id = R.id.btn_text2)
    CheckableTextView tabTwo;

    /**
     * initTabs calls getKeyFor on this group for both tabs before checking the starting one
     * through it.
     */
    CheckableGroup tabSelector = new CheckableGroup();

    /**
     * Slot 0 holds a CarpoolOrderFragment and slot 1 a HistoryOrdersFragment; each stays null
     * until createPage fills it.
     */
    private BaseFragment pages[] = new BaseFragment[2];

    // Gives the pager's helper classes access to the page views.
    static View pageViewOf(OrdersPagerFragment fragment, int index) {
        return fragment.getPageView(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_pcb_consignor_carpool_orders,null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection fills viewPager and both tabs, so it has to run before initTabs uses them.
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
        // Pages receive onResume here, not onStart; a page created later has already had onStart
        // and onResume from createPage.
        dispatchResume();
        ActivityResults.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dispatchDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatchDestroy();
        ActivityResults.getInstance().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dispatchDetach();
    }

    private void initTabs() {

        // The pager gets its adapter and page listener before any tab is checked.
        initPager();

        tabSelector.getKeyFor(tabOne);
        tabSelector.getKeyFor(tabTwo);

        SourceOfGoodsTabListener listener = new SourceOfGoodsTabListener(this);

        tabOne.setOnCheckedChangeListener(listener);
        tabTwo.setOnCheckedChangeListener(listener);

        Bundle args = getArguments();
        // Argument to_index picks the starting tab: 1 checks tabTwo, while a missing bundle, 0 or
        // any other value checks tabOne.
        int index = args != null ? args.getInt("to_index",0) : 0;
        CheckableTextView tabToCheck = tabOne;
        if (index == 1){
            tabToCheck = tabTwo;
        }
        tabSelector.setViewChecked(tabToCheck,true);
    }

    private void initPager() {
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        viewPager.setAdapter(new TabPagerAdapter(this));
    }

    @Override
    public void onClick(View view) {
        if (view == backButton){
            onBackPressed();
        }
    }

    /**
     * Only slots already filled by createPage get the call, so a page the pager never asked for
     * sees no lifecycle events.
     */
    private void dispatchResume(){
        for (int i=0; i<2; ++i){
            if (pages[i] != null){
                pages[i].onResume();
            }
        }
    }

    private void dispatchPause(){
        for (int i=0; i<2; ++i){
            if (pages[i] != null){
                pages[i].onPause();
            }
        }
    }

    private void dispatchStop(){
        for (int i=0; i<2; ++i){
            if (pages[i] != null){
                pages[i].onStop();
            }
        }
    }

    private void dispatchDestroyView(){
        for (int i=0; i<2; ++i){
            if (pages[i] != null){
                pages[i].onDestroyView();
            }
        }
    }

    private void dispatchDestroy(){
        for (int i=0; i<2; ++i){
            if (pages[i] != null){
                pages[i].onDestroy();
            }
        }
    }

    private void dispatchDetach(){
        for (int i=0; i<2; ++i){
            if (pages[i] != null){
                pages[i].onDetach();
            }
        }
    }


    /**
     * Runs only for an empty slot, so repeated requests reuse the page. setActivity must come
     * first because a page's onViewCreated may use getActivity, as HistoryOrdersFragment does for
     * its adapter and labels. onCreateView gets no container, and onViewCreated receives the root
     * view that the page kept.
     */
    private void createPage(int index){
        if (pages[index] == null) {
            BaseFragment frag = null;
            if (index == 0) {
                frag = new CarpoolOrderFragment();
            } else if (index == 1) {
                frag = new HistoryOrdersFragment();
            }
            pages[index] = frag;
            pages[index].setActivity(getActivity());
            pages[index].onCreate(null);
            pages[index].onCreateView(LayoutInflater.from(getActivity()),null,null);
            pages[index].onViewCreated(pages[index].getRootView(),null);
            pages[index].onViewStateRestored(null);
            pages[index].onStart();
            pages[index].onResume();
        }
    }

    View getPageView(int index){
        // The page is built first, so the pager can ask for either slot before that page exists.
        createPage(index);
        return index < 0 && index >= 2 ? null : pages[index].getRootView();
    }
}
