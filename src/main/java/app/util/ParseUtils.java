package app.util;

public class ParseUtils {
    public static int parseIntOr(String value, int def) {
        // Only unsigned digits pass, so "-5" or " 5" returns def. Digits beyond int range throw.
        if(value.matches("\\d+")){
            return Integer.valueOf(value);
        }
        return def;
    }
    public static boolean isPhoneNumber(String phone){
        // Checks only the length and the leading 1; other characters are not checked.
        return phone != null && phone.length() == 11 && phone.startsWith("1");
    }
}
