package app.util;

public class ParseUtils {
    public static int parseIntOr(String value, int def) {
        // Only unsigned digits pass, so "-5" or " 5" returns def. Digits beyond int range return def.
        if(value.matches("\\d+")){
            try {
                return Integer.valueOf(value);
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }
    public static boolean isPhoneNumber(String phone){
        // Checks only the length and the leading 1; other characters are not checked.
        return phone != null && phone.length() == 11 && phone.startsWith("1");
    }
}
