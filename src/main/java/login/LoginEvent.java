package login;

/**
 * Posted on EventBus when a login hands back its token; type names the login method (3: one-key).
 */
public class LoginEvent {
    private final String token;
    private final int type;

    public LoginEvent(String token, int type) {
        this.token = token;
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }
}
