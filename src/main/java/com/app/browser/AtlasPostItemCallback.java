/*
 * Receives the image sources fetched for one path and passes them, with that path, to an
 * AtlasUiTask run on the owner activity's UI thread. A failed request does nothing. A static
 * helper turns hex text into bytes and undoes a chain of XORs to give back a string.
 */
package com.app.browser;

import app.callbacks.AtlasUiTask;
import util.HttpCallback;

public final class AtlasPostItemCallback
        extends HttpCallback
{
    public final AtlasPostCallback owner;
    public final String path;

    @Override
    public void onSuccess(int code, Object content){
        // The result must be a String[]; any other type throws ClassCastException here.
        final String[] imageSources =
                (String[]) content;

        // runOnUiThread hands the view work to the main thread, whichever thread delivered this
        // result.
        owner.activity.runOnUiThread(new AtlasUiTask(this, path, imageSources));
    }

    @Override
    public void onFailure(){}

    public static String decryptString(String hex){
        try{
            int len = hex.length()/2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[len];
            for(int i=0;i<len;i++){
                int p=i*2;
                int hi = "".indexOf(chars[p]) << 4;
                int lo = "".indexOf(chars[p+1]);
                bytes[i] = (byte)(hi | lo);
            }
            // Byte 0 is undone with its own constant, and each later byte is XORed with the
            // already decoded byte before it and k. Text shorter than two characters throws at
            // bytes[0], and the catch turns that into an empty result.
            byte prev = (byte)(bytes[0] ^ (byte)0x1d);
            bytes[0] = prev;
            final byte k = (byte)(0x37);
            for(int i=1;i<len;i++){
                byte cur = bytes[i];
                byte dec = (byte)(prev ^ cur ^ k);
                bytes[i] = dec;
                prev = dec;
            }
            return new String(bytes,"");
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public AtlasPostItemCallback(AtlasPostCallback owner, String path){
        super(0);
        this.owner=owner;
        this.path=path;
    }
}
