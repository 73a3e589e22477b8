package orange.com.orangesports_library.http;

/**
 * @description: 地址
 */
public class Urls {

    /***
     * 企业
     */
    public static final String COMPANY_URL = "corporate/%s?token=%s&account_id=%s&offset=%d&size=%d";

    //动态分享
    public static final String SHARE_URL = "http://app.sportsapp.example/broadcast/share/%s";

    //下载地址
    public static final String appUrl = "http://download.sportsapp.example/manager/manage.apk";

    //分享的图片地址
    public static final String SHARE_IMG = "http://cdn.images.sportsapp.example/2016/07/08/7445360365619a1.png?width=180&height=180";

   //门店列表
   public static final String SHOPLIST = "shop/list?";

}
