package app.callbacks;

import com.app.browser.AtlasGetCallback;
import com.app.browser.AtlasGetItemCallback;

import http.HttpRequest;
import common.PathUtils;

/**
 * Builds the request for a URL off the caller's thread of choice and hands the response to
 * AtlasGetItemCallback.
 */
public final class UrlResolveTask implements Runnable {
   public final AtlasGetCallback owner;
   public final String url;

   @Override
   public final void run() {
      AtlasGetCallback atlas = this.owner;
      atlas.getClass();
      HttpRequest request = new HttpRequest();
      StringBuilder builder = new StringBuilder();
      String prefix = AtlasGetCallback.decryptString("27263a3e");
      String rawUrl = this.url;
      // Every occurrence of the decryptString result is removed, then the prefix is added before
      // PathUtils.trim.
      request.url = PathUtils.trim(builder.append(prefix).append(rawUrl.replace(AtlasGetCallback.decryptString("13"), "")).toString());
      // The callback receives the original url, not the resolved one.
      request.build().enqueue(new AtlasGetItemCallback(atlas, rawUrl));
   }

   public UrlResolveTask(AtlasGetCallback owner, String url) {
      this.owner = owner;
      this.url = url;
   }
}
