/*
 * Fragment base that inflates a typed ViewBinding and passes it to onInitView once the view
 * exists. It then runs lazyLoad on the first onResume after each view creation, and keeps the
 * binding and host activity in public fields for subclasses.
 */
package com.app.xkrjk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

public abstract class BaseFragment<B extends ViewBinding> extends Fragment {
    public B binding;
    public FragmentActivity context;
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = requireActivity();
        binding = BaseActivity.inflateBinding(getClass(), BaseFragment.class, inflater, container);
        // Reset with every new view, so a fragment whose view is destroyed and rebuilt loads again
        // on its next resume.
        loaded = false;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before onResume, so lazyLoad finds the views already set up here.
        onInitView(savedInstanceState, binding, context);
    }

    // The page loads its data once, when it is first shown.
    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    public abstract void onInitView(Bundle savedInstanceState, B binding, FragmentActivity activity);

    public abstract void lazyLoad();
}
