/*
 * Holds one entry of a medal's level row: a level number plus whether it is the current level and
 * whether it has been reached. The four show* methods turn these two flags into the four display
 * states that MedalLevelAdapter draws.
 */
package cn.calroto.fszx.mine.api;

public class MedalLevelBean {
    int level;
    boolean current; //是否当前等级
    boolean achieve;//达到没达到

    /**
     * This constructor leaves level at its default 0.
     */
    public MedalLevelBean(boolean current, boolean achieve) {
        this.current = current;
        this.achieve = achieve;
    }

    public MedalLevelBean(int current_lv, boolean current, boolean achieve) {
        this.level = current_lv;
        this.current = current;
        this.achieve = achieve;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isAchieve() {
        return achieve;
    }

    public void setAchieve(boolean achieve) {
        this.achieve = achieve;
    }

    public boolean isCurrent() {
        return current;
    }

    /**
     * For any pair of flags, exactly one of the four show* methods returns true: achieved+current,
     * achieved only, neither, or current only.
     */
    public boolean showHighLight() {
        return isAchieve() && isCurrent();
    }

    public boolean showTheme() {
        return isAchieve() && !isCurrent();
    }

    public boolean showGray() {
        return !isAchieve() && !isCurrent();
    }

    public boolean showGrayHightLight() {
        return !isAchieve() && isCurrent();
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
