/*
 * Plain data holder for one list entry. It has an id, an icon drawable resource id, a title, a
 * float value, an int isEnd field, and login, red-dot and new flags, all read and written through
 * getters and setters.
 */
package cn.calroto.fszx.mine.api;

public class MineItemBean {

    private int id;
    /**
     * Holds a drawable resource id, taken from the constructors' drawIconRes parameter.
     */
    private int drawIcon;
    private String title;
    private float value;
    private int isEnd;
    private boolean isLogin;
    /**
     * Both flags start false; only the seven-argument constructor sets isNew, and only
     * setShowRedDot changes the red dot.
     */
    private boolean isShowRedDot = false;
    private boolean isNew = false;

    /**
     * The six-argument form leaves isNew and isShowRedDot false.
     */
    public MineItemBean(int id, int drawIconRes, String title, float value, int isEnd, boolean isLogin) {
        this.id = id;
        this.drawIcon = drawIconRes;
        this.title = title;
        this.value = value;
        this.isEnd = isEnd;
        this.isLogin = isLogin;
    }

    /**
     * This constructor is the same as the six-argument one, except that it also sets isNew.
     */
    public MineItemBean(int id, int drawIconRes, String title, float value, int isEnd, boolean isLogin, boolean isNew) {
        this.id = id;
        this.drawIcon = drawIconRes;
        this.title = title;
        this.value = value;
        this.isEnd = isEnd;
        this.isLogin = isLogin;
        this.isNew = isNew;
    }

    public boolean isShowRedDot() {
        return isShowRedDot;
    }

    /**
     * Setters overwrite fields in place with no checks, so any holder of the same instance sees
     * the change.
     */
    public void setShowRedDot(boolean showRedDot) {
        isShowRedDot = showRedDot;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDrawIcon() {
        return drawIcon;
    }

    public void setDrawIcon(int drawIcon) {
        this.drawIcon = drawIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /**
     * isEnd is kept as an int rather than a boolean and is returned as stored.
     */
    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
