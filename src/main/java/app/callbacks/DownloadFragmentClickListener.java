/*
 * Routes a click by index: 0 to DownActivity.hideSwitchLayout, 1 to AppListFragment.handleClick
 * with a FragmentAppListBinding host, and any other index to OneFragment.openSearch.
 */
package app.callbacks;

import android.view.View;

import com.app.browser.DownActivity;
import com.app.xkrjk.databinding.FragmentAppListBinding;
import com.app.xkrjk.fragment.AppListFragment;
import com.app.xkrjk.fragment.OneFragment;

public final class DownloadFragmentClickListener implements View.OnClickListener {
    public final int index;
    public final Object host;
    public DownloadFragmentClickListener(int index, Object host) {
        this.index = index; this.host = host;
    }
    @Override
    public void onClick(View v) {
        switch (index){
            case 0:{
                DownActivity.hideSwitchLayout((DownActivity) host, v);
                break;
            }
            case 1:{
                AppListFragment.handleClick((FragmentAppListBinding) host, v);
                break;

            }
            // Any index other than 0 or 1 lands here, so host must then be a OneFragment, or the
            // cast throws.
            default:{
                OneFragment.openSearch((OneFragment) host, v);
            }
        }
    }
}
