/*
 * Turns the config response from FirstActivity's request into FirstActivity's shared static
 * fields, then fills the start screen. The body is either an envelope whose nested data field
 * holds encrypted text, or the encrypted text itself. Both paths decrypt with CipherUtils and
 * parse the result into config, from which seven item lists are copied out. Then the header image,
 * name and date are shown, the countdown duration is read and activity.timer starts. A failed
 * request and a failed parse each count one try, and reaching MAX_TRIES closes the app.
 */
package com.app.browser;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.FirstActivityClickListener;
import app.callbacks.OptionClickListener;
import crypto.CipherUtils;
import util.HttpCallback;

import static com.app.browser.FirstActivity.app_top;
import static com.app.browser.FirstActivity.banner;
import static com.app.browser.FirstActivity.config;
import static com.app.browser.FirstActivity.decodeLookupKey;
import static com.app.browser.FirstActivity.fourItem;
import static com.app.browser.FirstActivity.homeTools;
import static com.app.browser.FirstActivity.inform;
import static com.app.browser.FirstActivity.lanzou;
import static com.app.browser.FirstActivity.task;

// The config response callback of FirstActivity.makeHttpRequest.
public final class ConfigCallback extends HttpCallback {
    /**
     * Activity whose dialog, binding, try counter and timer this callback drives.
     */
    public final FirstActivity activity;

    public ConfigCallback(FirstActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int position, Object response) {
        handleResponse((String) response);
    }

    @Override
    public void onFailure() {
        activity.tries++;
        // Example with MAX_TRIES of 3: tries 1 and 2 reopen the source dialog with that count, and
        // try 3 closes every activity of the task.
        if (activity.tries >= activity.MAX_TRIES) {
            activity.loadDialog.dismiss();
            activity.finishAffinity();
        } else {
            activity.loadDialog.dismiss();
            activity.showSourceDialog(activity.tries);
        }
    }

    private void handleResponse(String response) {
        // Dismissed before parsing so the loading dialog closes on both the success path and the
        // error path.
        activity.loadDialog.dismiss();
        try {
            // The marker key tells the envelope form apart from a body that is the encrypted
            // config as a whole.
            if (response.contains(decodeLookupKey(""))) {
                HashMap<String, Object> jsonMap = (HashMap<String, Object>) new Gson().fromJson(response, new ResponseMapType().getType());
                // Each nested value comes back from Gson as a generic map, so it is written back
                // to JSON and parsed again with the wanted type token. The same round trip
                // extracts each list below.
                String dataString = new Gson().toJson(jsonMap.get(decodeLookupKey("")));
                HashMap<String, Object> dataMap = (HashMap<String, Object>) new Gson().fromJson(dataString, new DataMapType().getType());
                HashMap<String, Object> configMap = (HashMap<String, Object>) new Gson().fromJson(new Gson().toJson(dataMap.get(decodeLookupKey(""))), new ContentMapType().getType());
                config = (HashMap<String, Object>) new Gson().fromJson(CipherUtils.decrypt(String.valueOf(configMap.get(decodeLookupKey(""))), decodeLookupKey(""), decodeLookupKey("")), new DecryptedConfigType().getType());
            } else {
                config = (HashMap<String, Object>) new Gson().fromJson(CipherUtils.decrypt(response, decodeLookupKey(""), decodeLookupKey("")), new ConfigMapType().getType());
            }
            // The lists land in FirstActivity's static fields, where other code of the activity
            // reads them. A key missing from config yields a null list rather than an exception.
            inform = (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(config.get(decodeLookupKey(""))), new InformListType().getType());
            fourItem = (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(config.get(decodeLookupKey(""))), new FourItemListType().getType());
            task = (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(config.get(decodeLookupKey(""))), new TaskListType().getType());
            banner = (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(config.get(decodeLookupKey(""))), new BannerListType().getType());
            app_top = (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(config.get(decodeLookupKey(""))), new AppTopListType().getType());
            lanzou = (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(config.get(decodeLookupKey(""))), new LanzouListType().getType());
            homeTools = (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(config.get(decodeLookupKey(""))), new HomeToolsListType().getType());
            // Animates the layout changes that the following view updates cause, over 400 ms.
            TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition().setDuration(400));
            Glide.with(activity.context).load(String.valueOf(config.get(decodeLookupKey("")))).centerCrop().priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(activity.binding.image);
            activity.binding.image.setOnClickListener(new FirstActivityClickListener(0, this));
            activity.binding.name.setText(String.valueOf(config.get(decodeLookupKey(""))));
            activity.binding.date.setText(String.valueOf(config.get(decodeLookupKey(""))));
            // The duration value must be integer text; anything else throws NumberFormatException
            // and is handled below as a failed try.
            activity.duration = Integer.parseInt(String.valueOf(config.get(decodeLookupKey(""))));
            // The timer task first runs after 1000 ms and then every 1000 ms.
            activity.timer.schedule(activity.timerTask, 1000, 1000);
            activity.binding.materialbutton1.setOnClickListener(new OptionClickListener(2, this));
        } catch (JsonParseException | NumberFormatException | NullPointerException | UnsupportedEncodingException e) {
            e.printStackTrace();
            activity.tries++;
            if (activity.tries >= activity.MAX_TRIES) {
                activity.loadDialog.dismiss();
                activity.finishAffinity();
            } else {
                activity.loadDialog.dismiss();
                activity.showSourceDialog(activity.tries);
            }
        }
    }

    // Decodes the keys used by the listeners of the config response
    public static String decryptString(String key) {
        return decodeLookupKey(key);
    }
}
