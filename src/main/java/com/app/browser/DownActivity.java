/*
 * Lists Aria download tasks and keeps their rows current as task events arrive. initActivity
 * styles the bars and cards, then calls initData. initData registers the activity with Aria, fills
 * mData in the reverse of the order Aria returns, and binds it to DownAdapter. Event methods,
 * reached through the listener proxy, refresh a row by state or by progress. A popup list has two
 * entries; both remove every task, one passing false and the other true to removeAllTask, and both
 * empty the shown list.
 */
package com.app.browser;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.xkrjk.adapter.DownAdapter;
import com.app.xkrjk.adapter.SwitchListAdapter;
import com.app.xkrjk.base.BaseActivity;
import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.databinding.ActivityDownBinding;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DownActivity extends BaseActivity<ActivityDownBinding> {
	private DownAdapter mAdapter;
	/**
	 * Shared by reference with DownAdapter, so clearing it and calling notifyDataSetChanged
	 * empties the screen without a new adapter.
	 */
	private List<AbsEntity> mData = new ArrayList<>();

	@SuppressLint("NotifyDataSetChanged")
	private void initData() {
		// Registering lets Aria deliver this activity's task events through the listener proxy.
		Aria.download(context).register();
		// A large view cache keeps bound rows instead of recycling them.
		binding.rv.setItemViewCacheSize(9999);
		List<AbsEntity> list = Aria.download(this).getTotalTaskList();
		if (list != null && !list.isEmpty()) {
			mData.addAll(list);
		}
		// Reversed after loading, so the last task Aria returns is shown first.
		Collections.reverse(mData);
		mAdapter = new DownAdapter(mData);
		binding.rv.setLayoutManager(new LinearLayoutManager(context));
		binding.rv.setAdapter(mAdapter);
		String[] title = {stringDecrypt("", 108), stringDecrypt("", 108)};
		String[] enumeration = {stringDecrypt("", 108), stringDecrypt("", 108)};
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for(int i = 0; i < title.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put(stringDecrypt("", 108), title[i]);
			item.put(stringDecrypt("", 108), enumeration[i]);
			data.add(item);
		}
		BaseAdapter<HashMap<String, Object>> adapter = new SwitchListAdapter(data);
		adapter.setOnItemClickListener((view, position, map) -> {
			binding.switchLayout.setVisibility(View.INVISIBLE);
			utils.ViewUtils.transform(binding.getRoot(), binding.switchCard, binding.iconCard);
			// The two entries differ only in the flag passed to removeAllTask; either way mData is
			// cleared and the adapter is told to redraw.
			if (title[0].equals(map.get(stringDecrypt("", 108)))) {
				Aria.download(this).removeAllTask(false);
				mData.clear();
				binding.rv.getAdapter().notifyDataSetChanged();
			}
			if (title[1].equals(map.get(stringDecrypt("", 108)))) {
				Aria.download(this).removeAllTask(true);
				mData.clear();
				binding.rv.getAdapter().notifyDataSetChanged();
			}
		});
		binding.switchRv.setAdapter(adapter);
		binding.switchLayout.setOnClickListener(v -> {
			binding.switchLayout.setVisibility(View.INVISIBLE);
			utils.ViewUtils.transform(binding.getRoot(), binding.switchCard, binding.iconCard);
		});
		binding.iconCard.setOnClickListener(v -> {
			binding.switchLayout.setVisibility(View.VISIBLE);
			utils.ViewUtils.transform(binding.getRoot(), binding.iconCard, binding.switchCard);
		});
	}

	// Decodes an obfuscated string literal.
	public static String stringDecrypt(String encrypted, int key) {
		// Uses the same two-characters-per-byte and chained XOR steps as
		// BrowserActivity.stringDecrypt, with its own first-byte constant and mask constant.
		try {
			int length = encrypted.length() / 2;
			char[] chars = encrypted.toCharArray();
			byte[] bytes = new byte[length];
			for (int index = 0; index < length; index++) {
				int offset = index * 2;
				int high = "".indexOf(chars[offset]) << 4;
				bytes[index] = (byte) ("".indexOf(chars[offset + 1]) | high);
			}
			byte mask = (byte) (key ^ 0x1d);
			byte current = (byte) (bytes[0] ^ 0x56);
			bytes[0] = current;
			for (int index = 1; index < length; index++) {
				current = (byte) (current ^ bytes[index] ^ mask);
				bytes[index] = current;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * initData runs last, after the back button and card corners are set up.
	 */
	@Override
	public void initActivity(final Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.transparentStatusBar();
		immersionBar.statusBarColor(R.color.white);
		immersionBar.transparentNavigationBar();
		immersionBar.navigationBarDarkIcon(false);
		immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
		immersionBar.init();
		binding.back.setOnClickListener(v -> onBackPressed());
		utils.ViewUtils.setCornerRadius(context, binding.cardOne, 18, 18, 0, 0);
		utils.ViewUtils.setCornerRadius(context, binding.cardTwo, 24, 24, 24, 24);
		initData();
	}

	public void onPre(DownloadTask task) {
		mAdapter.updateState(task.getEntity());
	}

	public void onWait(DownloadTask task) {
		mAdapter.updateState(task.getEntity());
	}

	public void taskCancel(DownloadTask task) {
		mAdapter.updateState(task.getEntity());
		Aria.download(this).getAllNotCompleteTask();
	}

	public void taskComplete(DownloadTask task) {
		mAdapter.updateState(task.getEntity());
	}

	/**
	 * Only this handler checks task and entity for null before updating the row.
	 */
	public void taskFail(DownloadTask task) {
		if (task != null && task.getEntity() != null) {
			mAdapter.updateState(task.getEntity());
		}
	}

	public void taskResume(DownloadTask task) {
		mAdapter.updateState(task.getEntity());
	}

	/**
	 * Running events go to setProgress; every other event goes to updateState.
	 */
	public void taskRunning(DownloadTask task) {
		mAdapter.setProgress(task.getEntity());
	}

	public void taskStart(DownloadTask task) {
		mAdapter.updateState(task.getEntity());
	}

	public void taskStop(DownloadTask task) {
		mAdapter.updateState(task.getEntity());
	}

	/**
	 * Static form of the switchLayout click handler in initData.
	 */
	public static void hideSwitchLayout(DownActivity activity, View v) {
		activity.binding.switchLayout.setVisibility(View.INVISIBLE);
		utils.ViewUtils.transform(activity.binding.getRoot(), activity.binding.switchCard, activity.binding.iconCard);
	}

	/**
	 * Static form of the back button handler in initActivity.
	 */
	public static void onBackClicked(DownActivity activity, View v) {
		activity.onBackPressed();
	}
}
