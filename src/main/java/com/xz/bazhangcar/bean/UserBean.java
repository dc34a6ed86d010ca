/*
 * Models a login reply: a message, a success flag and a nested user record with identity, contact,
 * credential and balance fields. The nested class is static, so it can be built without an outer
 * instance. Most user values are read through getters, but two balances are public fields with no
 * accessors.
 */
package com.xz.bazhangcar.bean;

/**
 * 用户信息
 */

public class UserBean {

    /**
     * userInfo : {"userID":13,"accountBalance":100,"address":"","email":null,"userCode":null,"consumeAccountBalance":5}
     * message : 登录成功
     * success : true
     */

    private UserInfoEntity userInfo;
    private String message;
    private boolean success;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns null while no user record has been set.
     */
    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * All balances are doubles, but some setters also take an int; each int overload widens its
     * argument into the same double field.
     */
    public static class UserInfoEntity {
        /**
         * userID : 13
         * accountBalance : 100
         * address :
         * email : null
         * userCode : null
         * consumeAccountBalance : 5
         * freezingAccounts : 2 冻结余额
         */

        private int userID;
        private double accountBalance;
        private String payPassword;
        private String mobilePhone;
        private String address;
        private String nickName;
        private String email;
        private String userCode;
        private String account;
        private double consumeAccountBalance;

        /**
         * Has both a getter and a setter, unlike the two public balances below.
         */
        private double freezingAccounts;//冻结余额
        private String password;
        /**
         * Public and without accessors, so ticketBalance and totalAccountBalance are read and
         * written directly on the instance.
         */
        public double ticketBalance;
        public double totalAccountBalance;

        public double getFreezingAccounts() {
            return freezingAccounts;
        }

        public void setFreezingAccounts(double freezingAccounts) {
            this.freezingAccounts = freezingAccounts;
        }

        /**
         * Has an int overload below that writes this same field; the argument's type decides which
         * overload runs.
         */
        public void setAccountBalance(double accountBalance) {
            this.accountBalance = accountBalance;
        }

        public void setConsumeAccountBalance(double consumeAccountBalance) {
            this.consumeAccountBalance = consumeAccountBalance;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        /**
         * Runs when the argument is an int, for example 100, which is stored as 100.0 with no
         * loss.
         */
        public void setAccountBalance(int accountBalance) {
            this.accountBalance = accountBalance;
        }



        public void setPayPassword(String payPassword) {
            this.payPassword = payPassword;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        /**
         * Writes the same field as the double setter above; an int such as 5 is stored as 5.0.
         */
        public void setConsumeAccountBalance(int consumeAccountBalance) {
            this.consumeAccountBalance = consumeAccountBalance;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        /**
         * Returns 0 while setUserID has not been called, since the field is a primitive int.
         */
        public int getUserID() {
            return userID;
        }

        public double getAccountBalance() {
            return accountBalance;
        }

        public String getPayPassword() {
            return payPassword;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getAddress() {
            return address;
        }

        public String getNickName() {
            return nickName;
        }

        public String getEmail() {
            return email;
        }

        public String getUserCode() {
            return userCode;
        }

        public String getAccount() {
            return account;
        }

        public double getConsumeAccountBalance() {
            return consumeAccountBalance;
        }

        public String getPassword() {
            return password;
        }
    }
}
