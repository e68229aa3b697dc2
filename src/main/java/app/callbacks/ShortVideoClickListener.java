/*
 * Routes clicks by index: 0 goes to ShortVideoActivity.onVideoBackClicked and any other index to
 * ThreeFragment.onIconClick, with host cast to the matching type.
 */
package app.callbacks;

import android.view.View;

import com.app.browser.ShortVideoActivity;
import com.app.xkrjk.fragment.ThreeFragment;

// Forwards a click to the handler chosen by index.
public final class ShortVideoClickListener implements View.OnClickListener {
    public final int index;
    public final Object host;
    public ShortVideoClickListener(int index, Object host) { this.index = index; this.host = host; }
    @Override
    public void onClick(View v) {
        switch (index){
            case 0:{
                ShortVideoActivity.onVideoBackClicked((ShortVideoActivity) host, v);
                break;
            }
            // There is no range check, so a negative index also lands here.
            default:{
                ThreeFragment.onIconClick((ThreeFragment) host, v);
            }
        }
    }
}
