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
public final class FirstActivity$1 extends HttpCallback {
    public final FirstActivity this$0;

    public FirstActivity$1(FirstActivity activity) {
        super(1);
        this$0 = activity;
    }

    @Override
    public void onSuccess(int position, Object response) {
        handleResponse((String) response);
    }

    @Override
    public void onFailure() {
        this$0.tries++;
        if (this$0.tries >= this$0.MAX_TRIES) {
            this$0.loadDialog.dismiss();
            this$0.finishAffinity();
        } else {
            this$0.loadDialog.dismiss();
            this$0.showSourceDialog(this$0.tries);
        }
    }

    private void handleResponse(String response) {
        this$0.loadDialog.dismiss();
        try {
            if (response.contains(decodeLookupKey(""))) {
                HashMap<String, Object> jsonMap = (HashMap<String, Object>) new Gson().fromJson(response, new ResponseMapType().getType());
                String dataString = new Gson().toJson(jsonMap.get(decodeLookupKey("")));
                HashMap<String, Object> dataMap = (HashMap<String, Object>) new Gson().fromJson(dataString, new DataMapType().getType());
                HashMap<String, Object> configMap = (HashMap<String, Object>) new Gson().fromJson(new Gson().toJson(dataMap.get(decodeLookupKey(""))), new ContentMapType().getType());
                config = (HashMap<String, Object>) new Gson().fromJson(CipherUtils.decrypt(String.valueOf(configMap.get(decodeLookupKey(""))), decodeLookupKey(""), decodeLookupKey("")), new DecryptedConfigType().getType());
            } else {
                config = (HashMap<String, Object>) new Gson().fromJson(CipherUtils.decrypt(response, decodeLookupKey(""), decodeLookupKey("")), new ConfigMapType().getType());
            }
            inform = (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(config.get(decodeLookupKey(""))), new InformListType().getType());
            fourItem = (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(config.get(decodeLookupKey(""))), new FourItemListType().getType());
            task = (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(config.get(decodeLookupKey(""))), new TaskListType().getType());
            banner = (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(config.get(decodeLookupKey(""))), new BannerListType().getType());
            app_top = (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(config.get(decodeLookupKey(""))), new AppTopListType().getType());
            lanzou = (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(config.get(decodeLookupKey(""))), new LanzouListType().getType());
            homeTools = (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(config.get(decodeLookupKey(""))), new HomeToolsListType().getType());
            TransitionManager.beginDelayedTransition(this$0.binding.getRoot(), new AutoTransition().setDuration(400));
            Glide.with(this$0.context).load(String.valueOf(config.get(decodeLookupKey("")))).centerCrop().priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(this$0.binding.image);
            this$0.binding.image.setOnClickListener(new FirstActivityClickListener(0, this));
            this$0.binding.name.setText(String.valueOf(config.get(decodeLookupKey(""))));
            this$0.binding.date.setText(String.valueOf(config.get(decodeLookupKey(""))));
            this$0.duration = Integer.parseInt(String.valueOf(config.get(decodeLookupKey(""))));
            this$0.timer.schedule(this$0.timerTask, 1000, 1000);
            this$0.binding.materialbutton1.setOnClickListener(new OptionClickListener(2, this));
        } catch (JsonParseException | NumberFormatException | NullPointerException | UnsupportedEncodingException e) {
            e.printStackTrace();
            this$0.tries++;
            if (this$0.tries >= this$0.MAX_TRIES) {
                this$0.loadDialog.dismiss();
                this$0.finishAffinity();
            } else {
                this$0.loadDialog.dismiss();
                this$0.showSourceDialog(this$0.tries);
            }
        }
    }

    // Decodes the keys used by the listeners of the config response
    public static String decryptString(String key) {
        return decodeLookupKey(key);
    }
}
