/*
 * Plain holder for one coach's list-card data, with getters and setters and no logic.
 */
package orange.com.orangesports_library.model;

public class MainTeacherModel {
    /**
     * Kept as a string, so matching a coach must use equals, not ==.
     */
    private String coach_id;
    /**
     * grade and is_private are strings, so any check must compare text such as "1" rather than a
     * number.
     */
    private String grade;  //级别
    private String is_private;  //私课
    /**
     * appraise and member are ints that default to 0 when never set, so 0 also stands for missing.
     */
    private int appraise;    //好评
    private String nick_name; //昵称
    private String avatar;   //头像
    private String work_life;  //类型
    private int member;   //粉丝数

    public String getCoach_id() {
        return coach_id;
    }

    public void setCoach_id(String coach_id) {
        this.coach_id = coach_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getWork_life() {
        return work_life;
    }

    public void setWork_life(String work_life) {
        this.work_life = work_life;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getIs_private() {
        return is_private;
    }

    public void setIs_private(String is_private) {
        this.is_private = is_private;
    }

    public int getAppraise() {
        return appraise;
    }

    public void setAppraise(int appraise) {
        this.appraise = appraise;
    }

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }
}
