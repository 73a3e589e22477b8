/*
 * Persists app state (login flag, token, group, city, advert and a flat copy of the user profile)
 * in a private SharedPreferences file named "preference.app", behind a lazily created singleton.
 * init(Context) sets the static preferences handle that every instance method reads, so it has to
 * run before any getter or setter is used. Each setter opens an editor and calls apply, so later
 * getters see the value at once while the disk write happens in the background. saveUser flattens
 * a UserModel into separate keys, getUser builds a fresh UserModel from them with per-key
 * defaults, and clearUser removes those same keys.
 */
package orange.com.orangesports_library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import orange.com.orangesports_library.model.AdvertModel;
import orange.com.orangesports_library.model.UserModel;

public class AppPreferences {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile AppPreferences instance = null;
    /**
     * Static and assigned only in init; every instance method dereferences it, which is why init
     * must come first.
     */
    private static SharedPreferences prefs;

    /**
     * Key names for some values; other keys appear as literals inside the methods, and all of them
     * share one namespace in the same file.
     */
    private String notifyKey = "notify";
    private String hasMainKey = "has_main";
    private String hasAliasKey = "has_alias";
    private String indexStatusKey = "index_status";
    private String classDialogStatusKey = "class_dialog_status";
    private String lastAdvertTimeKey = "last_advert_time";
    private String cityNameKey = "city_name";
    private String siteIdKey = "site_id";


    /**
     * The outer check skips locking once the instance exists; the second check inside the lock
     * keeps two threads that both saw null from creating two instances.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        prefs = context.getSharedPreferences("preference.app", Context.MODE_PRIVATE);
    }

    public void setLoggedIn(boolean isLoggedIn) {
        prefs.edit().putBoolean("login_status", isLoggedIn).apply();
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("login_status", false);
    }

    public void setLastAdvertTime(long time) {
        prefs.edit().putLong(lastAdvertTimeKey, time).apply();
    }

    public long getLastAdvertTime() {
        // Returns -1 when no time has been saved, which tells "never shown" apart from a stored
        // time.
        return prefs.getLong(lastAdvertTimeKey, -1);
    }

    /**
     * Writes five advert fields as separate keys; getAdvert reads them back with empty defaults,
     * except type which defaults to "0".
     */
    public void saveAdvert(AdvertModel.DataBean advert) {
        prefs.edit().putString("advert_title", advert.getTitle()).apply();
        prefs.edit().putString("advert_img", advert.getCover_image()).apply();
        prefs.edit().putString("advert_detail", advert.getDetail()).apply();
        prefs.edit().putString("advert_type", advert.getType()).apply();
        prefs.edit().putString("advert_url", advert.getAd_url()).apply();
    }

    public AdvertModel.DataBean getAdvert() {
        // Always returns a new object, never null, even if no advert was saved, so callers have to
        // inspect the fields.
        AdvertModel.DataBean advert = new AdvertModel.DataBean();
        advert.setTitle(prefs.getString("advert_title",""));
        advert.setCover_image(prefs.getString("advert_img",""));
        advert.setDetail(prefs.getString("advert_detail",""));
        advert.setType(prefs.getString("advert_type","0"));
        advert.setAd_url(prefs.getString("advert_url",""));
        return  advert;
    }

    public void setCityName(String name){
        prefs.edit().putString(cityNameKey, name).apply();
    }

    public String getCityName() {
        return prefs.getString(cityNameKey, "");
    }

    public void setSiteId(int id){
        prefs.edit().putInt(siteIdKey, id).apply();
    }

    public void setGroupId(String id) {
        prefs.edit().putString("group_id", id).apply();
    }

    public String getGroupId(){
        return prefs.getString("group_id", "");
    }

    public void setGroupLevel(int level) {
        prefs.edit().putInt("group_level", level).apply();
    }

    public int getGroupLevel(){
        return prefs.getInt("group_level", 0);
    }

