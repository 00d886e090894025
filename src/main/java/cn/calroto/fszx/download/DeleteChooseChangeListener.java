package cn.calroto.fszx.download;

/**
 * 已下载删除监听栏目的删除选择变化
 */
public interface DeleteChooseChangeListener {

    /**
     * The three selection states of the deletion list, passed with the selected count on each
     * change.
     */
    enum ChooseStatus{
        AllChoose,
        NoneChoose,
        SomeChoose
    }
    /**
     *
     * @param chooseStatus 选择的状态
     * @param chooseCount 当前栏目选择的个数
     */
    void onChooseChanged(ChooseStatus chooseStatus,int chooseCount);
}
