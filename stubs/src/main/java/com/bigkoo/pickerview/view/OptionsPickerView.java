// Stand-in for Android-PickerView (com.bigkoo.pickerview): a one-level options picker, a
// NumberPicker wheel listing the options; submit reports the chosen index.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private List<T> items = new ArrayList<>();

    public OptionsPickerView(Context context, Options options, OnOptionsSelectListener listener) {
        super(context, options);
        this.listener = listener;
        wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        addContent(wheel);
    }

    public void setPicker(List<T> optionsItems) {
        items = new ArrayList<>(optionsItems);
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        // Items are labelled with String.valueOf here; the library uses getPickerViewText() for
        // items that implement IPickerViewData.
        for (int i = 0; i < items.size(); i++) labels[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
    }

    public void setSelectOptions(int option1) {
        if (option1 >= 0 && option1 < items.size()) wheel.setValue(option1);
    }

    @Override
    public void returnData() {
        if (listener != null && !items.isEmpty()) {
            listener.onOptionsSelect(wheel.getValue(), 0, 0, submitView);
        }
    }
}
