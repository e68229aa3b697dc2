/*
 * Routes clicks by index to BrowserActivity for 0, SearchActivity for 1 and FourFragment for any
 * other value, casting host to the matching type.
 */
package app.callbacks;

import android.view.View;

import com.app.browser.BrowserActivity;
import com.app.browser.SearchActivity;
import com.app.xkrjk.fragment.FourFragment;

// Forwards a click to the handler chosen by index.
public final class NavClickListener implements View.OnClickListener {
    public final Object host;
    public final int index;

    public NavClickListener(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (index){
            case 0:{
                BrowserActivity.showSwitchLayout((BrowserActivity) host, v);
                break;
            }
            case 1:{
                SearchActivity.onNavClick((SearchActivity) host, v);
                break;
            }
            // A host that is not a FourFragment throws a ClassCastException here when clicked, not
            // when the listener is built.
            default:{
                FourFragment.openThirdItem((FourFragment) host, v);
            }
        }
    }
}
