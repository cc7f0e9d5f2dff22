/*
 * Carries the signed-in user between Gson parsing and Android parcels. Gson fills the fields by
 * name, and idStr is also read from id_str. The parcel constructor and writeToParcel must move the
 * same fields in the same order. A field added to one must be added to the other at the same
 * position, or every later value is read into the wrong field.
 */
package com.meituan.passport.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as passport's server returns it.
 */
public class User implements Parcelable {
    public long id;
    @SerializedName(value = "idStr", alternate = "id_str")
    public String idStr;
    public String token;
    public String tkContext;
    public String registerRegion;
    public String username;
    public String avatarurl;
    public String email;
    public String mobile;
    /** 1 when the account was created by this sign-in. */
    public int newreg;
    /** 1 when the account has a password. */
    public int hasPassword;
    public boolean whatsAppSwitch;

    public User() {
    }

    protected User(Parcel in) {
        id = in.readLong();
        idStr = in.readString();
        token = in.readString();
        tkContext = in.readString();
        registerRegion = in.readString();
        username = in.readString();
        avatarurl = in.readString();
        email = in.readString();
        mobile = in.readString();
        newreg = in.readInt();
        hasPassword = in.readInt();
        // whatsAppSwitch travels as an int: 1 for true and 0 for false. Any non-zero value reads
        // back as true.
        whatsAppSwitch = in.readInt() != 0;
    }

    /** The id as text: idStr when the server sent it, else the number. */
    public String getUserIdStr() {
        // A null or empty idStr falls back to the numeric id, so id 42 with idStr "" gives "42".
        return idStr != null && !idStr.isEmpty() ? idStr : String.valueOf(id);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(idStr);
        dest.writeString(token);
        dest.writeString(tkContext);
        dest.writeString(registerRegion);
        dest.writeString(username);
        dest.writeString(avatarurl);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeInt(newreg);
        dest.writeInt(hasPassword);
        dest.writeInt(whatsAppSwitch ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a User from a parcel. newArray only
     * sizes an empty array for the framework.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
