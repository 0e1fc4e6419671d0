/*
 * Copies the fields of a logged-in UserBean.User into PreManager, one preference key per field, so
 * other code can read the user's state without the bean. PushHelper, for example, reads the saved
 * user id as its alias. Each save is a separate apply(), so the fields are written one after
 * another rather than in one atomic edit, and a reader on another thread may briefly see a mix of
 * old and new values.
 */
package com.xx.mall.data;

import android.content.Context;

import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.base.Joiner;
import com.xx.mall.model.UserBean;

import java.util.List;

public class UserData {
    public static void saveUserData(Context context, UserBean.User user) {
        // After the first call, instance() returns the same singleton, so every line here writes
        // to the same preferences. The user id is converted to text by string concatenation before
        // it is stored.
        PreManager.instance(context).saveUserId(user.getUserId() + "");
        PreManager.instance(context).saveNoPayCount(user.getNoPayCount());
        PreManager.instance(context).savewaitTakeCount(user.getWaitTakeCount());
        PreManager.instance(context).savewaitCommentCount(user.getWaitCommentCount());
        PreManager.instance(context).saveorderAfterCount(user.getOrderAfterCount());

        PreManager.instance(context).savetype(user.getType());
        PreManager.instance(context).savephone(user.getPhone());
        PreManager.instance(context).savepassword(user.getPassword());
        PreManager.instance(context).savenickName(user.getNickName());
        PreManager.instance(context).saveheadImage(user.getHeadImage());
        PreManager.instance(context).saveemail(user.getEmail());
        PreManager.instance(context).savegender(user.getGender());
        PreManager.instance(context).savebirthday(user.getBirthday());
        PreManager.instance(context).savevipLevel(user.getVipLevel());
        PreManager.instance(context).savevipName(user.getVipName());
        PreManager.instance(context).saveintegral(user.getIntegral());
        PreManager.instance(context).savegrowthVal(user.getGrowthVal());
        // The balance is stored in its string form, so for example 12.5 is saved as "12.5".
        PreManager.instance(context).savebalance(user.getBalance() + "");
        PreManager.instance(context).saveinvitationCode(user.getInvitationCode());
        PreManager.instance(context).saveinvitationQrImage(user.getInvitationQrImage());
        PreManager.instance(context).savecollectionCount(user.getCollectionCount());
        PreManager.instance(context).savediscountCount(user.getDiscountCount());
        PreManager.instance(context).saveToken(user.getToken());
        PreManager.instance(context).saveloginTime(user.getLoginTime());
        PreManager.instance(context).saveloginPhoneType(user.getLoginPhoneType());
        PreManager.instance(context).saveregSource(user.getRegSource());
        PreManager.instance(context).savecompleted(user.getCompleted());
        PreManager.instance(context).savecreateTime(user.getCreateTime());
        // The label list must be non-null and contain no null elements, because Joiner throws
        // NullPointerException otherwise.
        List<String> userLables = user.getUserLables();
        // Joins the labels with commas and no spaces, so ["new","vip"] becomes "new,vip" and an
        // empty list becomes an empty string.
        String jionStr = Joiner.on(",").join(userLables);
        PreManager.instance(context).saveuserLables(jionStr);
    }
}
