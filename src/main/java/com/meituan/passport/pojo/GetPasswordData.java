package com.meituan.passport.pojo;

/**
 * A saved password offered for an email sign-in.
 */
public class GetPasswordData {
    public boolean onlyOneAccount;
    public String email;
    public String password;

    public GetPasswordData() {
    }

    /**
     * A saved credential; autoSignIn (the only saved account, offered without a chooser) is kept as
     * onlyOneAccount.
     */
    public GetPasswordData(String email, String password, boolean autoSignIn) {
        this.email = email;
        this.password = password;
        this.onlyOneAccount = autoSignIn;
    }
}
