// Stand-in for the sahooz country picker (com.sahooz.library.countrypicker.PickActivity): a list
// of countries; tapping one finishes with RESULT_OK and the country as JSON in the "country"
// extra (see Country). The "isShowCode" extra (default true) shows the dialling codes.
package com.sahooz.library.countrypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class PickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean showCode = getIntent().getBooleanExtra("isShowCode", true);
        List<Country> countries = Country.getAll();
        List<String> rows = new ArrayList<>();
        for (Country c : countries) rows.add(showCode ? c.name + "  +" + c.phoneCode : c.name);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("country", countries.get(position).toJson()));
            finish();
        });
        setContentView(list);
    }
}
