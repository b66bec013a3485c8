package com.norvefen.ratings.fragment;

import androidx.fragment.app.Fragment;

import com.norvefen.ratings.VersusApplication;
import com.norvefen.ratings.activity.BaseActivity;

import rx.Subscription;

/**
 * Base class for {@link Fragment}
 */
public class BaseFragment extends Fragment {
    /** The request that fills this fragment's view, if one is running. */
    protected Subscription m_subscription = null;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still running must not reach the views that are gone; a new view loads again.
        if (m_subscription != null) m_subscription.unsubscribe();
    }
    /**
     * Returns null rather than throwing when clazz cannot be instantiated, for example when it has
     * no accessible no-argument constructor, so callers must check for null.
     */
    public static <T extends BaseFragment> T newInstance(final Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (final Exception e) {
            // fall through and return null when the fragment cannot be instantiated
        }
        return null;
    }

    /**
     * The cast requires the host to be a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) this.getActivity();
    }

    protected VersusApplication getApplication() {
        return (VersusApplication) this.getBaseActivity().getApplication();
    }

}
