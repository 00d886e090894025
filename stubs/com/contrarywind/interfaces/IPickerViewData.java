// Stand-in for the wheelview of Android-PickerView 4.1 (com.contrarywind.interfaces.IPickerViewData), not
// served by any registry: an option item that gives the text a picker wheel shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
