package cn.calroto.fszx.event.account;

/**
 * Event carrying a single name, read through getName.
 */
public class AccountName {

    private String name;


    public AccountName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
