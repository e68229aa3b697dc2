package app.callbacks;

import com.app.browser.AtlasActivity$1;
import com.app.browser.AtlasCallback2;

import http.HttpRequest;
import common.PathUtils;

/**
 * Builds the request for a URL off the caller's thread of choice and hands the response to
 * AtlasCallback2.
 */
public final class UrlResolveTask implements Runnable {
   public final AtlasActivity$1 owner;
   public final String url;

   @Override
   public final void run() {
      AtlasActivity$1 atlas = this.owner;
      atlas.getClass();
      HttpRequest request = new HttpRequest();
      StringBuilder builder = new StringBuilder();
      String prefix = AtlasActivity$1.decryptString("27263a3e");
      String rawUrl = this.url;
      // Every occurrence of the decryptString result is removed, then the prefix is added before
      // PathUtils.trim.
      request.url = PathUtils.trim(builder.append(prefix).append(rawUrl.replace(AtlasActivity$1.decryptString("13"), "")).toString());
      // The callback receives the original url, not the resolved one.
      request.build().enqueue(new AtlasCallback2(atlas, rawUrl));
   }

   public UrlResolveTask(AtlasActivity$1 owner, String url) {
      this.owner = owner;
      this.url = url;
   }
}
