/*
 * Runs a search screen with a query field, a pop-up category list and a tab bar over a ViewPager2
 * that shows result pages. Typing only updates the action label and hides results when the field
 * is cleared. Pressing the keyboard search action, tapping the label or picking a category calls
 * switchTab. switchTab refills the shared titles and fragments lists for the category shown on
 * switchButton, installs a new pager adapter and reattaches the tab mediator. The public fragment
 * fields keep the latest pages, so onBackPressed can let the web sniff page go back first and
 * onDestroy can destroy its WebView.
 */
package com.app.browser;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.xkrjk.adapter.SwitchListAdapter;
import com.app.xkrjk.adapter.ViewPager2Adapter;
import com.app.xkrjk.base.BaseActivity;
import com.app.xkrjk.databinding.ActivitySearchBinding;
import com.app.xkrjk.fragment.HlxAppFragment;
import com.app.xkrjk.fragment.HlxSqAppFragment;
import com.app.xkrjk.fragment.MusicOneFragment;
import com.app.xkrjk.fragment.MusicTwoFragment;
import com.app.xkrjk.fragment.SniffAudioFragment;
import com.app.xkrjk.fragment.SniffImageFragment;
import com.app.xkrjk.fragment.SniffVideoFragment;
import com.app.xkrjk.fragment.SniffWebFragment;
import com.app.xkrjk.fragment.StickerFragment;
import com.app.xkrjk.fragment.VxatAppFragment;
import com.app.xkrjk.fragment.WallFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import utils.ViewUtils;

public class SearchActivity extends BaseActivity<ActivitySearchBinding> {

    /**
     * Rebuilt together by switchTab: titles.get(i) labels page fragments.get(i), and the tab title
     * callbacks read titles by position, so both lists must stay the same length and order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Set by switchTab for whichever category it builds and never reset to null, so after a
     * category change they still point at the last pages created for the earlier category.
     */
    public SniffWebFragment sniffWebFragment;
    public SniffImageFragment sniffImageFragment;
    public SniffVideoFragment sniffVideoFragment;
    public SniffAudioFragment sniffAudioFragment;
    public MusicOneFragment musicOneFragment;
    public MusicTwoFragment musicTwoFragment;
    public WallFragment threeColumnWallFragment;
    public WallFragment twoColumnWallFragment;
    public StickerFragment stickerFragment;
    public VxatAppFragment vxatAppFragment;
    public HlxAppFragment hlxAppFragment;
    public HlxSqAppFragment hlxSqAppFragment;
    /**
     * Current tab mediator; it stays null until attachTabs first runs, which needs a non-empty
     * query and a matching category.
     */
    private TabLayoutMediator mediator;

