/*
 * Exposes the placeholder drawable's resource id as a static constant.
 */
package res;

import com.app.browser.R;

public class ResIds {

    public static final int PLACEHOLDER = R.drawable.placeholder;
}
