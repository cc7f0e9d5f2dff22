/*
 * Carries the outcome of a sign-in attempt as an Android Parcelable, so it can travel between
 * components. It holds the token text and its JSON form, the profile name and email, the sign-in
 * type, an error code and message, a state string, and two email flags. Callers build an instance
 * with the no-argument constructor and setters. writeToParcel and the Parcel constructor must keep
 * exactly the same field order, because a Parcel stores values by position with no names.
 */
package com.meituan.passport.oversea.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAuthResult implements Parcelable {

    /**
     * Negative sentinel codes, so they stay apart from zero, the default errorCode value of a new
     * instance.
     */
    public static final int CODE_INVALID_ERROR = -1000;

    public static final int CODE_USER_CANCEL_OAUTH = -1001;

    public static final int CODE_APP_NOT_INSTALLED_ERROR = -1002;
    /**
     * Android requires this static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<OAuthResult> CREATOR = new Creator<OAuthResult>() {
        @Override
        public OAuthResult createFromParcel(Parcel in) {
            return new OAuthResult(in);
        }

        @Override
        public OAuthResult[] newArray(int size) {
            return new OAuthResult[size];
        }
    };
    private String accessToken;
    private String name;
    private String email;
    private String oauthType;
    private int errorCode;
    private String errorMessage;
    private String accessTokenJson;
    private String state;
    private boolean shouldSetEmail;
    private boolean shouldCollectEmail;

    public OAuthResult() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; reordering or adding a field
     * on one side only shifts every later value. The two booleans come in as ints, so only 1 reads
     * as true and any other value reads as false.
     */
    public OAuthResult(Parcel in) {
        accessToken = in.readString();
        name = in.readString();
        email = in.readString();
        oauthType = in.readString();
        errorCode = in.readInt();
        errorMessage = in.readString();
        accessTokenJson = in.readString();
        state = in.readString();
        shouldSetEmail = in.readInt() == 1;
        shouldCollectEmail = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as 1 or 0 because the constructor decodes them with readInt() == 1;
     * flags are ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(oauthType);
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
        dest.writeString(accessTokenJson);
        dest.writeString(state);
        dest.writeInt(shouldSetEmail ? 1 : 0);
        dest.writeInt(shouldCollectEmail ? 1 : 0);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOauthType() {
        return oauthType;
    }

    public void setOauthType(String oauthType) {
        this.oauthType = oauthType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getAccessTokenJson() {
        return accessTokenJson;
    }

    public void setAccessTokenJson(String accessTokenJson) {
        this.accessTokenJson = accessTokenJson;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean getShouldSetEmail() {
        return shouldSetEmail;
    }

    public void setShouldSetEmail(boolean shouldSetEmail) {
        this.shouldSetEmail = shouldSetEmail;
    }

    public boolean getShouldCollectEmail() {
        return shouldCollectEmail;
    }

    public void setShouldCollectEmail(boolean shouldCollectEmail) {
        this.shouldCollectEmail = shouldCollectEmail;
    }

    /**
     * Puts every field on one line, including the token and token JSON.
     */
    @Override
    public String toString() {
        return "OAuthResult{" +
                "accessToken='" + accessToken + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", oauthType='" + oauthType + '\'' +
                ", errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", accessTokenJson='" + accessTokenJson + '\'' +
                ", state='" + state + '\'' +
                ", shouldSetEmail ='" + shouldSetEmail + '\'' +
                ", shouldCollectEmail ='" + shouldCollectEmail + '\'' +
                '}';
    }
}