    public void setToken(String token) {
        prefs.edit().putString("token", token).apply();
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

    /**
     * Shares the "user_mobile" key with saveUser, so whichever call runs last wins, and clearUser
     * removes it too.
     */
    public void setUserMobile(String mobile) {
        prefs.edit().putString("user_mobile", mobile).apply();
    }

    public boolean isNotify(){
        return prefs.getBoolean(notifyKey, false);
    }

    public void setNotify(boolean notify){
        prefs.edit().putBoolean(notifyKey, notify).apply();
    }

    public boolean isHasMain(){
        return prefs.getBoolean(hasMainKey, false);
    }

    public void setHasMain(boolean has){
        prefs.edit().putBoolean(hasMainKey, has).apply();
    }

    public boolean isHasAlias(){
        return prefs.getBoolean(hasAliasKey, false);
    }

    public void setHasAlias(boolean has){
        prefs.edit().putBoolean(hasAliasKey, has).apply();
    }

    /**
     *保存用户信息
     */
    public void saveUser(UserModel userModel){
        // A null argument does nothing and leaves any stored user as it was.
        if (userModel != null){
            prefs.edit().putString("user_avatar", userModel.getAvatar()).apply();
            prefs.edit().putString("user_nick_name", userModel.getNick_name()).apply();
            prefs.edit().putString("user_member_id", userModel.getMember_id()).apply();
            prefs.edit().putString("user_real_name", userModel.getName()).apply();
            prefs.edit().putString("user_mobile", userModel.getMobile()).apply();
            // Stores a display label, not the code: gender must be a decimal integer string, since
            // parseInt throws NumberFormatException on null or non-numeric text; "1" gives "男",
            // "0" gives "未选择", and "2" or any other number gives "女". getUser returns this label
            // as the gender.
            prefs.edit().putString("user_gender", Integer.parseInt(userModel.getGender())== 0 ? "未选择":
                    Integer.parseInt(userModel.getGender())== 1 ? "男": "女").apply();
            prefs.edit().putString("user_paper", userModel.getPaper()).apply();
            // Saved with putInt, like coach_type, so it must be read back with getInt; reading it
            // with getString throws ClassCastException.
            prefs.edit().putInt("user_wristband_status", userModel.getWristband_status()).apply();
            prefs.edit().putString("partner_id", userModel.getPartner_id()).apply();
            prefs.edit().putString("manager_id", userModel.getManager_id()).apply();
            prefs.edit().putString("shop_id", userModel.getShop_id()).apply();
            prefs.edit().putString("view", userModel.getView()).apply();
            prefs.edit().putString("shop_member", userModel.getShop_member()).apply();
            prefs.edit().putString("shop_image", userModel.getShop_image()).apply();
            prefs.edit().putString("coach_id", userModel.getCoach_id()).apply();
            prefs.edit().putString("private_number", userModel.getPrivate_number()).apply();
            prefs.edit().putString("shop_name", userModel.getShop_name()).apply();
            prefs.edit().putInt("coach_type", userModel.getCoach_type()).apply();
            prefs.edit().putString("private_status", userModel.getPrivate_status()).apply();
            prefs.edit().putString("relational_shop", userModel.getRelational_shop()).apply();
            prefs.edit().putString("city_partner_id", userModel.getCity_partner_id()).apply();
        }
    }

    /**
     * 获取用户信息
     */
    public UserModel getUser(){
        // Fields saveUser never writes (balances, points, lists and the like) stay null or 0 here.
        // Missing keys fall back to "", except partner_id, manager_id, view, shop_member and
        // private_number, which fall back to "0".
        UserModel user = new UserModel();
        user.setAvatar(prefs.getString("user_avatar", ""));
        user.setMember_id(prefs.getString("user_member_id", ""));
        user.setNick_name(prefs.getString("user_nick_name", ""));
        user.setName(prefs.getString("user_real_name", ""));
        user.setMobile(prefs.getString("user_mobile", ""));
        user.setGender(prefs.getString("user_gender", ""));
        user.setPaper(prefs.getString("user_paper", ""));
        user.setWristband_status(prefs.getInt("user_wristband_status",0));
        user.setPartner_id(prefs.getString("partner_id", "0"));
        user.setManager_id(prefs.getString("manager_id", "0"));
        user.setShop_id(prefs.getString("shop_id", ""));
        user.setShop_name(prefs.getString("shop_name", ""));
        user.setView(prefs.getString("view", "0"));
        user.setShop_member(prefs.getString("shop_member", "0"));
        user.setShop_image(prefs.getString("shop_image", ""));
        user.setCoach_id(prefs.getString("coach_id",""));
        user.setPrivate_number(prefs.getString("private_number", "0"));
        user.setPrivate_number(prefs.getString("private_number", "0"));
        user.setCoach_type(prefs.getInt("coach_type", 0));
        user.setPrivate_status(prefs.getString("private_status", ""));
        user.setRelational_shop(prefs.getString("relational_shop", ""));
        user.setCity_partner_id(prefs.getString("city_partner_id", ""));
        return user;
    }

    /**
     *清除用户信息
     */
    public void clearUser(){
        // Removes only the profile keys that saveUser writes; login_status, token, group, advert,
        // city and flag keys remain.
        prefs.edit().remove("user_avatar").apply();
        prefs.edit().remove("user_member_id").apply();
        prefs.edit().remove("user_nick_name").apply();
        prefs.edit().remove("user_real_name").apply();
        prefs.edit().remove("user_mobile").apply();
        prefs.edit().remove("user_gender").apply();
        prefs.edit().remove("user_paper").apply();
        prefs.edit().remove("user_wristband_status").apply();
        prefs.edit().remove("partner_id").apply();
        prefs.edit().remove("manager_id").apply();
        prefs.edit().remove("shop_id").apply();
        prefs.edit().remove("view").apply();
        prefs.edit().remove("shop_member").apply();
        prefs.edit().remove("shop_image").apply();
        prefs.edit().remove("coach_id").apply();
        prefs.edit().remove("private_number").apply();
        prefs.edit().remove("shop_name").apply();
        prefs.edit().remove("coach_type").apply();
        prefs.edit().remove("private_status").apply();
        prefs.edit().remove("relational_shop").apply();
        prefs.edit().remove("city_partner_id").apply();
    }


}