    public ActivitySearchBinding getBinding() {
        return binding;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        // Icon and font darkness depend on uiMode being exactly equal to 0x21; any other
        // combination of configuration flags gives dark icons and dark status-bar text.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarColor(R.color.bg)
                .transparentNavigationBar()
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 0x21)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 0x21)
                .init();

        // Only onTextChanged acts. Typing never reloads results: a new search needs the keyboard
        // search action, a tap on searchText or a category pick.
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            // Decoder with its own fixed key, separate from stringDecrypt
            private String decryptString(String code) {
                try {
                    int len = code.length() / 2;
                    char[] charArray = code.toCharArray();
                    byte[] bytes = new byte[len];
                    for (int i = 0; i < len; i++) {
                        int j = i * 2;
                        bytes[i] = (byte) ("".indexOf(charArray[j + 1]) | ("".indexOf(charArray[j]) << 4));
                    }

                    byte key = (byte) 67;
                    byte prevEncrypted = (byte) (bytes[0] ^ 1);
                    bytes[0] = prevEncrypted;

                    for (int i = 1; i < len; i++) {
                        prevEncrypted = (byte) (prevEncrypted ^ bytes[i] ^ key);
                        bytes[i] = prevEncrypted;
                    }

                    return new String(bytes, "");

                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }
            @Override
            public final void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                // Clearing the field hides both the tabs and the pager; non-empty text only
                // changes the label, so stale pages stay visible until the next search.
                if (TextUtils.isEmpty(p1)) {
                    binding.searchText.setText(decryptString(""));
                    // The delayed transition is started before the visibility changes so that
                    // AutoTransition records and animates them within appBarLayout.
                    TransitionManager.beginDelayedTransition(binding.appBarLayout, 
                    new AutoTransition());
                    binding.tabs.setVisibility(View.GONE);
                    binding.viewpager.setVisibility(View.GONE);

                } else {
                    binding.searchText.setText(decryptString(""));
                }
            }
            @Override
            public final void afterTextChanged(Editable p1) {}
        });

        // Recycler initialized
        String[] str = {stringDecrypt("", 0x60),stringDecrypt("", 0x60),stringDecrypt("", 0x60),stringDecrypt("", 0x60),stringDecrypt("", 0x60),stringDecrypt("", 0x60)};
        String[] str1 = {stringDecrypt("", 0x60),stringDecrypt("", 0x60),stringDecrypt("", 0x60),stringDecrypt("", 0x60),stringDecrypt("", 0x60),stringDecrypt("", 0x60)};
        String[] str2 = {stringDecrypt("", 0x60),stringDecrypt("", 0x60),stringDecrypt("", 0x60),stringDecrypt("", 0x60),stringDecrypt("", 0x60),stringDecrypt("", 0x60)};
        // Builds six list rows for the category switcher; row i takes str[i], str1[i] and str2[i]
        // under three keys, which onSwitchItemSelected reads back.
        ArrayList<HashMap<String, Object>> _datas = new ArrayList<>();
        // The bound of 6 must match the length of the three arrays, or str[i] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 6; i++) {
            HashMap<String, Object> _item = new HashMap<>();
            _item.put(stringDecrypt("", 0x60), str[i]);
            _item.put(stringDecrypt("", 0x60), str1[i]);
            _item.put(stringDecrypt("", 0x60), str2[i]);
            _datas.add(_item);
        }
        SwitchListAdapter switchListAdapter = new SwitchListAdapter(_datas);
        switchListAdapter.setOnItemClickListener((view, position, itemData) -> {
            onSwitchItemSelected(switchListAdapter, view, itemData, position);
        });
        binding.switchRv.setAdapter(switchListAdapter);
        // Tapping the overlay outside the card closes the switcher; the switch button opens it.
        binding.switchLayout.setOnClickListener((View viewAct) -> {
            hideSwitchLayout(viewAct);
        });
        binding.switchButton.setOnClickListener((View viewBtn) -> {
            showSwitchLayout(viewBtn);
        });
        binding.searchText.setOnClickListener((View viewText) -> {
            onSearchButtonClick(viewText);
        });
        // The search action is consumed even when the label is empty and nothing happens; other
        // editor actions return false so the default handling still runs.
        binding.searchEdit.setOnEditorActionListener((TextView view, int actionId, KeyEvent event) ->  {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Tests the label text rather than the query; an empty query still reaches
                // switchTab, which then hides the result area.
                if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 0x60));
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    binding.tabs.setVisibility(View.VISIBLE);
                    switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
                }
                return true;
            }
            return false;
        });
        // Initial build, before any user input, using the button's starting text as the category.
        switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
        initData();
        
    }

    /**
     * Picking a category closes the switcher, copies the row's values to the button text and the
     * field hint, marks the row as selected, and reruns the current query under the new category.
     */
    private void onSwitchItemSelected(SwitchListAdapter adapter, View view, HashMap<String, Object> itemData, int position) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        // Same call as in hideSwitchLayout, with the card and button in the reverse order of
        // showSwitchLayout.
        ViewUtils.transform(binding.getRoot(), binding.switchCard, binding.switchButton);
        binding.switchButton.setText(String.valueOf(itemData.get(stringDecrypt("", 0x60))));
        binding.searchEdit.setHint(String.valueOf(itemData.get(stringDecrypt("", 0x60))));
        adapter.setSelection(position);
        switchTab(String.valueOf(itemData.get(stringDecrypt("", 0x60))), String.valueOf(binding.searchEdit.getText()));
    }

    private void hideSwitchLayout(View viewAct) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        ViewUtils.transform(binding.getRoot(), binding.switchCard, binding.switchButton);
    }

    /**
     * Hides the soft keyboard before the switcher opens, but only when the input method reports
     * itself active.
     */
    private void showSwitchLayout(View viewBtn) {
        InputMethodManager imm = (InputMethodManager) viewBtn.getContext().getSystemService(stringDecrypt("", 0x60));
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(viewBtn.getApplicationWindowToken(), 0);
        }
        binding.switchLayout.setVisibility(View.VISIBLE);
        ViewUtils.transform(binding.getRoot(), binding.switchButton, binding.switchCard);
    }

    /**
     * Acts as search only while the label equals one particular string; for any other label text
     * the tap behaves like back.
     */
    private void onSearchButtonClick(View viewText) {
        if (((binding.searchText.getText().equals(stringDecrypt("", 0x60))))){
            if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                InputMethodManager imm = (InputMethodManager) viewText.getContext().getSystemService(stringDecrypt("", 0x60));
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(viewText.getApplicationWindowToken(), 0);
                }
                binding.tabs.setVisibility(View.VISIBLE);
                switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
            }
        } else {
            onBackPressed();
        }
    }

    private void initData() {}

    /**
     * The four title setters do the same lookup; switchTab passes the one that matches the
     * category it builds.
     */
    private void setSniffTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }
    
    private void setMusicTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }
    
    private void setWallTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }
    
    private void setAppTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    /**
     * Static entry points that forward to the private tab and switcher methods of the given
     * activity.
     */
    public static void configureWallTab(SearchActivity activity, TabLayout.Tab tab, int position) {
        activity.setWallTabTitle(tab, position);
    }

    public static void configureMusicTab(SearchActivity activity, TabLayout.Tab tab, int position) {
        activity.setMusicTabTitle(tab, position);
    }

    public static void configureSniffTab(SearchActivity activity, TabLayout.Tab tab, int position) {
        activity.setSniffTabTitle(tab, position);
    }

    public static void configureAppTab(SearchActivity activity, TabLayout.Tab tab, int position) {
        activity.setAppTabTitle(tab, position);
    }

    public static void onNavClick(SearchActivity activity, View viewBtn) {
        activity.showSwitchLayout(viewBtn);
    }

    // The tabs follow the new pages only: the mediator of the pages before is detached.
    private void attachTabs(TabLayoutMediator.TabConfigurationStrategy strategy) {
        // Detaching first keeps only one mediator registered on the same TabLayout and ViewPager2.
        if (mediator != null) {
            mediator.detach();
        }
        mediator = new TabLayoutMediator(binding.tabs, binding.viewpager, strategy);
        // attach creates the tabs at once and calls the strategy for each page, so titles must
        // already be filled before attachTabs runs.
        mediator.attach();
    }

    /**
     *  Rebuilds the result tabs and pages for the selected category and query.
     **/
    private void switchTab(String string,String content) {
        // Both lists are emptied on every call, so pages from a previous category or query are
        // never reused.
        titles.clear();
        fragments.clear();
        if (TextUtils.isEmpty(content)){
            binding.tabs.setVisibility(View.GONE);
            binding.viewpager.setVisibility(View.GONE);
        } else {
            binding.tabs.setVisibility(View.VISIBLE);
            binding.viewpager.setVisibility(View.VISIBLE);
            // Each of the four blocks builds one category. If the category matches none, the lists
            // stay empty and the pager keeps its previous adapter and mediator.
            if(string.equals(stringDecrypt("", 0x60))){
                titles.add(stringDecrypt("", 0x60));
                titles.add(stringDecrypt("", 0x60));
                titles.add(stringDecrypt("", 0x60));
                titles.add(stringDecrypt("", 0x60));
                // Only the web page receives the query; the image, video and audio pages are built
                // without it.
                sniffWebFragment = new SniffWebFragment(content);
                sniffImageFragment = new SniffImageFragment();
                sniffVideoFragment = new SniffVideoFragment();
                sniffAudioFragment = new SniffAudioFragment();
                fragments.add(sniffWebFragment);
                fragments.add(sniffImageFragment);
                fragments.add(sniffVideoFragment);
                fragments.add(sniffAudioFragment);

                ViewPager2Adapter mAdapter = new ViewPager2Adapter(this, fragments);
                // The offscreen limit equals the page count, so every page stays alive; with the
                // four sniff pages the limit is 4.
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(mAdapter);
                // Swiping is turned off for this category only, so its pages change only through
                // the tabs; the other categories turn swiping back on.
                binding.viewpager.setUserInputEnabled(false);
                attachTabs(this::setSniffTabTitle);
            }
            if(string.equals(stringDecrypt("", 0x60))){
                titles.add(stringDecrypt("", 0x60));
                titles.add(stringDecrypt("", 0x60));
                // Both music pages receive the same query.
                musicOneFragment = new MusicOneFragment(content);
                musicTwoFragment = new MusicTwoFragment(content);
                fragments.add(musicOneFragment);
                fragments.add(musicTwoFragment);

                ViewPager2Adapter mAdapter = new ViewPager2Adapter(this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(mAdapter);
                binding.viewpager.setUserInputEnabled(true);
                attachTabs(this::setMusicTabTitle);
            }
            if(string.equals(stringDecrypt("", 0x60))){
                titles.add(stringDecrypt("", 0x60));
                titles.add(stringDecrypt("", 0x60));
                titles.add(stringDecrypt("", 0x60));
                // Both wall pages take the query and differ only in the boolean flag passed to
                // WallFragment.
                threeColumnWallFragment = new WallFragment(content,false);
                twoColumnWallFragment = new WallFragment(content,true);
                stickerFragment = new StickerFragment(content);
                fragments.add(threeColumnWallFragment);
                fragments.add(twoColumnWallFragment);
                fragments.add(stickerFragment);

                ViewPager2Adapter mAdapter = new ViewPager2Adapter(this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(mAdapter);
                binding.viewpager.setUserInputEnabled(true);
                attachTabs(this::setWallTabTitle);
            }
            if(string.equals(stringDecrypt("", 0x60))){
                titles.add(stringDecrypt("", 0x60));
                titles.add(stringDecrypt("", 0x60));
                titles.add(stringDecrypt("", 0x60));
                // All three app pages receive the same query and are added in the order their
                // titles were added.
                vxatAppFragment = new VxatAppFragment(content);
                hlxAppFragment = new HlxAppFragment(content);
                hlxSqAppFragment = new HlxSqAppFragment(content);
                fragments.add(vxatAppFragment);
                fragments.add(hlxAppFragment);
                fragments.add(hlxSqAppFragment);

                ViewPager2Adapter mAdapter = new ViewPager2Adapter(this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(mAdapter);
                binding.viewpager.setUserInputEnabled(true);
                attachTabs(this::setAppTabTitle);
            }
        }
    }

    /**
     * Turns each pair of characters into one byte, so a trailing odd character is ignored. The
     * first byte is XORed with 42, and each later byte is XORed with the previous result and with
     * key1. With key 0x60, key1 is 0x60 ^ 0x43 = 0x23. Any exception is printed and gives an empty
     * result.
     */
    public static String stringDecrypt(String code, int key) {
        try {
            int len = code.length() / 2;
            char[] charArray = code.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int j = i * 2;
                bytes[i] = (byte) ("".indexOf(charArray[j + 1]) | ("".indexOf(charArray[j]) << 4));
            }

            byte key1 = (byte) (key ^ 'C');
            byte prevEncrypted = (byte) (bytes[0] ^ 42);
            bytes[0] = prevEncrypted;

            for (int i = 1; i < bytes.length; i++) {
                byte currentEncrypted = bytes[i];
                prevEncrypted = (byte) (prevEncrypted ^ currentEncrypted ^ key1);
                bytes[i] = prevEncrypted;
            }

            return new String(bytes, "");

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onBackPressed() {
        // Only for one category does back go to the web page first. The checks short-circuit, so
        // back() is called only when sniffWebFragment exists and page 0 is showing; if it returns
        // true, the activity stays open.
        if (binding.switchButton.getText().equals(stringDecrypt("", 0x60))) {
            if ((sniffWebFragment != null) && (binding.viewpager.getCurrentItem() == 0) && (sniffWebFragment.mAgentWeb.back())) {
                return;
            }
            finish();
            return;
        }
        // Calls finish directly instead of super.onBackPressed, so every other category closes the
        // screen at once.
        finish();
    }
     
    @Override
    public void onDestroy() {
        // Destroys the WebView of the last web sniff page created, even after a switch to another
        // category, and does so before the superclass teardown.
        if(sniffWebFragment != null) sniffWebFragment.mAgentWeb.getWebCreator().getWebView().destroy();
        super.onDestroy();
    }
}
