/*
 * Base for data-bound fragments that turns several lifecycle and pager signals into one visibility
 * state. onCreateView inflates getLayoutId() and keeps the binding when there is one;
 * onViewCreated then runs bindViews, initView, onInitData and initData in that order. onResume,
 * onPause, setUserVisibleHint and onHiddenChanged each recompute visibility, and only a change
 * fires the visible or invisible hooks, with onStartLoad before the first visible set. View
 * lookups go through the root view, with an optional per-id cache.
 */
package app.step.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.sound.BgmHelper;

/**
 * Base of the main screen's pages and the web and card fragments: inflates getLayoutId() with data binding, then
 * calls initView, onInitData and initData once the view exists, and tells the page when it becomes visible
 * (resumed, selected in its pager and not hidden) or stops being visible. The visible and invisible hooks come under
 * the three names the pages use; onStartLoad runs on the first time the page is visible.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {
    protected B mBinding;
    /**
     * Set in onAttach to the host activity, so it is null before attach.
     */
    protected Activity context;
    private View rootView;
    private final SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Last computed visibility. It starts false, so the first visible state counts as a change.
     */
    private boolean visible;
    /**
     * Never reset, so onStartLoad runs once per fragment instance, even when the view is
     * recreated.
     */
    private boolean loaded;

    public abstract int getLayoutId();

    public int getPageType() {
        return 0;
    }

    public int getTitleRes() {
        return 0;
    }

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        context = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // When no binding comes back, the layout is inflated a second time as plain views and
        // mBinding stays null, so requireBinding will throw.
        rootView = mBinding != null ? mBinding.getRoot() : inflater.inflate(getLayoutId(), container, false);
        // Cached views belong to the previous root, so the cache is emptied for each new view.
        viewCache.clear();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        initView(view, savedInstanceState);
        onInitData();
        initData();
    }

    public void bindViews() {
    }

    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    public void onInitData() {
    }

    public void initData() {
    }

    public void onStartLoad() {
    }

    @Override
    public void onStart() {
        super.onStart();
        onFragmentStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    private void updateVisible() {
        // Example: a pager page that is resumed but not selected has a false hint, so it stays
        // invisible until setUserVisibleHint(true) arrives. A page hidden by a transaction is
        // invisible even when resumed.
        boolean nowVisible = isResumed() && getUserVisibleHint() && !isHidden();
        if (nowVisible == visible) {
            return;
        }
        visible = nowVisible;
        if (visible) {
            if (!loaded) {
                loaded = true;
                onStartLoad();
            }
            // Visible hooks fire in the order onFragmentResume, onFragmentVisible, onVisible; the
            // invisible ones follow the same order.
            onFragmentResume();
            onFragmentVisible();
            onVisible();
        } else {
            onFragmentPause();
            onFragmentInvisible();
            onInvisible();
        }
    }

    public void onFragmentStart() {
    }

    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    public void onFragmentVisible() {
    }

    public void onFragmentInvisible() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public B getBinding() {
        return mBinding;
    }

    public B requireBinding() {
        // Null before onCreateView, or when the layout has no data binding.
        if (mBinding == null) {
            throw new IllegalStateException(getLogTag() + " has no view binding now");
        }
        return mBinding;
    }

    public Context getHostContext() {
        return requireContext();
    }

    public FragmentActivity getHostActivity() {
        return requireActivity();
    }

    public FragmentActivity hostActivity() {
        return requireActivity();
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    public String logTag() {
        return getLogTag();
    }

    /**
     * Click sound, as BaseActivity.stopTracking plays for activities.
     */
    public void onClickFeedback() {
        BgmHelper.getInstance().playClickBgm();
    }

    public View findViewById(int id) {
        // Null until onCreateView has set the root.
        return rootView == null ? null : rootView.findViewById(id);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /**
     * Like findView, remembered until the view is made again.
     */
    @Nullable
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            // Only found views are cached, so a missing id is searched again on every call.
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
