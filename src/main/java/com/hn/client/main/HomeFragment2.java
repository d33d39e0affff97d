/*
 * Home screen with an auto-scrolling banner pager and a set of entry views that open other
 * fragments. After the view is created, it injects the views, attaches a BannerAdapter and
 * requests up to five banners; HomeCallback brings the response back to handleBannersLoaded on the
 * UI thread. Auto-scroll is a self-reposting message 1 on a Handler whose callback is this
 * fragment: onResume and a successful load start it, each scroll schedules the next one 5 seconds
 * later, and onPause and onDestroy remove it. Most entry views need a logged-in session and
 * otherwise open LoginFragment with the target class as forward_clazz.
 */
package com.hn.client.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.hn.app.UIFragment;
import com.hn.app.util.ContactHelper;
import com.hn.app.widget.NavigationIndicator;
import com.hn.client.context.UserSession;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.consignor.HomeApi;
import com.hn.client.consignor.R;
import com.hn.client.goods.CarownerOrderRecordFragment;
import com.hn.client.goods.PublishFragment;
import com.hn.client.consignor.carpool.GoodsDemandFragment;
import com.hn.client.carowner.history.SourceOfGoodsFragment;
import com.hn.client.logistics.map.MapTabFragment;
import com.hn.client.model.PageResult;
import com.hn.client.home.Banner;
import com.hn.client.util.ToastUtil;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class HomeFragment2 extends UIFragment implements Handler.Callback, ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Shared by every instance; with memory and disk caching enabled, banner images can be shown
     * again without another download when pages are recreated.
     */
    private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).
            cacheOnDisk(true).build();

    @ViewInject(id = R.id.viewpager, click = false)
    private ViewPager bannerPager;

    @ViewInject(id = R.id.indicator, click = false)
    private NavigationIndicator indicator;

    @ViewInject(id = R.id.v_lines)
    private View linesView;

    @ViewInject(id = R.id.v_source_of_goods)
    private View sourceOfGoodsView;

    @ViewInject(id = R.id.v_publish)
    private View publishView;

    @ViewInject(id = R.id.v_record)
    private View recordView;

    @ViewInject(id = R.id.v_me)
    private View meView;

    @ViewInject(id = R.id.v_map)
    private View mapView;

    @ViewInject(id = R.id.v_phone)
    private View phoneView;

    /**
     * Dispatches message 1 to handleMessage. It is created in onViewCreated, which the fragment
     * lifecycle runs before onResume.
     */
    private Handler handler;

    private BannerAdapter adapter = null;

    /**
     * Index of the page that auto-scroll last moved to. handleBannersLoaded resets it, but manual
     * swipes do not update it.
     */
    private int currentPage = 0;

    /**
     * Window for the double back-press: a press within 2000 ms of the previous one counts as a
     * repeat.
     */
    private long intervalMillis = 2000L;

    private long lastBackPressTime = 0L;

    /**
     * Number of back presses within the current window; 1 means the first press.
     */
    private int backPressCount = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main3, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The handler must exist before onResume and handleBannersLoaded post to it. Views must be
        // injected before setupBanner uses bannerPager.
        this.handler = new Handler(this);
        new ViewInjector(this).inject(this);
        this.setupBanner();
        this.loadBanners(5); // 最多加载5张 banner
    }

    private void setupBanner() {
        adapter = new BannerAdapter(this);
        bannerPager.setAdapter(adapter);
        bannerPager.setOnPageChangeListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;
        // Only message 1 is handled; returning false for any other message lets the Handler fall
        // back to its own handleMessage.
        if (1 == msg.what) {
            scrollToNextBanner();
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * 切换到下一页
     */
    private void scrollToNextBanner() {
        int c = adapter.getCount();
        if (c > 0) {
            // Wraps around: with 3 pages, currentPage goes 0, 1, 2, 0. The modulo uses the
            // adapter's clamped count, so it cycles over at most 5 banners or 2 placeholders.
            currentPage = (currentPage + 1) % c;
            bannerPager.setCurrentItem(currentPage, true);
            // Reposting here keeps the cycle going; while the fragment stays resumed, nothing else
            // schedules the next scroll.
            this.handler.sendEmptyMessageDelayed(1, 5000L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts auto-scroll 5 seconds after the fragment returns to the foreground; onPause
        // removes the message so scrolling stops while hidden.
        this.handler.sendEmptyMessageDelayed(1, 5000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.handler.removeMessages(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.handler.removeMessages(1);
    }

    /**
     * 加载 Banner 数据
     *
     * @param count 最多加载数
     */
    private void loadBanners(int count) {
        // The result comes back through HomeCallback, which posts it to the UI thread. Errors end
        // in handleBannerError, which does nothing, so the placeholder pages stay.
        HomeApi homeApi = new HomeApi(null);
        homeApi.getBannerInfos(count, new HomeCallback(this));
    }

    /**
     * 加载完成之后，切换到 UI 进程进行 Banner 数据的处理（如：获取数据去填充）
     *
     * @param response Banner 加载的结果
     */
    void handleBannersLoaded(ApiResult<PageResult<Banner>> response) {
        // Only a response code of 200000 updates the pager; any other code leaves the current
        // pages and scroll state as they were.
        if (response.code == 200000) {
            PageResult<Banner> pageBanners = response.data;

            // setBanners triggers notifyDataSetChanged, and the adapter's POSITION_NONE rebuilds
            // every page. The indicator is then sized from the clamped count, not from the raw
            // list size.
            adapter.setBanners(pageBanners.getData());
            indicator.setIndicatorCount(adapter.getCount());
            indicator.setIndicator(0);
            currentPage = 0;
            bannerPager.setCurrentItem(currentPage);

            // Removing first leaves a single pending scroll message, so the timer restarts from
            // page 0 instead of stacking with the one onResume posted.
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessageDelayed(1, 5000L);
        }
    }

    /**
     * Banner 加载出错时不做处理
     */
    void handleBannerError(ApiException error) {
    }

    @Override
    public void onClick(View v) {
        // Matches by identity against the injected views; any other view is ignored.
        if (v == linesView) {
            openLines();
        } else if (v == sourceOfGoodsView) {
            openSourceOfGoods();
        } else if (v == publishView) {
            openPublish();
        } else if (v == recordView) {
            openRecord();
        } else if (v == meView) {
            openMe();
        } else if (v == mapView) {
            openMap();
        } else if (v == phoneView) {
            callCustomerService();
        }
    }

    private void callCustomerService() {
        ContactHelper.callPhone(getActivity(), getString2(R.string.customer_service_phone));
    }

    private void openMap() {
        Navigator.openFragment(getContext(), MapTabFragment.class);
    }

    private void openRecord() {
        // Logged-in users go straight to the target. Everyone else sees a toast and gets
        // LoginFragment, whose handleLoginResult reads forward_clazz to open the target after a
        // successful login; the other entry methods follow the same pattern.
        if (UserSession.getInstance().isLoggedIn()) {
            Navigator.openFragment(getContext(), CarownerOrderRecordFragment.class);
        } else {
            ToastUtil.showToast(getContext(), "请先登录!");
            Bundle args = new Bundle();
            // The class travels as a Serializable under forward_clazz, the key that
            // LoginFragment.handleLoginResult reads.
            args.putSerializable("forward_clazz", CarownerOrderRecordFragment.class);
            Navigator.openFragmentWithArgs(getContext(), LoginFragment.class, args);
        }
    }

    private void openPublish() {
        if (UserSession.getInstance().isLoggedIn()) {
            Navigator.openFragment(getContext(), PublishFragment.class);
        } else {
            ToastUtil.showToast(getContext(), "请先登录!");
            Bundle args = new Bundle();
            args.putSerializable("forward_clazz", PublishFragment.class);
            Navigator.openFragmentWithArgs(getContext(), LoginFragment.class, args);
        }
    }

    private void openLines() {
        if (UserSession.getInstance().isLoggedIn()) {
            Navigator.openFragment(getContext(), GoodsDemandFragment.class);
        } else {
            ToastUtil.showToast(getContext(), "请先登录!");
            Bundle args = new Bundle();
            args.putSerializable("forward_clazz", GoodsDemandFragment.class);
            Navigator.openFragmentWithArgs(getContext(), LoginFragment.class, args);
        }
    }

    private void openSourceOfGoods() {
        if (UserSession.getInstance().isLoggedIn()) {
            Navigator.openFragment(getContext(), SourceOfGoodsFragment.class);
        } else {
            ToastUtil.showToast(getContext(), "请先登录!");
            Bundle args = new Bundle();
            args.putSerializable("forward_clazz", SourceOfGoodsFragment.class);
            Navigator.openFragmentWithArgs(getContext(), LoginFragment.class, args);
        }
    }

    private void openMe() {
        if (UserSession.getInstance().isLoggedIn()) {
            // This entry opens HomeFragment, a different class from this one.
            Navigator.openFragment(getContext(), HomeFragment.class);
        } else {
            ToastUtil.showToast(getContext(), "请先登录!");
            Bundle args = new Bundle();
            args.putSerializable("forward_clazz", HomeFragment.class);
            Navigator.openFragmentWithArgs(getContext(), LoginFragment.class, args);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator in step with both auto-scroll and manual swipes.
        indicator.setIndicator(position);
    }

    /**
     * Called from BannerAdapter.onClick; the url and title reach WebViewFragment under the uri and
     * title keys.
     */
    void openWebPage(String url, String title) {
        Bundle args = new Bundle();
        args.putString("uri", url);
        args.putString("title", title);
        Navigator.openFragmentWithArgs(getContext(), WebViewFragment.class, args);
    }

    void loadImage(ImageView imageView, String url) {
        // The pager's current size becomes the loader's target size; before the pager has been
        // laid out, both values are 0.
        int w = bannerPager.getWidth();
        int h = bannerPager.getHeight();
        ImageSize targetSize = new ImageSize(w, h);

        // The bitmap is applied by BannerImageListener, which holds the view weakly, instead of
        // the loader binding it to the view directly.
        BannerImageListener imageListener = new BannerImageListener(imageView);
        ImageLoader.getInstance().loadImage(url, targetSize, imageOptions, imageListener);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // elapsedRealtime does not follow wall-clock changes, so adjusting the clock cannot
            // shorten or stretch the interval.
            long now = SystemClock.elapsedRealtime();
            // Example: presses at 0 ms and 1500 ms give a count of 2, while a press at 3000 ms
            // after one at 500 ms resets the count to 1.
            if ((now - lastBackPressTime) > this.intervalMillis) {
                this.backPressCount = 1;
                this.lastBackPressTime = now;
            } else {
                ++this.backPressCount;
                this.lastBackPressTime = now;
            }

            // Only the first back press in a window is consumed with a toast. Second and later
            // presses fall through, as do all other keys, and return false, leaving the key to the
            // caller.
            if (this.backPressCount == 1) {
                ToastUtil.showToast(this.getContext(), "再按一次退出当前界面");
                return handled;
            } else if (this.backPressCount == 2) {

            }
        }

        return false;
    }
}
