/*
 * A mutable holder for one banner's image address, title and link; each field starts null.
 */
package banner;

public class BannerItem {

    public String imageUrl;
    public String title;
    public String link;
}
