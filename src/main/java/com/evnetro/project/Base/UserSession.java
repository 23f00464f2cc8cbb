/*
 * Serializable holder for the logged-in user, built from a JSON string. The constructor keeps the
 * raw text in info and reads only token and userId; it sets none of the other public fields.
 */
package com.evnetro.project.Base;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession  implements Serializable {
    public String token;
    public String userid;
    public String age;
    public String info;
    public String phone;
    public String sex;
    public String userType;
    public String avatarUrl;
    public boolean ispassword;
    public String basicEnglish;
    public String gradingLevel;
    public String englishName;
    public String realName;
    public UserSession(String info) {
        this.info = info;
        JSONObject object = null;
        try {
            // A parse error or missing key is caught and only printed; fields read before it keep
            // their values, so token can be set while userid stays null.
            object = new JSONObject(info);
            token = object.getString("token");
            userid = object.getString("userId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
