package banner;

public class BannerViewHolder {

    public String imageUrl;
    public String title;
    public String link;
}
