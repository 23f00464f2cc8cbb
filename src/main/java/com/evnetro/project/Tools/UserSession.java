/*
 * Holds the logged-in user's data. The constructor keeps the raw JSON in info and reads only
 * token, userId and account from it. The other fields are left for callers to fill.
 */
package com.evnetro.project.Tools;

import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession implements Serializable {

    public String avatarUrl;   //头像url
    public String userid;
    public String token;
    public String phone;
    public String info;

    public String userType;
    public String basicEnglish; //基础英语
    public String englishName;
    public String realName;
    public String sex;
    public String age;
    public String gradingLevel;
    public BigDecimal memberLevel;
    public BigDecimal memberDays;
    public boolean ispassword;


    public UserSession(String info) {
        super();
        this.info = info;
        try {
            JSONObject object = new JSONObject(info);
            // getString throws on a missing key, so the keys read before a failing one keep their
            // values and the rest stay null.
            this.token = object.getString("token");
            this.userid = object.getString("userId");
            this.phone = object.getString("account");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
