/*
 * Persists the logged-in user's profile, the order and discount counters, and a usage-consent flag
 * in the app's default SharedPreferences, through one lazily created process-wide instance. Each
 * value has a save and get pair keyed by a fixed string. Every save uses apply(), so later reads
 * in the same process see the new value immediately while the disk write happens in the
 * background. Getters return 0, an empty string or false when nothing has been stored under that
 * key.
 */
package com.xx.mall.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreManager {
    /**
     * Shared by all callers once created, and never reset or replaced afterwards.
     */
    private static PreManager preManager;

    private SharedPreferences mShare;

    /**
     * Only the context passed on the first instance() call is used. The constructor keeps the
     * resulting SharedPreferences, not the context itself.
     */
    private PreManager(Context context) {
        mShare = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance. Later calls
     * ignore their context argument.
     */
    public static synchronized PreManager instance(Context context) {
        if (preManager == null) {
            preManager = new PreManager(context);
        }
        return preManager;
    }





    public void saveUserId(String userid)
    {
        mShare.edit().putString("userId", userid).apply();
    }

    /**
     * Returns an empty string until saveUserId has run. PushHelper.init uses this value as the
     * push alias.
     */
    public String getUserId()
    {
        return mShare.getString("userId", "");
    }

    public void saveToken(String token)
    {
        mShare.edit().putString("token", token).apply();
    }

    /**
     * The token is stored as given; an empty result means no token has been saved since install or
     * since the data was cleared.
     */
    public String getToken()
    {
        return mShare.getString("token", "");
    }





    /**
     * The counters from here down are plain ints that default to 0 before the first save, so an
     * unset counter reads the same as an actual zero.
     */
    public void saveNoPayCount(int noPayCount)
    {
        mShare.edit().putInt("noPayCount", noPayCount).apply();
    }

    public int getNoPayCount()
    {
        return mShare.getInt("noPayCount", 0);
    }


    public void savewaitTakeCount(int waitTakeCount)
    {
        mShare.edit().putInt("waitTakeCount", waitTakeCount).apply();
    }

    public int getwaitTakeCount()
    {
        return mShare.getInt("waitTakeCount", 0);
    }

    public void savewaitCommentCount(int waitCommentCount)
    {
        mShare.edit().putInt("waitCommentCount", waitCommentCount).apply();
    }

    public int getwaitCommentCount()
    {
        return mShare.getInt("waitCommentCount", 0);
    }

    public void saveorderAfterCount(int orderAfterCount)
    {
        mShare.edit().putInt("orderAfterCount", orderAfterCount).apply();
    }

    public int getorderAfterCount()
    {
        return mShare.getInt("orderAfterCount", 0);
    }



    /**
     * The numeric codes for registration source, completion, login phone type, type and gender are
     * stored as received, with no range check.
     */
    public void saveregSource(int regSource)
    {
        mShare.edit().putInt("regSource", regSource).apply();
    }

    public int getregSource()
    {
        return mShare.getInt("regSource", 0);
    }




    public void savecompleted(int completed)
    {
        mShare.edit().putInt("completed", completed).apply();
    }

    public int getcompleted()
    {
        return mShare.getInt("completed", 0);
    }


    public void savediscountCount(int discountCount)
    {
        mShare.edit().putInt("discountCount", discountCount).apply();
    }

    public int getdiscountCount()
    {
        return mShare.getInt("discountCount", 0);
    }



    public void saveloginPhoneType(int loginPhoneType)
    {
        mShare.edit().putInt("loginPhoneType", loginPhoneType).apply();
    }

    public int getloginPhoneType()
    {
        return mShare.getInt("loginPhoneType", 0);
    }


    public void savetype(int type)
    {
        mShare.edit().putInt("type", type).apply();
    }

    public int gettype()
    {
        return mShare.getInt("type", 0);
    }


    public void savegender(int gender)
    {
        mShare.edit().putInt("gender", gender).apply();
    }

    public int getgender()
    {
        return mShare.getInt("gender", 0);
    }




    public void savevipLevel(int vipLevel)
    {
        mShare.edit().putInt("vipLevel", vipLevel).apply();
    }

    public int getvipLevel()
    {
        return mShare.getInt("vipLevel", 0);
    }



    public void saveintegral(int integral)
    {
        mShare.edit().putInt("integral", integral).apply();
    }

    public int getintegral()
    {
        return mShare.getInt("integral", 0);
    }



    public void savegrowthVal(int growthVal)
    {
        mShare.edit().putInt("growthVal", growthVal).apply();
    }

    public int getgrowthVal()
    {
        return mShare.getInt("growthVal", 0);
    }




    /**
     * Stored as text because UserData converts the bean's balance with string concatenation;
     * callers must parse it to do arithmetic.
     */
    public void savebalance(String balance)
    {
        mShare.edit().putString("balance", balance).apply();
    }

    public String getbalance()
    {
        return mShare.getString("balance", "");
    }





    public void savecollectionCount(int collectionCount)
    {
        mShare.edit().putInt("collectionCount", collectionCount).apply();
    }

    public int getcollectionCount()
    {
        return mShare.getInt("collectionCount", 0);
    }



    /**
     * Holds the labels joined with commas by UserData, for example ["new","vip"] becomes
     * "new,vip". Splitting on commas restores the list only if no label contains a comma.
     */
    public void saveuserLables(String userLables)
    {
        mShare.edit().putString("userLables", userLables).apply();
    }

    public String getuserLables()
    {
        return mShare.getString("userLables", "");
    }




    public void savecreateTime(String createTime)
    {
        mShare.edit().putString("createTime", createTime).apply();
    }

    public String getcreateTime()
    {
        return mShare.getString("createTime", "");
    }



    public void saveloginTime(String loginTime)
    {
        mShare.edit().putString("loginTime", loginTime).apply();
    }

    public String getloginTime()
    {
        return mShare.getString("loginTime", "");
    }







    /**
     * The string fields below default to an empty string, so an absent value and a value saved as
     * empty cannot be told apart.
     */
    public void saveinvitationQrImage(String invitationQrImage)
    {
        mShare.edit().putString("invitationQrImage", invitationQrImage).apply();
    }

    public String getinvitationQrImage()
    {
        return mShare.getString("invitationQrImage", "");
    }

    public void saveinvitationCode(String invitationCode)
    {
        mShare.edit().putString("invitationCode", invitationCode).apply();
    }

    public String getinvitationCode()
    {
        return mShare.getString("invitationCode", "");
    }

    public void savevipName(String vipName)
    {
        mShare.edit().putString("vipName", vipName).apply();
    }

    public String getvipName()
    {
        return mShare.getString("vipName", "");
    }


    public void savebirthday(String birthday)
    {
        mShare.edit().putString("birthday", birthday).apply();
    }

    public String getbirthday()
    {
        return mShare.getString("birthday", "");
    }


    public void saveemail(String email)
    {
        mShare.edit().putString("email", email).apply();
    }

    public String getemail()
    {
        return mShare.getString("email", "");
    }



    public void saveheadImage(String headImage)
    {
        mShare.edit().putString("headImage", headImage).apply();
    }

    public String getheadImage()
    {
        return mShare.getString("headImage", "");
    }


    public void savenickName(String nickName)
    {
        mShare.edit().putString("nickName", nickName).apply();
    }

    public String getnickName()
    {
        return mShare.getString("nickName", "");
    }





    /**
     * Saved exactly as provided by UserData from the user bean.
     */
    public void savepassword(String password)
    {
        mShare.edit().putString("password", password).apply();
    }

    public String getpassword()
    {
        return mShare.getString("password", "");
    }



    public void savephone(String phone)
    {
        mShare.edit().putString("phone", phone).apply();
    }

    public String getphone()
    {
        return mShare.getString("phone", "");
    }




    /**
     * This is the setter for the consent flag despite its name; getAgreeUseApp reads the same key.
     */
    public void isAgreeUseApp(boolean isAgreeUseApp)
    {
        mShare.edit().putBoolean("isAgreeUseApp", isAgreeUseApp).apply();
    }

    /**
     * The boxed Boolean is never null, because getBoolean returns the primitive value or the
     * default false.
     */
    public Boolean getAgreeUseApp()
    {
        return mShare.getBoolean("isAgreeUseApp", false);
    }

}
