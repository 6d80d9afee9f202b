/*
 * Formats strings for display: drops zero decimals from numbers, masks card numbers and shortens
 * card names, all through one lazily created instance shared by getInstance().
 */
package com.pellalio.singlenoble.utils;

/**
 * 格式化
 */
public class FormattUtils {

    private FormattUtils() {
    }

    private static FormattUtils instance = null;

    public static FormattUtils getInstance() {
        if (instance == null) {
            synchronized (FormattUtils.class) {
                if (instance == null) {
                    instance = new FormattUtils();
                }
            }

        }
        return instance;
    }

    /**
     * 去掉小数点后为0的数字
     * 1.0 转换为 1
     * 0.0 转换为 0
     * 0.00 转换为 0
     */
    public String wipeZero(String str) {
        // Only the first two decimals decide: "2.00" and "2.0" give "2", while "2.50" and "2.05"
        // are kept as they are. A lone "." splits into no pieces and gives "0".
        String[] split = str.split("\\.");

        if (split.length == 0) {
            return "0";
        } else if (split.length == 1) {
            return str;
        }

        if (split[1].length() == 1) {
            if (split[1].charAt(0) > '0') {
                return str;
            } else {
                return split[0];
            }
        } else if (split[1].length() > 1) {
            if (split[1].charAt(0) > '0' || split[1].charAt(1) > '0') {
                return str;
            } else {
                return split[0];
            }
        }

        return split[0];

    }

    public String cardNumFormat(String number){
        if (number.length()<5){
            return number;
        }
        // Keeps the first and last four characters: "1234567812345678" gives "1234 **** ****
        // 5678".
        return number.substring(0,4)+" **** **** "+number.substring(number.length()-4);
    }
    public String cardNameFormat(String cardName){
        if (cardName.length()<10){
            return cardName;
        }
        // Names of 10 or more characters keep 9 and gain "...", so a 10-character name becomes 12
        // characters.
        return cardName.substring(0,9)+"...";

    }

}
