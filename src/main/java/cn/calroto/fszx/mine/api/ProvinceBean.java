/*
 * Represents one option in a picker through the picker's IPickerViewData interface, holding an id,
 * name, description and an extra string that are all set once in the constructor.
 */
package cn.calroto.fszx.mine.api;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 选择器的一项
 */
public class ProvinceBean implements IPickerViewData {
    private long id;
    private String name;
    private String description;
    private String others;

    public ProvinceBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getOthers() {
        return others;
    }
    /**
     * The picker shows this text for the row, so only the name is visible; description and others
     * are not included in it.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
