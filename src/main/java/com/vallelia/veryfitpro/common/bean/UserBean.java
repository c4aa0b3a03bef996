/*
 * Holds the account and profile as public fields with value semantics. A copy made by clone()
 * compares equal to its source until either one is changed.
 */
package com.vallelia.veryfitpro.common.bean;

import java.util.Objects;

/**
 * The account and profile: gender 1 or 2, birth date, height in cm and inches, weight in kg, lb
 * and st. Two beans are equal when every field is; clone() gives an independent copy.
 */
public class UserBean implements Cloneable {
    public String id;
    public String account;
    public String pwd;
    public String username;
    public String headerUrl;
    public String dataUrl;
    public String city;
    public String birthday;
    public int accountStatus;
    public int gender;
    public int year;
    public int month;
    public int day;
    public int height;
    public int heightLb;
    public int weight;
    public int weightLb;
    public int weightSt;

    /**
     * Object.clone makes a field-by-field copy. Every field is an int or an immutable String, so
     * changing the copy never changes the source. The catch cannot be reached, because the class
     * implements Cloneable.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Compares all 18 fields: the ten ints with == and the eight Strings with Objects.equals,
     * which treats two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserBean)) {
            return false;
        }
        UserBean u = (UserBean) o;
        return accountStatus == u.accountStatus && gender == u.gender && year == u.year && month == u.month
                && day == u.day && height == u.height && heightLb == u.heightLb && weight == u.weight
                && weightLb == u.weightLb && weightSt == u.weightSt && Objects.equals(id, u.id)
                && Objects.equals(account, u.account) && Objects.equals(pwd, u.pwd)
                && Objects.equals(username, u.username) && Objects.equals(headerUrl, u.headerUrl)
                && Objects.equals(dataUrl, u.dataUrl) && Objects.equals(city, u.city)
                && Objects.equals(birthday, u.birthday);
    }

    /**
     * Hashes only 9 of the fields that equals compares. It still agrees with equals, since equal
     * beans match on every hashed field. Two beans that differ only in, say, city hash alike but
     * are not equal.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, account, username, year, month, day, gender, height, weight);
    }

    @Override
    public String toString() {
        return "UserBean{id=" + id + ", account=" + account + ", pwd=" + pwd + ", username=" + username
                + ", headerUrl=" + headerUrl + ", dataUrl=" + dataUrl + ", city=" + city + ", birthday=" + birthday
                + ", accountStatus=" + accountStatus + ", gender=" + gender + ", year=" + year + ", month=" + month
                + ", day=" + day + ", height=" + height + ", heightLb=" + heightLb + ", weight=" + weight
                + ", weightLb=" + weightLb + ", weightSt=" + weightSt + "}";
    }
}
