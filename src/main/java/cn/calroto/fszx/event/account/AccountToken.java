package cn.calroto.fszx.event.account;

/**
 * Event holding a token that has no getter, so subscribers can only match on type.
 */
public class AccountToken {

    private String token;

    public AccountToken(String token) {
        this.token = token;
    }
}
