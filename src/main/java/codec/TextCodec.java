/*
 * URL-encodes text as UTF-8 form data, where a space becomes a plus sign; for example, a b&c gives
 * a+b%26c.
 */
package codec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TextCodec {

    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
